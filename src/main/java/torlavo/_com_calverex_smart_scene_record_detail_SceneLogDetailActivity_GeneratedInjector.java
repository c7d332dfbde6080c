package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.calverex.smart.scene.record.detail.SceneLogDetailActivity_GeneratedInjector")
public class _com_calverex_smart_scene_record_detail_SceneLogDetailActivity_GeneratedInjector {
}
