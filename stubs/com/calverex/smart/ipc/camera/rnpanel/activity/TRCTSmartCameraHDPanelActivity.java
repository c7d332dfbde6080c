// Stand-in for the camera panel bundle (not shipped in this project): the large-screen (pad) React Native camera panel page; shows nothing
package com.calverex.smart.ipc.camera.rnpanel.activity;

import android.app.Activity;

public class TRCTSmartCameraHDPanelActivity extends Activity {
}
