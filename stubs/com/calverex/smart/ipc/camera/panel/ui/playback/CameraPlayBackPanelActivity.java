// Stand-in for the camera panel bundle (not shipped in this project): the old SD-card playback page; shows nothing
package com.calverex.smart.ipc.camera.panel.ui.playback;

import android.app.Activity;

public class CameraPlayBackPanelActivity extends Activity {
}
