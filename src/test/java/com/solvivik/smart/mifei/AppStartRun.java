package com.solvivik.smart.mifei;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Starts the app in Robolectric as the phone would: the Application from the manifest, then the
 * launcher activity; prints what opened. Run it with: mvn -B -ntp test -Dtest=AppStartRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        String name = launchers.get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher opened: " + activity.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View shown = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("Showing: " + shown.getClass().getName());
        }
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("Then started: " + (next == null ? "nothing yet" : next.getComponent()));
    }
}
