// Stand-in for the Toasty library (es.dmoral.toasty, as modified in the app): follows the activities for MyToast.
package es.dmoral.toasty;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ToastyActivityLifeCallback implements Application.ActivityLifecycleCallbacks {
    /** The activity in front, or null when none is resumed. */
    public static Activity resumedActivity;

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { resumedActivity = activity; }
    @Override public void onActivityPaused(Activity activity) { if (resumedActivity == activity) resumedActivity = null; }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
