package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules.KeyModule")
public class _com_calverex_smart_scene_construct_extension_IconStyleViewModel_HiltModules_KeyModule {
}
