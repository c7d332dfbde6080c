package com.calverex.smart.ipc.messagecenter.helper;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Follows the orientation of a media page.
 */
public class ScreenChangeHelper {
    private final Activity activity;
    private boolean portrait;

    public ScreenChangeHelper(Activity activity) {
        this.activity = activity;
        portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onResume() {
        portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onPause() {
    }
}
