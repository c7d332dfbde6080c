// Stand-in for the camera panel bundle (not shipped in this project): the AI detection settings of cloud recordings; shows nothing
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import android.app.Activity;

public class CameraCloudAIDetectConfigActivity extends Activity {
}
