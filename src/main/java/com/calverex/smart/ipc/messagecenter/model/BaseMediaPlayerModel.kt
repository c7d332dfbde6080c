package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerApi
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean
import com.calverex.stencil.utils.MessageUtil

/**
 * Base of the message media models: the message video player of the SDK, the play speed, the cloud banner
 * (11006) and cloud status (11007) of the device, and deleting messages (11005, obj = the first id).
 */
open class BaseMediaPlayerModel(ctx: Context, protected val deviceId: String, @JvmField protected val mHandler: SafeHandler) : BaseModel() {
    @JvmField
    protected val mContext: Context = ctx

    protected var cloudVideo: IThingCloudVideo? = ThingIPCSdk.getMessage()?.createVideoMessagePlayer()

    private var lastMultipleSpeed = 1

    private val bannerApi = CameraCloudBannerApi()

    init {
        // The player is opened for the device first; when it is ready (10099, arg1 0) the page starts playing.
        cloudVideo?.createCloudDevice(ctx.cacheDir.path, deviceId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(10099, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(MessageUtil.getMessage(10099, 1, errCode))
            }
        })
    }

    fun getLastMultipleSpeed(): Int = lastMultipleSpeed

    fun setLastMultipleSpeed(speed: Int) {
        lastMultipleSpeed = speed
    }

    open fun getCloudBannerInfo(devId: String?) {
        bannerApi.getCloudBannerInfo(devId, object : Business.ResultListener<CameraCloudBannerBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: CameraCloudBannerBean?, apiName: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(11006, 0, bizResult))
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: CameraCloudBannerBean?, apiName: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(11006, 1))
            }
        })
    }

    open fun queryCloudServiceStatus(devId: String?) {
        val cloudCamera = ThingIPCSdk.getCloud()?.createCloudCamera()
        if (cloudCamera == null || devId == null) {
            mHandler.sendMessage(MessageUtil.getMessage(11007, 1))
            return
        }
        cloudCamera.queryCloudServiceStatus(devId, object : IThingResultCallback<CloudStatusBean> {
            override fun onSuccess(result: CloudStatusBean?) {
                mHandler.sendMessage(MessageUtil.getMessage(11007, 0, result))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(11007, 1))
            }
        })
    }

    open fun deleteMessage(ids: List<String>) {
        val message = ThingIPCSdk.getMessage()?.createCameraMessage()
        if (message == null) {
            mHandler.sendMessage(MessageUtil.getMessage(11005, 1))
            return
        }
        message.deleteAlarmDetectionMessageList(deviceId, ids, object : IThingResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                mHandler.sendMessage(MessageUtil.getMessage(11005, 0, ids.firstOrNull()))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(11005, 1))
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        cloudVideo?.stopVideo(null)
        cloudVideo?.deinitCloudVideo()
        cloudVideo = null
        bannerApi.onDestroy()
    }
}
