// Stand-in for the Umeng push SDK (com.umeng): reads the clicked push from the intent's "body" extra (the raw JSON message).
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public abstract class UmengNotifyClick {
    public void onCreate(Activity activity, Intent intent) {
        onNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (TextUtils.isEmpty(body)) return;
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void onMessage(UMessage msg);
}
