package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.calverex.smart.scene.home.dashboard.SceneDashboardFragment_GeneratedInjector")
public class _com_calverex_smart_scene_home_dashboard_SceneDashboardFragment_GeneratedInjector {
}
