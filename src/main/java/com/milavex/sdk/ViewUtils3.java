package com.milavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewUtils3 {
    /**
     * True only when the view is non-null and attached, and its context is either not an Activity
     * or an Activity that is neither finishing nor destroyed.
     */
    public static boolean isViewAvailable(View v) {
        String s = "";
        if (v == null) {
            s = "View is null";
        }else if (!isViewAttached(v)) {
            s = "View is not attached to window";
        } else {
            Context c = v.getContext();
            if(c instanceof Activity) {
                Activity a = (Activity) c;
                if (a.isFinishing() || a.isDestroyed()) {
                    s = "View activity destroy";
                }else{
                    return true;
                }
            }else{
                // A context that is not itself an Activity skips the lifecycle check.
                return true;
            }
        }
        Logger2.logDebugTagged("ViewUtils", s);
        return false;
    }

    public static boolean isViewAttached(View view) {
        if (view == null) {
            return false;
        }
        // Any exception from the check counts as not attached.
        try {
            boolean isAttached = view.isAttachedToWindow();
            Logger2.logDebugTagged("ViewUtils", "isAttachedToWindow: " + isAttached);
            return isAttached;
        } catch (Exception e) {
            Logger2.logTaggedError("ViewUtils", "Error checking if view is attached to window: " + e.getMessage());
            return false;
        }
    }
}
