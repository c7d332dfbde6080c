/*
 * Chooses how to start an install for a file and its ad info, and records failures to start it.
 * launch throttles calls across all instances through a static timestamp with a 500 ms window. It
 * then either starts a translucent stub activity from the application context or attaches an
 * InstallFragment to the held activity and installs through that. Any throwable on either path is
 * logged and sent to ExperimentTracker with code 0 and a JSON message naming the path that failed.
 */
package com.tapsdk.tapad.internal.install;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.internal.tracker.experiment.ExperimentTracker;
import com.tapsdk.tapad.internal.tracker.experiment.params.InstallerParams;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.stub.activity.Stub_Install_or_OpenApp_Translucent_Activity;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class InstallTask {

    /**
     * Shared by every InstallTask, so of two tasks launched within 500 ms of each other the second
     * is dropped; -1 means none has launched yet.
     */
    public static volatile long lastLaunchTime = -1;

    /**
     * The weak reference does not keep the activity alive, and its referent may be cleared at any
     * time, hence the null and isDestroyed checks in launch.
     */
    public final WeakReference<Activity> activityRef;
    public final File file;
    public final AdInfo adInfo;

    /**
     * 启动
     */
    public void start() {
        // start launches with a null callback, so the fragment path reports to no one.
        launch(null);
    }

    /**
     * Reuses a fragment already attached under InstallFragment.TAG, so its one-second throttle and
     * stored callback carry over between tasks. Otherwise a new one is attached at once, even
     * after state was saved, before install is called on it.
     */
    public final void installInFragment(final Activity activity, final ResultCallback callback) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        InstallFragment fragment = (InstallFragment) fragmentManager.findFragmentByTag(InstallFragment.TAG);
        if (fragment == null) {
            fragment = new InstallFragment();
            fragmentManager.beginTransaction().add(fragment, InstallFragment.TAG).commitNowAllowingStateLoss();
        }
        fragment.install(callback, file, adInfo);
    }

    public void launch(final ResultCallback callback) {
        // Example: calls at 1000 ms and 1400 ms drop the second one (400 ≤ 500). A dropped call is
        // silent, with no callback and no tracking.
        if (lastLaunchTime == -1 || SystemClock.elapsedRealtime() - lastLaunchTime > 500) {
            lastLaunchTime = SystemClock.elapsedRealtime();
            String ref = ref_fragment;
            // The stub activity is used whenever adInfo is non-null, so the fragment path runs
            // only when adInfo is null and the activity is alive. ref switches to the activity
            // value before that start, so a caught throwable names the path in use.
            try {
                // 没有可用的Activity或有广告信息时，使用透明Activity安装
                if (activityRef.get() == null || activityRef.get().isDestroyed()
                        || adInfo != null) {
                    ref = ref_activity;
                    // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
                    // required to start an activity from it.
                    Context applicationContext = AppContext.context.getApplicationContext();
                    Intent intent = Stub_Install_or_OpenApp_Translucent_Activity.getNewIntent(applicationContext, file, adInfo, callback);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(intent);
                } else {
                    installInFragment(activityRef.get(), callback);
                }
            } catch (Throwable ex) {
                TapADLogger.e("Get Experiment Tap Activity :" + ex.getMessage());
                trackFailure(ex, ref);
            }
        }
    }

    private static final String ref_fragment = "fragment";
    private static final String ref_activity = "activity";

    /**
     * The message is a JSON object holding the exception text and ref. It stays null if ex is null
     * or the JSON building throws, and the same MAX_VALUE fallbacks as the fragment apply when
     * adInfo is null.
     */
    public final void trackFailure(Throwable ex, String ref) {
        String trackId = null;
        long spaceId = Long.MAX_VALUE;
        int sampleRatio = Integer.MAX_VALUE;
        if (adInfo != null) {
            trackId = adInfo.trackId;
            spaceId = adInfo.spaceId;
            if (adInfo.sampleRatioInstall >= 0 && adInfo.sampleRatioInstall <= 100) {
                sampleRatio = adInfo.sampleRatioInstall;
            }
        }
        String errorMsg = null;
        if (ex != null) {
            try {
                JSONObject msgObj = new JSONObject();
                msgObj.put("exception", ex.getMessage());
                msgObj.put("ref", ref);
                errorMsg = msgObj.toString();
            } catch (Throwable ignore) {
            }
        }
        InstallerParams params = new InstallerParams()
                .setCode(0)
                .setSpaceId(spaceId)
                .setTrackId(trackId)
                .setMsg(errorMsg)
                .setSdkDebug("1")
                .setSampleRatio(sampleRatio);

        ExperimentTracker.getInstance().setEventId(268435471).track(params);
    }

    public InstallTask(Activity activity, File file, AdInfo adInfo) {
        this.activityRef = new WeakReference<>(activity);
        this.file = file;
        this.adInfo = adInfo;
    }

    /**
     * hasResult is true from onActivityResult with REQUEST_CODE and from InstallFragment.onStop,
     * and false for other request codes.
     */
    public interface ResultCallback {

        void onResult(boolean hasResult);
    }
}
