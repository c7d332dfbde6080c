// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: the CHIP platform of the app
package com.calverex.sdk.matterlib;

import android.content.Context;

public class MatterPlatformProvider {
    private static final MatterPlatformProvider INSTANCE = new MatterPlatformProvider();
    private final ChipPlatform platform = new ChipPlatform();

    public static MatterPlatformProvider getInstance() { return INSTANCE; }

    public ChipPlatform getChipPlatform(Context context) { return platform; }
}
