package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules.BindsModule")
public class _com_calverex_smart_scene_condition_geofencing_GeofencingModeViewModel_HiltModules_BindsModule {
}
