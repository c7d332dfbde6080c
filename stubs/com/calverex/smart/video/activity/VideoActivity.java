// Stand-in for the camera message video bundle (com.calverex.smart.video): its player page (not shipped) is an empty page
package com.calverex.smart.video.activity;

import android.app.Activity;

public class VideoActivity extends Activity {
}
