/*
 * Hosts a React Native device panel for a camera and ties debug log capture, headset monitoring
 * and screen-on behaviour to the activity lifecycle. onCreate installs a log interception that
 * feeds a CameraDebugLogManager, stores that manager in a static holder under the intent's
 * "devId", and starts a preview timing event. onDestroy tells the panel service to leave the
 * device and removes the manager again. onResume registers the headset receiver and keeps the
 * screen on, and onPause undoes both. A RESULT_OK reply to REQUEST_PANEL_MORE with the exit flag
 * set finishes the panel.
 */
package com.calverex.smart.ipc.camera.rnpanel.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.ipc.camera.rnpanel.CameraDebugLogManager;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;

@ThingOptionalApi(types = {AbsCameraFloatWindowService.class})
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.RN)
public class TRCTSmartCameraPanelActivity extends ThingRCTSmartPanelActivity {
    // Boolean result extra key; when it is true in a RESULT_OK reply to REQUEST_PANEL_MORE,
    // onActivityResult finishes this panel.
    public static String EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit";
    public static final int REQUEST_PANEL_MORE = 1092;
    static final String TAG = "TRCTSmartCameraPanelActivity11";
    private ILogInterception mLogInterception = null;
    // Created with the activity; its filtered log list is cleared and its holder entry removed in
    // deinitDebugLogManger.
    private CameraDebugLogManager mCameraDebugLogManager = new CameraDebugLogManager();
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    private AbsCameraEventReportService eventReportService;

    private void initDebugLog() {
        // Passes each intercepted tag and message to mCameraDebugLogManager; the level argument is
        // dropped.
        mLogInterception = new ILogInterception() {
            @Override
            public void log(int level, String tag, String msg) {
                mCameraDebugLogManager.addFilterLog(tag, msg);

            }
        };
        L.addInterception(mLogInterception);
        // Keyed by the intent's devId; deinitDebugLogManger removes the same key, so the entry
        // lives from onCreate to onDestroy.
        CameraDebugLogManager.mCameraDebugLogManagerHolder.put(getDevId(), mCameraDebugLogManager);
    }

    private void deinitDebugLogManger() {
        if (mLogInterception != null) {
            L.removeInterception(mLogInterception);
        }
        mCameraDebugLogManager.clearFilterLogList();
        CameraDebugLogManager.mCameraDebugLogManagerHolder.remove(getDevId());
    }

    @Override
    public void onStart() {
        super.onStart();
        L.i(TAG, "onStart");

        // The float window service is optional (see ThingOptionalApi), so a null lookup simply
        // skips closing the window.
        AbsCameraFloatWindowService absCameraFloatWindowService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (absCameraFloatWindowService != null) {
            absCameraFloatWindowService.closeFloatWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Example: a RESULT_OK reply to request 1092 carrying extra_result_need_exit=true finishes
        // the panel, while a false or missing extra, another code or a cancelled result leaves it
        // open.
        if (requestCode == REQUEST_PANEL_MORE && resultCode == RESULT_OK && intent != null) {
            if (intent.getBooleanExtra(EXTRA_RESULT_NEED_EXIT, false)) {
                finish();
            }
        }
    }

    private String getDevId() {
        // Read from the current intent on every call; this is null when the extra is absent.
        return getIntent().getStringExtra("devId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDebugLog();
        L.i(TAG, "onCreate");
        AudioUtils.getModel(this);
        ActivityUtils.attachActivity(this);
        // Starts the "device RN Preview outflow time" timing event; the P2P listener's
        // onReceiveFrameYUVData closes it when a decoded frame arrives while that event is still
        // tracked.
        eventReportService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(getDevId(),
                    "device RN Preview outflow time"));
        }
    }

    @Override
    public void onResume() {
        L.i(TAG, "onResume");
        super.onResume();
        // The screen stays on only while resumed; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered on every resume and unregistered on every pause, reusing one receiver object
        // across the cycles.
        registerHeadSetPlugListener();
        AudioUtils.choiceAudioModel(AppUtils.getContext(), 0);
    }

    @Override
    public void onPause() {
        L.i(TAG, "onPause");
        // The field is null until the first onResume, and onDestroy sets it back to null.
        if (mHeadsetPlugReceiver != null) {
            try {
                unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception ignored) {
                // receiver may not be registered
            }
        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void registerHeadSetPlugListener() {
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        boolean ignoreDisconnect = false;
        // ignoreDisconnect comes from the nested "extraInfo" bundle; each level is null-checked
        // and the value defaults to false.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBundle("extraInfo") != null) {
            ignoreDisconnect = getIntent().getExtras().getBundle("extraInfo").getBoolean("ignoreDisconnect", false);
        }
        AbsCameraPanelService panelService = MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        if (panelService != null) {
            // Passes the flag through to the panel service.
            panelService.leavePanel(getDevId(), ignoreDisconnect);
        }
        mHeadsetPlugReceiver = null;
        ActivityUtils.detachActivity(this);
        deinitDebugLogManger();
    }
}
