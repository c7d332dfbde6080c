package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.UsecaseEntryPoint")
public class _com_calverex_smart_device_offlinereminder_usecase_api_di_entrypoint_UsecaseEntryPoint {
}
