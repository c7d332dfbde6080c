/*
 * Switches the app's resource locale between Chinese and US English on each call, remembering the
 * current choice in a ThreadLocal string. The ThreadLocal shared through getThreadLocal holds a
 * separate value per thread, so the toggle state is tracked independently on each calling thread.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LanguageUtil {
    public static WeakReference<Context> contextRef;

    public static class Holder {

        public static ThreadLocal threadLocal = new ThreadLocal();

        public static ThreadLocal getThreadLocal() {

            return threadLocal;

        }

    }

    public static ThreadLocal getThreadLocal() {
        return Holder.getThreadLocal();
    }

    public static String toggleLanguage(Context context, ThreadLocal threadLocal) {

        // Reference is stored in the static field and then read back straight away to get the
        // Resources.
        contextRef = new WeakReference<>(context);
        Resources resources = contextRef.get().getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // First call on a thread finds null, takes the else branch, switches to US, stores
        // "English" and returns null; the next call sees "English", switches to Chinese and
        // returns "English".
        String curLanguage = (String) threadLocal.get();
        if ("English".equals(curLanguage)) {
            configuration.locale = Locale.CHINESE;
            threadLocal.set("Chinese");
        } else {
            configuration.locale = Locale.US;
            threadLocal.set("English");
        }


        // Applies the changed locale to these Resources; the returned value is the language before
        // the toggle.
        resources.updateConfiguration(configuration, metrics);
        return curLanguage;
    }

}
