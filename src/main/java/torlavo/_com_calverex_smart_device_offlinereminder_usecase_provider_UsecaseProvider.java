package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent",
    modules = "com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider")
public class _com_calverex_smart_device_offlinereminder_usecase_provider_UsecaseProvider {
}
