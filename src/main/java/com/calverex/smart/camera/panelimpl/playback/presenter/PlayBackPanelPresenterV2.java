/*
 * Presenter for the playback panel that builds on PlayBackPanelPresenter and answers most
 * capability questions by casting the shared mIModel to IPlayBackModel, returning false whenever
 * no model is attached. A custom storage listener supplies the DP codes checked for OSD and AOV
 * support, so it must be set before onCreate or isSupportAov runs. setHidden records whether the
 * panel is hidden, and onPause combines that flag with low-power detection to decide whether to
 * drop the device connection. getModel resolves the V2 model through the playback microservice.
 */
package com.calverex.smart.camera.panelimpl.playback.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

public class PlayBackPanelPresenterV2 extends PlayBackPanelPresenter {
    /**
     * Supplies device-specific DP codes such as the OSD code and the AOV codes; onCreate and
     * isSupportAov dereference it directly.
     */
    protected ICameraStorageCustomListener mCustomListener;
    /**
     * Written only by setHidden; onPause reads it so that a hidden panel on a low-power device
     * disconnects when paused.
     */
    private boolean mIsPlayBackHidden = false;

    public PlayBackPanelPresenterV2(String devId) {
        super(devId);
    }

    @NonNull
    @Override
    public ICameraStorageCustomListener getCustomListener() {
        return mCustomListener;
    }

    @Override
    public boolean getRecordSwitch() {
        return mIModel != null && ((IPlayBackModel) mIModel).getRecordSwitch();
    }

    @Override
    public void goPlaybackSet(Context context, String devId) {
        Bundle bundle = new Bundle();
        // The device id travels under the "extra_camera_uuid" key to the "camera_record_switch"
        // route.
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(new UrlBuilder(context, "camera_record_switch").putExtras(bundle));
    }

    @Override
    public boolean isDPSupportByCode(String dpCode) {
        return mIModel != null && ((IPlayBackModel) mIModel).isDPSupportByCode(dpCode);
    }

    @Override
    public boolean isShareDevice() {
        return mIModel != null && ((IPlayBackModel) mIModel).isShare();
    }

    @Override
    public boolean isSupportAov() {
        if (mIModel == null) return false;
        // Any single supported code is enough to report AOV support; a null array yields false.
        String[] codes = mCustomListener.getDpCodesForAOVModeSupported();
        if (codes != null) {
            for (String code : codes) {
                if (mIModel.isDPSupportByCode(code)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportLowerPower() {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // Both stay at their defaults when the home data has no bean for devId, so only the base
        // class answer can make the result true.
        boolean isLowerPowerDevice = false;
        String parentDevId = null;
        if (deviceBean != null) {
            isLowerPowerDevice = deviceBean.isSupportLowPowerWakeUp();
            parentDevId = deviceBean.getParentDevId();
        }
        boolean oldSupportLowerPower = super.isSupportLowerPower();
        L.i("[PLAYBACK]PlayBackPanelPresenter", "isSupportLowerPower=" + isLowerPowerDevice + ",oldSupportLowerPower=" + oldSupportLowerPower + ",parentDid=" + parentDevId);
        // A low-power wake-up device counts only when it has no parent device id; for example,
        // low-power true with a non-empty parent id returns the base class value alone.
        return (isLowerPowerDevice && TextUtils.isEmpty(parentDevId)) || oldSupportLowerPower;
    }

    @Override
    public boolean isSupportPickup(String devId) {
        IThingIPCCore iThingIPCCore = ThingIPCSdk.getCameraInstance();
        if (iThingIPCCore != null) {
            // Reads the camera config for the devId argument, not for the presenter's own devId
            // field.
            return iThingIPCCore.getCameraConfig(devId).isSupportPickup();
        }
        return false;
    }

    @Override
    public boolean isSupportPlayBackV2() {
        return mIModel != null && ((IPlayBackModel) mIModel).isSupportPlayBackV2();
    }

    @Override
    public boolean isSupportRecordSet() {
        if (mIModel == null) return false;
        int state = ((IPlayBackModel) mIModel).stateSDCard();
        boolean flag = mIModel.isDPSupportByCode("record_switch");
        L.i("[PLAYBACK]PlayBackPanelPresenter", "isSupportRecordSet,sdcardState=" + state + ",supportRecordSwitchDp=" + flag);
        // Record settings need the SD card state to differ from 5 and the record_switch DP to be
        // supported; for example, state 1 with the DP gives true, while state 5 gives false
        // whatever the DP says.
        return (mIModel != null && state != 5 && flag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mIModel != null) {
            // Runs after super.onCreate; without a model, showOsd keeps its previous value.
            showOsd = ((IPlayBackModel) mIModel).isDPSupportByCode(mCustomListener.getOsdCode());
            L.i("[PLAYBACK]PlayBackPanelPresenter", "onCreate, showOsd=" + showOsd);
        }
    }

    @Override
    public void onPause() {
        // The foreground flag is cleared even when no model is attached.
        isFront = false;
        if (mIModel != null) {
            // An active recording is stopped only while the activity is not finishing.
            if (!mIView.isActivityFinishing()) {
                stopRecordVideo(false);
            }
            stopPlayBack();
            boolean isLowerPowerDevice = isSupportLowerPower();
            L.i("[PLAYBACK]PlayBackPanelPresenter", "onPause,destroyCamera=" + destroyCamera + ",mIsPlayBackHidden=" + mIsPlayBackHidden + ",isLowerPowerDevice=" + isLowerPowerDevice);
            // Disconnects when destroyCamera is set, or when a low-power device's panel is hidden;
            // a visible low-power panel keeps its connection across the pause.
            if (destroyCamera || (isLowerPowerDevice && mIsPlayBackHidden))
                disConnectDevice();
            // Downloads are stopped last, after playback and any disconnect.
            if (mIModel.isDownloading()) {
                stopDownLoad();
            }
        }
    }

    @Override
    public void setCustomListener(@NonNull ICameraStorageCustomListener customListener) {
        this.mCustomListener = customListener;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.mIsPlayBackHidden = hidden;
        L.i("[PLAYBACK]PlayBackPanelPresenter", "setHidden: " + hidden);
    }

    @Override
    public void videoViewClick(boolean isPause, BaseConsumer<VideoStatusBean> consumer) {
        if (mIModel != null) {
            boolean isSupport = ((IPlayBackModel) mIModel).getQuickPlayConfig().isSupport();
            // The consumer receives a snapshot of recording state, quick-play support and the
            // current play status.
            VideoStatusBean videoStatusBean = new VideoStatusBean(isRecording(), isSupport, getPlayStatus());
            if (consumer != null) consumer.accept(videoStatusBean);
            if (isPause && !isSupport && getPlayStatus() != VideoPlayStatus.PlayStatus.PLAY) {
                getPlayStatus();
                VideoPlayStatus.PlayStatus playStatus = VideoPlayStatus.PlayStatus.PAUSE;
            }
        }
    }

    @Override
    public IPlayBackModel getModel() {
        // Looks up the playback microservice, falling back to
        // DefaultIPlayBackPanelMicroServiceImpl, and returns the V2 model for this devId; each
        // call performs a fresh lookup.
        return (IPlayBackModel) MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class).getModelV2(devId).getResult();
    }
}
