package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules.KeyModule")
public class _com_calverex_smart_scene_home_manual_ManualListViewModel_HiltModules_KeyModule {
}
