package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.nio.ByteBuffer;

/**
 * Base of the cloud playback models: holds the device, the SDK's cloud camera and the presenter's
 * handler, and reports the playing position of every decoded frame to the handler (2080, obj = the
 * frame timestamp in seconds).
 */
public abstract class BaseCloudModel extends BaseModel implements OnP2PCameraListener {
    private static final String TAG = "[CLOUD]BaseCloudModel";
    /** Message of a decoded frame: arg1 0, obj the frame's timestamp in seconds. */
    public static final int MSG_FRAME_INFO = 2080;
    /** Player view of the Thing SDK. */
    public static final int SDK_PROVIDER_THING = 2;

    protected final Context mContext;
    protected final SafeHandler mHandler;
    protected final IThingCloudCamera mCloudCamera;
    protected final DeviceBean mDeviceBean;
    protected int sdkProvider = SDK_PROVIDER_THING;
    // Set by onResume and cleared by onPause; requests are only made while the page is in front.
    protected boolean isFront = true;
    private final String mDevId;

    public BaseCloudModel(Context context, String devId, SafeHandler handler) {
        mContext = context;
        mDevId = devId;
        mHandler = handler;
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        mCloudCamera = cloud == null ? null : cloud.createCloudCamera();
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public String getDevId() {
        return mDevId;
    }

    /** The device's uuid, the store's instance id. */
    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : "";
    }

    public String getDevIdForCloudUrl() {
        return mDevId;
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int frameRate, int isKeyFrame, long timestamp, long progress, long duration, Object camera) {
        mHandler.sendMessage(MessageUtil.getMessage(MSG_FRAME_INFO, 0, timestamp));
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object camera) {
        if (frameInfo != null) {
            mHandler.sendMessage(MessageUtil.getMessage(MSG_FRAME_INFO, 0, frameInfo.timestamp));
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        L.i(TAG, "onSessionStatusChanged, sessionId=" + sessionId + ", status=" + sessionStatus);
    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int frameType, int camera, long audioCodecId, long timestamp, long reserve) {
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
