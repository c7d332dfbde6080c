package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules.KeyModule")
public class _com_calverex_smart_scene_construct_detail_WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule {
}
