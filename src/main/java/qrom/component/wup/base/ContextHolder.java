package qrom.component.wup.base;

import android.content.Context;

/** The application context: the one set by the host, else the running application's. */
public final class ContextHolder {
    private static volatile Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getApplicationContextForSure() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) context = ((Context) app).getApplicationContext();
            } catch (Exception ignored) {
            }
        }
        if (context == null) throw new IllegalStateException("no application context");
        return context;
    }
}
