// Stand-in for the camera settings bundle (not shipped in this project): picks the repeat days of a do-not-disturb period; shows nothing
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;

public class ReceiverNoDisturbTimerOptionActivity extends Activity {
}
