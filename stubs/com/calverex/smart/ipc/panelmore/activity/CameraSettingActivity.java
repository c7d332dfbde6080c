// Stand-in for the camera settings bundle (not shipped in this project): the native camera settings page; shows nothing
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;

public class CameraSettingActivity extends Activity {
}
