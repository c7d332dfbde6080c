package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules.BindsModule")
public class _com_calverex_smart_scene_construct_extension_SceneExtensionInfoViewModel_HiltModules_BindsModule {
}
