package com.norvabex.sspsdk.install;

import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;

/**
 * Whether install events of types 0 and 5 (installs the SDK did not start itself) are reported:
 * the server's global config turns it on with "rao" = "1".
 */
class InstallReportSwitch {
    static boolean isEnabled() {
        return AppForeground.getContext() != null
                && "1".equals(PreferenceStore.getInstance(AppForeground.getContext()).getDevValue("rao"));
    }
}
