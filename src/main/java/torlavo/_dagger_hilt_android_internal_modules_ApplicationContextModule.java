package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent",
    modules = "dagger.hilt.android.internal.modules.ApplicationContextModule")
public class _dagger_hilt_android_internal_modules_ApplicationContextModule {
}
