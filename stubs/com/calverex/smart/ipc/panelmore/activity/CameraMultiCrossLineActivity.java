// Stand-in for the camera settings bundle (not shipped in this project): the multi cross-line page; shows nothing
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CameraMultiCrossLineActivity extends Activity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent getMultiCrossLineActivityIntent(String devId, Context context) {
            return new Intent(context, CameraMultiCrossLineActivity.class).putExtra("extra_camera_uuid", devId);
        }
    }
}
