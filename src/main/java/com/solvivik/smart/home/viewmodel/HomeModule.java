/*
 * Acts as a route handler for the "home" URL: it closes the calling Activity so the screen beneath
 * it shows, and any other URL does nothing.
 */
package com.solvivik.smart.home.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.solvivik.smart.utils.LgUtil;

public class HomeModule extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (url.equals("home")) {
            try {
                // A context that is not an Activity fails this cast, and the catch below logs it.
                Activity activity = (Activity) context;
                activity.finish();
            } catch (Exception e) {
                LgUtil.logInfo("HomeModule ---> errorMsg = " + e.getMessage());
            }
        }
    }
}
