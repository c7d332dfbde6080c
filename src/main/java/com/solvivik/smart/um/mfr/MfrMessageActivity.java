/*
 * Runs when a push notification is tapped: the Umeng click helper parses the launching intent and
 * calls onMessage with the message. onMessage logs the raw payload, hands it to IPCDoorBellManager
 * as an offline push, and shows it in the layout's text view. onCreate and onNewIntent both
 * forward their intent to the helper, so a first launch and a relaunch of a running activity are
 * handled the same way.
 */
package com.solvivik.smart.um.mfr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.umeng.message.UmengNotifyClick;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.tuya.R;

public class MfrMessageActivity extends UmengNotifyClickActivity {

    public static final String TAG = "MfrMessageActivity";

    public final UmengNotifyClick notifyClick = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage msg) {
            // The raw payload is turned into one string, and both the doorbell manager and the
            // on-screen text receive it.
            String body = msg.getRaw().toString();
            LgUtil.logVerbose("MfrMessageActivity ---> push body: "+body);
            IPCDoorBellManager.handleOfflinePush(body, false);
            if (!TextUtils.isEmpty(body)) {
                // The view update is posted to the UI thread because it touches a view.
                runOnUiThread(() -> {
                    TextView textView = findViewById(R.id.tv);
                    textView.setText(body);
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfr_message_layout);
        // The layout must be set before the helper runs, so that R.id.tv exists when onMessage
        // looks it up.
        notifyClick.onCreate(this, getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        notifyClick.onNewIntent(intent);
    }
}
