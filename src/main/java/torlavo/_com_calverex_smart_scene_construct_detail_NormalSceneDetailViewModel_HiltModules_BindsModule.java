package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules.BindsModule")
public class _com_calverex_smart_scene_construct_detail_NormalSceneDetailViewModel_HiltModules_BindsModule {
}
