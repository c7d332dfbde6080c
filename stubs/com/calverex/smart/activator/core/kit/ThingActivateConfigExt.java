// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, pairing chains registered per mode
package com.calverex.smart.activator.core.kit;

import com.calverex.smart.activator.core.kit.active.chains.IChain;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

import java.util.EnumMap;
import java.util.Map;

public class ThingActivateConfigExt {
    private static final Map<ThingDeviceActiveModeEnum, IChain> chains = new EnumMap<>(ThingDeviceActiveModeEnum.class);

    public static void registerActiveUseCase(ThingDeviceActiveModeEnum mode, IChain chain) { chains.put(mode, chain); }

    public static void clear() { chains.clear(); }

    public static IChain getActiveUseCase(ThingDeviceActiveModeEnum mode) { return mode == null ? null : chains.get(mode); }
}
