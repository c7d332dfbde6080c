// Stand-in for the camera panel bundle (not shipped in this project): the doorbell calling page; shows nothing
package com.calverex.smart.ipc.camera.panel.ui.doorbell;

import android.app.Activity;

public class DoorBellCallingActivity extends Activity {
}
