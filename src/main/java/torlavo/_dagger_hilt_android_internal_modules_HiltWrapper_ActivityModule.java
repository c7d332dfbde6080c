package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ActivityComponent",
    modules = "dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule")
public class _dagger_hilt_android_internal_modules_HiltWrapper_ActivityModule {
}
