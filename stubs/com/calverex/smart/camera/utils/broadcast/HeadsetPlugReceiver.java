// Stand-in for the smart-home cloud SDK (com.calverex): switches camera audio when a headset comes or goes
package com.calverex.smart.camera.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.camera.utils.AudioUtils;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
            AudioUtils.choiceAudioModel(context, intent.getIntExtra("state", 0) == 1 ? 1 : 0);
        }
    }
}
