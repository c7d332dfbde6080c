/*
 * React Native module named CameraModule that lets JavaScript open playback screens, steer and
 * sound a camera, and set the screen orientation. Playback calls route by URL, with the camera id
 * in a Bundle. Control calls look up the device, build a CameraDpManager for the id and publish
 * data points through it. The module registers for host lifecycle events so that on destroy it can
 * release PlayView instances whose React view tags are held in tagViewList.
 */
package com.example.module_multi_ipc.modules;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.module_multi_ipc.R;
import com.example.module_multi_ipc.manager.CameraDpManager;
import com.example.module_multi_ipc.view.PlayView;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.UIManagerModule;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private final ReactApplicationContext reactContext;
    /**
     * React view tags of PlayViews to release when the host is destroyed; the list is emptied
     * after each release pass.
     */
    private List<Integer> tagViewList = new ArrayList<>();
    private CameraDpManager cameraDpManager;
    private String TAG = "CameraModule";

    public CameraModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext  = reactContext;
        if(reactContext != null){
            this.reactContext.addLifecycleEventListener(this);
        }
    }

    private UIManagerModule getUiModule(){
        return reactContext.getNativeModule(UIManagerModule.class);
    }

    /**
     * True only when the device named by the activity's device_id extra is cached and its dps map
     * holds a non-null value for dpId.
     */
    private boolean querySupportByDPID(String dpId) {
        String devId = getCurrentActivity().getIntent().getStringExtra("device_id");
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);

        if (null != deviceBean) {
            Map<String, Object> dps = deviceBean.getDps();
            if (null != dps) {
                return dps.get(dpId) != null;
            }
        }

        return false;
    }

    @ReactMethod
    public void playback(String camera_device_id) {
        // Without a current activity there is no context to route from, so the call is dropped
        // silently.
        if(reactContext.getCurrentActivity() == null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", camera_device_id);
        UrlBuilder urlBuilder = new UrlBuilder(reactContext.getCurrentActivity(), "camera_playback_panel")
                .putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    @ReactMethod
    public void cloudPlayback(String camera_device_id) {
        if(reactContext.getCurrentActivity() == null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", camera_device_id);
        // Same bundle as playback, but routed to the cloud panel.
        UrlBuilder urlBuilder = new UrlBuilder(reactContext.getCurrentActivity(), "camera_cloud_panel")
                .putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    @ReactMethod
    public void controllerPtz(String devId, int direction){
        if (TextUtils.isEmpty(devId)){
            return;
        }
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if(deviceBean == null){
            return;
        }
        // An offline device gets a toast, and no command is published.
        if(!deviceBean.getIsOnline()){
            ToastUtil.showInfoToast(getCurrentActivity().getString(R.string.equipment_offline));
            return;
        }
        // A fresh manager is built on every call; the field keeps only the latest one.
        CameraDpManager manager = new CameraDpManager(devId);
        cameraDpManager = manager;
        manager.publishIntDp(direction);
        // The second publish is posted to the main thread, so it is issued after the direction
        // publish call has returned.
        AppExecutors.getInstance().getMainThread().execute(() -> {
            manager.publishTrueState();
        });
    }

    @ReactMethod
    public void controllerSiren(String devId, boolean state){
        if (TextUtils.isEmpty(devId)){
            return;
        }
        // Unlike controllerPtz, there is no device lookup or online check before publishing.
        cameraDpManager = new CameraDpManager(devId);
        cameraDpManager.publishSirenState(state);
    }

    @ReactMethod
    public void setScreenDirection(int orientation){
        // Only 1 selects portrait; any other value, such as 0 or 2, selects landscape.
        if (orientation == 1){
            reactContext.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            reactContext.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public Bundle getBundle() {
        if (getCurrentActivity() != null) {
            return getCurrentActivity().getIntent().getExtras();
        }
        return new Bundle();
    }

    @NonNull
    @Override
    public String getName() {
        return "CameraModule";
    }
    @Override
    public void onHostResume() {
        getCurrentActivity();
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        Log.e(TAG,"destroy=>" + tagViewList.size());
        // With no tags there is nothing to release, so no UI blocks are queued.
        if(tagViewList.size() == 0){
            return;
        }
        for (Integer tag:tagViewList) {
            // Each release runs as a UI block so the tag is resolved to its view on the UI side. A
            // failed resolve or cast is logged, and the remaining tags are still processed.
            getUiModule().addUIBlock(uiManager -> {
                try{
                    ((PlayView) uiManager.resolveView(tag)).release();
                    Log.e(TAG,"destroy");
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }
        tagViewList.clear();
    }
}
