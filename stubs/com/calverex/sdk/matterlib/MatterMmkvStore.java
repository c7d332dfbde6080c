// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matterlib): the Matter key/value stores
package com.calverex.sdk.matterlib;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class MatterMmkvStore {
    private static MMKVManager dpFiles;

    /** Where the DP engine files' paths and versions are kept. */
    public static synchronized MMKVManager getDpFileManager() {
        if (dpFiles == null) dpFiles = new MMKVManager(ThingHomeSdk.getApplication(), "thing_matter_dp_file");
        return dpFiles;
    }
}
