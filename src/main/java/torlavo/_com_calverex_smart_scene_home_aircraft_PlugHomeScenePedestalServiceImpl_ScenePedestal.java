package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.calverex.smart.scene.home.aircraft.PlugHomeScenePedestalServiceImpl.ScenePedestal")
public class _com_calverex_smart_scene_home_aircraft_PlugHomeScenePedestalServiceImpl_ScenePedestal {
}
