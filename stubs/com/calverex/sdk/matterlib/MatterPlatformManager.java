// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: the CHIP platform of the app (same platform as MatterPlatformProvider)
package com.calverex.sdk.matterlib;

import android.content.Context;

public class MatterPlatformManager {
    private static final MatterPlatformManager INSTANCE = new MatterPlatformManager();

    public static MatterPlatformManager getInstance() { return INSTANCE; }

    public ChipPlatform getChipPlatform(Context context) { return MatterPlatformProvider.getInstance().getChipPlatform(context); }
}
