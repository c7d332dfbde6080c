// Stand-in for the smart-home cloud SDK (com.calverex): linking the account to voice assistants
package com.calverex.smart.bind;

import android.app.Activity;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public class ThingSocialLoginBindManager {
    public static final Companion Companion = new Companion();
    private static final ThingSocialLoginBindManager instance = new ThingSocialLoginBindManager();

    public static class Companion {
        public ThingSocialLoginBindManager getInstance() {
            return instance;
        }
    }

    /** Linking goes through the assistant's cloud, which is not reachable here. */
    public void alexaBind(Activity activity, String homeId, IThingResultCallback<Boolean> callback) {
        bind("alexa", homeId, callback);
    }

    public void googleBind(Activity activity, String homeId, IThingResultCallback<Boolean> callback) {
        bind("google", homeId, callback);
    }

    private void bind(String assistant, String homeId, IThingResultCallback<Boolean> callback) {
        if (!ThingHomeSdk.getUserInstance().isLogin()) callback.onError("USER_SESSION_INVALID", "not logged in");
        else callback.onError("API_NOT_AVAILABLE", assistant + " linking of home " + homeId + " needs its cloud");
    }
}
