// Stand-in for the camera settings bundle (not shipped in this project): the out-of-bounds area page; shows nothing
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CameraOutOffBoundsSetActivity extends Activity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent getCameraOutOffBoundsSetActivityIntent(String devId, Context context) {
            return new Intent(context, CameraOutOffBoundsSetActivity.class).putExtra("extra_camera_uuid", devId);
        }
    }
}
