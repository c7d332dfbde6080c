/*
 * Static facade that shows styled toasts from any thread. Each show method drops null or empty
 * text, wraps a Toasty call in a Runnable and hands it to runOnMainThread. runOnMainThread runs
 * the Runnable inline on the main thread, or otherwise posts it through a lazily created
 * main-looper Handler. Text comes either as a CharSequence or, in the Res variants, as a resource
 * id resolved by ToastyUtils.getString and fed to the matching text method. init must run first,
 * since every toast uses the appContext it stores and the debug methods read the flag it sets; the
 * color setters write the shared defaults in ToasyDefaultConfig.
 */
package es.dmoral.toasty;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class MyToast {

    /**
     * Gate for showDebugShort and showDebugLong; it stays false unless init is called with
     * debugModel true.
     */
    public static boolean debugEnabled = false;
    /**
     * Created on first use by getMainHandler, which is only reached when a show call comes from a
     * thread other than the main one.
     */
    public static Handler mainHandler;

    /**
     * Application context stored by init and read by every toast and by isMainThread; it is null
     * until init runs.
     */
    public static Context appContext;

    public MyToast() {
    }

    /**
     * Call once before any show method: it stores the context and debug flag, forwards safeMethod
     * to Toasty and registers a lifecycle callback on the application.
     */
    public static void init(Application context, boolean debugModel, boolean safeMethod) {
        appContext = context;
        debugEnabled = debugModel;
        Toasty.safeMethod = safeMethod;
        context.registerActivityLifecycleCallbacks(new ToastyActivityLifeCallback());
    }

    /**
     * Each color setter overwrites one shared default in ToasyDefaultConfig. Null or empty input
     * leaves the current value in place, and any other string replaces it as given.
     */
    public static void setSuccessColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            ToasyDefaultConfig.successColor = color;
        }
    }


    public static void setErrorColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            ToasyDefaultConfig.errorColor = color;
        }
    }


    public static void setInfoColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            ToasyDefaultConfig.infoColor = color;
        }
    }


    public static void setWarningColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            ToasyDefaultConfig.warningColor = color;
        }
    }


    public static void setTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            ToasyDefaultConfig.textColor = color;
        }
    }

    ///////////////////////////////////////////////IMPLEMENT////////////////////////////////////////////////////////

    //region 默认的toast

    public static void showNormalShort(final CharSequence text) {
        // Null or empty text returns before anything is scheduled, so no blank toast is queued;
        // every text method starts with this same check.
        if (TextUtils.isEmpty(text)) return;
        // The Runnable captures text, which is why the parameter is declared final.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.normal(appContext, text,  Toast.LENGTH_SHORT).show();
            }
        });


    }

    public static void showNormalLong(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.normal(appContext, text,  Toast.LENGTH_LONG).show();
            }
        });

    }
    //endregion

    //region info
    public static void showInfoLong(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.info(appContext, text,  Toast.LENGTH_LONG).show();
            }
        });

    }

    public static void showInfoShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.info(appContext, text,  Toast.LENGTH_SHORT).show();
            }
        });

    }
    //endregion

    /////////////////////////////////RES////////////////////////////////////
    //region RES
    public static void showInfoLongRes(int instanceText) {
        // Each Res variant passes the result of ToastyUtils.getString to its text variant, so an
        // empty result is dropped by the same empty check.
        showInfoLong(ToastyUtils.getString(instanceText));
    }

    public static void showInfoShortRes(int instanceText) {
        showInfoShort(ToastyUtils.getString(instanceText));
    }

    public static void showWarningLongRes(int instanceText) {
        showWarningLong(ToastyUtils.getString(instanceText));
    }
    //endregion

    public static void showWarningShortRes(int time) {
        showWarningShort(ToastyUtils.getString(time));
    }
    public static void showNormalShortRes(int time) {
        showNormalShort(ToastyUtils.getString(time));
    }

    public static void showNormalLongRes(int time) {
        showNormalLong(ToastyUtils.getString(time));
    }

    /**
     * Goes through showDebugShort, so the debugEnabled gate still applies after the resource id is
     * resolved.
     */
    public static void showDebugShortRes(final int instanceText) {
        showDebugShort(ToastyUtils.getString(instanceText));

    }



    public static void showDebugLongRes(final int instanceText) {
        showDebugLong(ToastyUtils.getString(instanceText));

    }

    ////////////////////////STYLE///////////////////////////////
    //region 样式 A
    public static void showStyleAShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Style A calls Toasty.success; styles B, C and D call error, info and warning
                // with the same extra true argument, and each Res variant resolves the id first.
                Toasty.success(appContext, text,  Toast.LENGTH_SHORT, true).show();
            }
        });


    }

    public static void showStyleALong(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.success(appContext, text,  Toast.LENGTH_LONG, true).show();
            }
        });
    }

    public static void showStyleAShortRes(int time) {
        showStyleAShort(ToastyUtils.getString(time));
    }

    public static void showStyleALongRes(int time) {
        showStyleALong(ToastyUtils.getString(time));
    }
    //endregion

    //region 样式B
    public static void showStyleBShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.error(appContext, text,  Toast.LENGTH_SHORT, true).show();
            }
        });


    }

    public static void showStyleBLong(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.error(appContext, text,  Toast.LENGTH_LONG, true).show();
            }
        });
    }
    public static void showStyleBShortRes(int time) {
        showStyleBShort(ToastyUtils.getString(time));
    }

    public static void showStyleBLongRes(int time) {
        showStyleBLong(ToastyUtils.getString(time));
    }
//endregion

    //region 样式C
    public static void showStyleCShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Shows through Toasty.info like showInfoShort, but with the extra true argument
                // that the plain info methods leave out.
                Toasty.info(appContext, text,  Toast.LENGTH_SHORT, true).show();
            }
        });


    }

    public static void showStyleCLong(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.info(appContext, text,  Toast.LENGTH_LONG, true).show();
            }
        });

    }

    public static void showStyleCShortRes(int time) {
        showStyleCShort(ToastyUtils.getString(time));
    }

    public static void showStyleCLongRes(int time) {
        showStyleCLong(ToastyUtils.getString(time));
    }
    //endregion

    //region 样式D

    public static void showStyleDShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.warning(appContext, text,  Toast.LENGTH_SHORT, true).show();
            }
        });

    }

    public static void showStyleDLong(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.warning(appContext, text,  Toast.LENGTH_LONG, true).show();
            }
        });
    }

    public static void showStyleDShortRes(int time) {
        showStyleDShort(ToastyUtils.getString(time));
    }

    public static void showStyleDLongRes(int time) {
        showStyleDLong(ToastyUtils.getString(time));
    }
    //endregion

    ////////////////////debug//////////////////////
    public static void showDebugShort(final CharSequence text) {
        // Debug toasts reuse the info style. With debugEnabled false, showDebugShort("ready")
        // returns here without scheduling anything.
        if (TextUtils.isEmpty(text)) return;

        if (!debugEnabled) return;
        showInfoShort(text);
    }

    public static void showDebugLong(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;

        if (!debugEnabled) return;
        showInfoLong(text);
    }
    ////////////////////////////////////////////////////////////////////////

    public static void showCustomWithIcon(final CharSequence text,final int iconRes) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The icon id is resolved to a Drawable inside the Runnable, so an unknown id
                // throws there and is caught and printed by runOnMainThread rather than reaching
                // the caller.
                Toasty.normal(appContext, text,appContext.getResources().getDrawable(iconRes)).show();
            }
        });

    }

//region warning

    public static void showWarningLong(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.warning(appContext, text,  Toast.LENGTH_LONG).show();
            }
        });

    }

    public static void showWarningShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toasty.warning(appContext, text,  Toast.LENGTH_SHORT).show();
            }
        });

    }
    //endregion


    public static boolean isMainThread() {
        // Compares the calling thread's id with the id of the main looper's thread. Before init,
        // appContext is null and the right side becomes -1, which no thread id matches, so the
        // result is false and runOnMainThread posts instead of running inline. From a worker
        // thread, the two ids differ and the result is also false.
        return Thread.currentThread().getId() == (appContext == null ? -1 : appContext.getMainLooper().getThread().getId());
    }


    public static Handler getMainHandler() {
        // Built on the first call from off the main thread and reused afterwards. It is bound to
        // Looper.getMainLooper rather than to the caller's looper, so posted work runs on the main
        // thread.
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static void runOnMainThread(final Runnable target) {
        // On the main thread the Runnable finishes before this method returns; from any other
        // thread it is queued and this method returns at once.
        if (isMainThread()) {
            try {
                target.run();
            } catch (Exception e) {
                // Only Exception subclasses are caught here; a failed toast is printed and the
                // caller carries on.
                e.printStackTrace();
            }
        } else {
            // Posted work is wrapped again, so an exception thrown later on the main thread is
            // printed instead of escaping the looper's dispatch.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        target.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
