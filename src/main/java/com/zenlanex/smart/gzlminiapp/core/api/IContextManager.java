package com.zenlanex.smart.gzlminiapp.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;

/** The native context a mini-app runs in: its page activity, launch extras and plugin context. */
public interface IContextManager {
    Activity getCurrentActivity();

    Bundle getExtraBundle();

    MiniAppContext getPluginUniContext();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityResume(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void releaseGZLContext();

    void setCurrentActivity(Activity activity);

    void setExtraBundle(Bundle bundle);

    void setOriginContext(Context context);

    void setWindowEnv(boolean isFullScreen);
}
