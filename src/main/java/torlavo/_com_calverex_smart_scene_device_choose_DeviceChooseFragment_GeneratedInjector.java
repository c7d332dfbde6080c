package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.calverex.smart.scene.device.choose.DeviceChooseFragment_GeneratedInjector")
public class _com_calverex_smart_scene_device_choose_DeviceChooseFragment_GeneratedInjector {
}
