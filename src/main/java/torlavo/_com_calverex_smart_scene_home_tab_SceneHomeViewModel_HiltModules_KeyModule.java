package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules.KeyModule")
public class _com_calverex_smart_scene_home_tab_SceneHomeViewModel_HiltModules_KeyModule {
}
