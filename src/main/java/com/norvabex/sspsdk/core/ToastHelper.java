/*
 * Shows short text toasts from any thread by posting the work to the main-thread executor and
 * keeping one shared Toast that later calls replace or reuse.
 */
package com.norvabex.sspsdk.core;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.thread.ThreadSchedulers;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ToastHelper {

    public static Toast toast = null;
    public static void showToast(final Context context, final String s) {
        // Toast work runs on the main thread; a duration of 0 is Toast.LENGTH_SHORT.
        ThreadSchedulers.mainThreadExecutor().execute((new Runnable() {
            public void run() {
                displayToast(context, s, 0);
            }
        }));
    }

    public static void displayToast(Context context, String msg, int duration) {
        try {
            // Without a context the last created toast is reused.
            if (context != null) {
                // The LENGTH_LONG given here is overridden by setDuration below.
                toast  =Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
            }
            if (toast != null) {
                toast.setDuration(duration);
                // String.valueOf shows a null message as the text "null".
                toast.setText(String.valueOf(msg));
                toast.show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
