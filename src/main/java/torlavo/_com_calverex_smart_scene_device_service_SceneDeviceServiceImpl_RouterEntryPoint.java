package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.calverex.smart.scene.device.service.SceneDeviceServiceImpl.RouterEntryPoint")
public class _com_calverex_smart_scene_device_service_SceneDeviceServiceImpl_RouterEntryPoint {
}
