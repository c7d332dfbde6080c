/*
 * A fragment that starts an install Intent for a downloaded file and reports back through a stored
 * ResultCallback. install drops repeat calls that arrive within one second. It then posts the work
 * to a Handler, which fires the ad's install-start monitor URLs, turns the file into a Uri and
 * starts the Intent for a result. A failure at the Uri step is sent to ExperimentTracker with code
 * 1, and a failure at the launch step with code 2. The callback is kept on the fragment and
 * invoked from both onActivityResult and onStop, so either or both may fire for one install.
 */
package com.tapsdk.tapad.internal.install;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.tapsdk.tapad.internal.tracker.MonitorReporter;
import com.tapsdk.tapad.internal.tracker.experiment.ExperimentTracker;
import com.tapsdk.tapad.internal.tracker.experiment.params.InstallerParams;
import com.tapsdk.tapad.internal.utils.FileUriUtils;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.io.File;

public class InstallFragment extends Fragment {

    public static final String TAG = "InstallFragment";
    public static final int REQUEST_CODE = 1;

    public InstallTask.ResultCallback callback;

    /**
     * -1 means no install has been accepted yet. Otherwise this holds the elapsedRealtime of the
     * last accepted call; volatile makes a write from one thread visible to others.
     */
    public volatile long lastInstallTime = -1;

    public void install(final InstallTask.ResultCallback callback, final File file, final AdInfo adInfo) {
        // Example: a call at 5000 ms is accepted and stored, a second at 5800 ms is ignored (800 ≤
        // 1000), and one at 6001 ms is accepted. Ignored calls never store their callback.
        if (lastInstallTime == -1 || SystemClock.elapsedRealtime() - lastInstallTime > 1000) {
            lastInstallTime = SystemClock.elapsedRealtime();
            //启动安装
            final Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so install must be called on a
            // thread that has one. The work runs on a later pass of that loop, not inside this
            // call.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    if (adInfo != null && adInfo.appInfo != null) {
                        final String pkgName = adInfo.appInfo.packageName;
                        TapADLogger.d("startInstall " + pkgName);
                    }

                    if (adInfo != null && adInfo.installStartMonitorUrls != null && adInfo.installStartMonitorUrls.size() > 0) {
                        final MonitorReporter eventReporter = MonitorReporter.getInstance();
                        eventReporter.sendMonitorUrls(adInfo.installStartMonitorUrls, null, adInfo.getInstallStartMonitorHeaderListWrapper());
                    }

                    // The callback is replaced inside the posted task, so it is set even when the
                    // file is missing and no installer starts; onStop may then still report it.
                    InstallFragment.this.callback = callback;

                    if (file != null && file.exists()) {
                        Context context = getContext();
                        String trackId = null;
                        // These MAX_VALUE fallbacks are what gets tracked when adInfo is null.
                        // sampleRatio also stays at MAX_VALUE unless sampleRatioInstall is within
                        // 0..100, so 150 or -1 leave it unchanged.
                        long spaceId = Long.MAX_VALUE;
                        int sampleRatio = Integer.MAX_VALUE;
                        if (adInfo != null) {
                            trackId = adInfo.trackId;
                            spaceId = adInfo.spaceId;
                            if (adInfo.sampleRatioInstall >= 0 && adInfo.sampleRatioInstall <= 100) {
                                sampleRatio = adInfo.sampleRatioInstall;
                            }
                        }
                        // uri stays null if getUri throws, so the install Intent is skipped and
                        // only the code-1 event is tracked.
                        Uri uri = null;
                        try {
                            uri = FileUriUtils.getUri(context, file);
                        } catch (Throwable e) {
                            String msgStr = e.getMessage();
                            InstallerParams params = new InstallerParams()
                                    .setCode(1)
                                    .setSpaceId(spaceId)
                                    .setTrackId(trackId)
                                    .setMsg(msgStr)
                                    .setSdkDebug("1")
                                    .setSampleRatio(sampleRatio);

                            ExperimentTracker.getInstance().setEventId(268435471).track(params);
                        }
                        if (uri != null) {
                            Intent intent = FileUriUtils.createInstallIntent(uri);
                            try {
                                // If starting the activity throws, only the code-2 event is
                                // tracked and the stored callback is left for onStop to report.
                                startActivityForResult(intent, REQUEST_CODE);
                            } catch (Throwable e) {
                                String msgStr = e.getMessage();
                                InstallerParams params = new InstallerParams()
                                        .setCode(2)
                                        .setSpaceId(spaceId)
                                        .setTrackId(trackId)
                                        .setMsg(msgStr)
                                        .setSdkDebug("1")
                                        .setSampleRatio(sampleRatio);

                                ExperimentTracker.getInstance().setEventId(268435471).track(params);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports true for any REQUEST_CODE result regardless of resultCode or data, so a cancelled
     * install still counts as a result. Any other request code reports false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TapADLogger.d("InstallFragment onActivityResult callback000:" + requestCode);
        if (requestCode == REQUEST_CODE) {
            //安装结果
            TapADLogger.d("InstallFragment onActivityResult callback111");
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * onStop runs when the host activity stops being visible, which can happen when the started
     * installer covers it. It reports true whenever a callback is stored, possibly before
     * onActivityResult does.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (callback != null) {
            TapADLogger.d("InstallFragment onStop callback onResult");
            callback.onResult(true);
        }
    }
}
