// Stand-in for the camera panel bundle (not shipped in this project): the doorbell page that goes straight to the live camera; shows nothing
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;

public class DoorBellDirectCameraActivity extends Activity {
}
