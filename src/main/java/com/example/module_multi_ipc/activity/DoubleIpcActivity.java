/*
 * Hosts a React Native panel for one device. onCreate describes the bundle at
 * doubleipc/index.android.bundle in the app files directory, copies devId and basePage from the
 * intent into the launch extras, and starts preloading through MultiJsLoaderManager. It then puts
 * a ThingReactFragment built from those same extras into the container. Orientation changes go to
 * the JS side as a screenChangeMessage event. onPause and onResume pause and resume every cached
 * PlayView from PlayViewManager, so native video follows the activity. Microphone permission is
 * requested at the end of onCreate, and a denial is answered with a toast.
 */
package com.example.module_multi_ipc.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.module_multi_ipc.R;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.panel.react_native.ui.ThingReactFragment;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * option: 双摄
 */

public class DoubleIpcActivity extends AppCompatActivity {

    //权限
    public static final int PERMISSION_REQUEST_CODE = 0x01;
    /**
     * Passed to requestPermissions together with PERMISSION_REQUEST_CODE;
     * onRequestPermissionsResult only handles that code.
     */
    public static final String[] RECORD_AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 请求录音
     */
    public void requestRecordAudioPermission() {
        // Asks only when recording is not yet granted, so a user who already allowed it sees no
        // dialog; the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, RECORD_AUDIO_PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns null when the activity was started without extras; onCreate does its own null check
     * instead of calling this.
     */
    public Bundle getExtra() {
        return getIntent().getExtras();
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 方向切换
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("direction", "1");
        } else {
            Log.e("direction", "2");
        }
        WritableMap params = Arguments.createMap();
        // Direction code for the JS listener: landscape maps to 2, and portrait or any other
        // orientation maps to 1, so rotating to landscape emits {direction: 2}.
        params.putInt("direction", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
        EventManager.getInstance().emitEvent("screenChangeMessage", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thing_react);
        // Leaves the orientation to the system instead of locking it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        AppManager.getInstance().addActivity(this);
        ThingBundleInfo info = new ThingBundleInfo();
        info.setJsMainModuleName("index");
        info.setMainComponentName("TYRCTApp");
        info.setJsBundleFilePath(getFilesDir() + "/" + "doubleipc/index.android.bundle");
        Bundle extras = getIntent().getExtras();
        // An empty Bundle is substituted so the puts below always have a target.
        if (extras == null) {
            extras = new Bundle();
        }
        // devId is null when the intent lacks it; the same value is stored under both
        // panel_required_id and devId, and basePage falls back to 0.
        String devId = getIntent().getStringExtra("devId");
        extras.putString("panel_required_id", devId);
        extras.putString("devId", devId);
        extras.putInt("basePage", getIntent().getIntExtra("basePage", 0));
        //预加载
        MultiJsLoaderManager.getInstance().genLoaderManager(false, extras, info);
        // The fragment is built from the same extras Bundle handed to the preloader just above, so
        // both see identical launch arguments.
        ThingReactFragment fragmentRn = ThingReactFragment.newInstance(this, extras);
        // replace keeps a single panel fragment in the container, and the tag lets it be looked up
        // later.
        getSupportFragmentManager().beginTransaction().replace(R.id.thing_activity_rn_container, fragmentRn, "TYReactFragment").commit();
        requestRecordAudioPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, PlayView> playViewCache = PlayViewManager.getInstance().getPlayViewCache();
        if (playViewCache != null && playViewCache.size() > 0) {
            try {
                // Keys are copied into a list so the loop does not walk the map's live key set;
                // null entries are skipped, and any exception is only printed, so onPause itself
                // never fails.
                ArrayList<String> cacheKeys = new ArrayList<>(playViewCache.keySet());
                for (String key : cacheKeys) {
                    PlayView playView = playViewCache.get(key);
                    if (playView != null) {
                        playView.pause(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                Log.e("TAG", "onActivityResult: ");
                // Only the first result is checked, which matches the single RECORD_AUDIO request;
                // an empty array, as on an interrupted request, shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showInfoToast(getString(R.string.pps_open_recording));
                }
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, PlayView> playViewCache = PlayViewManager.getInstance().getPlayViewCache();
        if (playViewCache != null && playViewCache.size() > 0) {
            try {
                // Mirrors onPause: each cached view is resumed with no result listener, and
                // failures are printed only.
                ArrayList<String> cacheKeys = new ArrayList<>(playViewCache.keySet());
                for (String key : cacheKeys) {
                    PlayView playView = playViewCache.get(key);
                    if (playView != null) {
                        playView.resume(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
