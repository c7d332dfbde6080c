// Stand-in for the smart-home cloud SDK (com.calverex): home picker
package com.calverex.smart.familylist.api;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyListService extends MicroService {
    public abstract void show(Activity activity, View anchor);

    /** Shows the home picker (with or without the home-management entry); listener may be null. */
    public void show(Activity activity, boolean hiddenHouseManager, Object listener) {
        show(activity, (View) null);
    }

    /** Closes the picker. */
    public void onDestroy() {
    }
}
