package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tapsdk.tapad.internal.download.dialog.ApkOpenDialog;
import com.tapsdk.tapad.internal.install.InstallFragment;
import com.tapsdk.tapad.internal.install.InstallTask;
import com.tapsdk.tapad.internal.install.InstallTaskFactory;
import com.tapsdk.tapad.internal.ui.reward.RewardSkipDialogFragment;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.TapAdReq;
import com.tapsdk.tapad.model.entities.TrackBackData;
import com.tapsdk.tapad.stub.activity.Stub_Install_or_OpenApp_Translucent_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TapAdUiTest extends TapAdTestBase {

    @Test
    public void installTask_opensSystemInstallerForApk() throws Exception {
        Activity activity = activity();
        File apk = new File(activity.getCacheDir(), "tapad/apk/game.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(server.apk);
        }
        InstallTask.lastLaunchTime = -1;
        InstallTaskFactory.create(activity, apk, null).start();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag(InstallFragment.TAG) != null);
        Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void installTask_adWithoutAppInfoSendsInstallStart() throws Exception {
        Activity activity = activity();
        AdInfo adInfo = new AdInfo(server.buildResponse(TapAdReq.AdRequestInfo.newBuilder().setRequestId("r-noinfo").build())
                .getAds(0).toBuilder().clearAppInfo().build(), new TrackBackData("r-noinfo", "", 24));
        InstallTask.lastLaunchTime = -1;
        InstallTaskFactory.create(activity, new File(activity.getCacheDir(), "tapad/apk/missing.apk"), adInfo).start();
        Robolectric.buildActivity(Stub_Install_or_OpenApp_Translucent_Activity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitForRequest("/monitor/install?track=track-r-noinfo");
    }

    @Test
    public void apkOpenDialog_showsAppAndOpens() throws Exception {
        Activity activity = activity();
        final StringBuilder events = new StringBuilder();
        ApkOpenDialog dialog = new ApkOpenDialog(activity, new ApkOpenDialog.AppInfo.AppInfoBuilder().setAppName("Game").build(),
                new ApkOpenDialog.OpenCallback() {
                    public void onOpenApp() { events.append("open;"); }
                    public void onClose() { events.append("close;"); }
                });
        dialog.show();
        ShadowDialog.getLatestDialog();
        assertEquals("Game", ((TextView) dialog.findViewById(R.id.tapad_open_dialog_app_name)).getText().toString());
        dialog.findViewById(R.id.tapad_open_dialog_btn).performClick();
        waitUntil(() -> events.toString().equals("open;close;"));
    }

    @Test
    public void apkOpenDialog_withoutCallbackClosesOnOpen() throws Exception {
        ApkOpenDialog dialog = new ApkOpenDialog(activity(), new ApkOpenDialog.AppInfo.AppInfoBuilder().setAppName("Game").build(), null);
        dialog.show();
        dialog.findViewById(R.id.tapad_open_dialog_btn).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    @Test
    public void rewardSkipDialog_showsLeftTimeAndResumes() throws Exception {
        Activity activity = activity();
        final StringBuilder events = new StringBuilder();
        RewardSkipDialogFragment dialog = RewardSkipDialogFragment.newInstance(5, new RewardSkipDialogFragment.RewardSkipCallback() {
            public void onAbortReward() { events.append("abort;"); }
            public void onResumePlay() { events.append("resume;"); }
        });
        dialog.show(activity.getFragmentManager(), RewardSkipDialogFragment.TAG);
        waitUntil(() -> dialog.getView() != null);
        TextView hint = dialog.getView().findViewById(R.id.rewardHintTextView);
        assertTrue(hint.getText().toString().contains("5"));
        dialog.getView().findViewById(R.id.resumePlayAdTextView).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals("resume;", events.toString());
    }
}
