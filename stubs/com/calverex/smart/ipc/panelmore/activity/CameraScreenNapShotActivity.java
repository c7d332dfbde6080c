// Stand-in for the camera settings bundle (not shipped in this project): the single motion-area page; shows nothing
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CameraScreenNapShotActivity extends Activity {
    public static Intent getScreenNapShotActivityIntent(String devId, Context context) {
        return new Intent(context, CameraScreenNapShotActivity.class).putExtra("extra_camera_uuid", devId);
    }
}
