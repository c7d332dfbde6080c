package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment_GeneratedInjector")
public class _com_calverex_smart_scene_recommend_optimize_OptimizeHomeRecommendV2ListFragment_GeneratedInjector {
}
