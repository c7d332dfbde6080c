// Stand-in for the camera settings bundle (not shipped in this project): the multi motion-area page; shows nothing
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CameraMultiScreenNapShotActivity extends Activity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent getScreenNapShotActivityIntent(String devId, Context context) {
            return new Intent(context, CameraMultiScreenNapShotActivity.class).putExtra("extra_camera_uuid", devId);
        }
    }
}
