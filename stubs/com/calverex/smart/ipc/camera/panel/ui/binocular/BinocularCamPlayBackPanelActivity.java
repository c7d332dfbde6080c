// Stand-in for the camera panel bundle (not shipped in this project): playback of a binocular camera; shows nothing
package com.calverex.smart.ipc.camera.panel.ui.binocular;

import android.app.Activity;

public class BinocularCamPlayBackPanelActivity extends Activity {
}
