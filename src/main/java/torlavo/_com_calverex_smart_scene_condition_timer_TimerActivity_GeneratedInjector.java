package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.calverex.smart.scene.condition.timer.TimerActivity_GeneratedInjector")
public class _com_calverex_smart_scene_condition_timer_TimerActivity_GeneratedInjector {
}
