package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.calverex.smart.scene.condition.weather.WeatherListActivity_GeneratedInjector")
public class _com_calverex_smart_scene_condition_weather_WeatherListActivity_GeneratedInjector {
}
