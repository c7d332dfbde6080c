package com.calverex.smart.ipc.localphotovideo.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Base of the local album models: the device's P2P session, results to the presenter's handler,
 * and the steps of loading a picture or video (shown from the phone, else fetched from the
 * device's album into the phone's driving-recorder folders).
 */
abstract class AbsLocalAlbumModel(
    ctx: Context,
    handler: SafeHandler,
    protected val devId: String,
    protected val albumName: String
) : BaseModel(ctx, handler) {

    protected val mHandler: SafeHandler? = handler

    @Suppress("UNCHECKED_CAST")
    protected val mThingSmartCamera: IThingSmartCameraP2P<Any> =
        ThingIPCSdk.getCameraInstance().createCameraP2P(devId) as IThingSmartCameraP2P<Any>

    private val albumOriginPath = IPCCameraUtils.drivingRecorderOriginPath(devId)
    private val albumThumbnailPath = IPCCameraUtils.drivingRecorderThumbnailPath(devId)
    private val albumCoverPath = IPCCameraUtils.drivingRecorderVideoCoverPath(devId)

    /** Fetches one original file of the album from the device into the origin folder; emits true when done. */
    internal abstract fun downloadImgFromDevice(
        albumName: String,
        originName: String,
        callback: LoadOriginImgCallback?
    ): Observable<Boolean>

    /** Answers whether the device's session is open, connecting it first when it is not. */
    protected fun checkP2PState(callback: (Boolean, Int) -> Unit) {
        if (mThingSmartCamera.isConnecting) {
            callback(true, 0)
            return
        }
        mThingSmartCamera.connect(devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                callback(true, 0)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                callback(false, errCode)
            }
        })
    }

    /** Hands a failure to the presenter: what, with the error as the message's object. */
    protected fun resultError(what: Int, errorCode: String?, error: String?) {
        val handler = mHandler ?: return
        if (!isDestroyed) handler.sendMessage(handler.obtainMessage(what, error ?: errorCode))
    }

    /** Deletes the files from the device's album; onDeleted runs once the device has removed them. */
    protected fun deleteAlbumFiles(names: List<String>, onDeleted: (String?) -> Unit) {
        val jsonFiles = JSON.toJSONString(DownloadAlbumFiledBean(names))
        checkP2PState { isOnline, _ ->
            if (isOnline) {
                mThingSmartCamera.deleteAlbumFile(albumName, jsonFiles, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        onDeleted(data)
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    }
                })
            }
        }
    }

    protected fun downloadFailureCallback(
        emitter: ObservableEmitter<Boolean>,
        callback: LoadOriginImgCallback?
    ) = object : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            callback?.onDownloadFailed(errCode.toString())
            emitter.onError(Throwable("download failed: $errCode"))
        }
    }

    protected fun downloadProgressCallback(callback: LoadOriginImgCallback?) =
        ProgressCallBack { _, _, progress, _ -> callback?.onLoading(progress) }

    protected fun downloadCompleteCallback(
        originName: String,
        callback: LoadOriginImgCallback?,
        emitter: ObservableEmitter<Boolean>
    ) = object : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            callback?.onDownloadSuc()
            emitter.onNext(true)
            emitter.onComplete()
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            callback?.onDownloadFailed(errCode.toString())
            emitter.onError(Throwable("download $originName failed: $errCode"))
        }
    }

    /** An original already shown from the phone ends the load there; otherwise it goes on. */
    protected fun photoFilter(callback: LoadOriginImgCallback) = Predicate<Boolean> { shown ->
        if (shown) {
            callback.onOriginShow(true)
        }
        !shown
    }

    /** Shows the picture's thumbnail (kept under the file's name) while the original is fetched. */
    protected fun photoLoader(
        ig: DraweeView<GenericDraweeHierarchy>?,
        model: AbsLocalAlbumModel,
        originName: String
    ) = Function<Boolean, ObservableSource<Boolean>> {
        DeviceLocalAlbumTools.loadImgViaFresco(ig, model.albumThumbnailPath.plus(originName))
    }

    /** Fetches the original from the device. */
    protected fun photoSaver(
        callback: LoadOriginImgCallback,
        model: AbsLocalAlbumModel,
        albumName: String,
        originName: String
    ) = Function<Boolean, ObservableSource<Boolean>> { thumbnailShown ->
        callback.onThumbnailShow(thumbnailShown)
        model.downloadImgFromDevice(albumName, originName, callback)
    }

    /** Shows the fetched original. */
    protected fun photoThumbnailLoader(
        ig: DraweeView<GenericDraweeHierarchy>?,
        model: AbsLocalAlbumModel,
        originName: String
    ) = Function<Boolean, ObservableSource<Boolean>> { downloaded ->
        if (downloaded) {
            DeviceLocalAlbumTools.loadImgViaFresco(ig, model.albumOriginPath.plus(originName))
        } else {
            Observable.just(false)
        }
    }

    protected fun photoResultHandler(callback: LoadOriginImgCallback) = Consumer<Boolean> { shown ->
        callback.onOriginShow(shown)
    }

    /** After the thumbnail, fetches the video from the device. */
    protected fun videoLoader(
        callback: LoadOriginImgCallback,
        model: AbsLocalAlbumModel,
        albumName: String,
        bean: MediaContentBean
    ) = Function<Boolean, ObservableSource<Boolean>> { thumbnailShown ->
        callback.onThumbnailShow(thumbnailShown)
        model.downloadImgFromDevice(albumName, bean.filename, callback)
    }

    /** Shows the video's cover; passes on whether the video is there. */
    protected fun videoCoverLoader(
        ig: DraweeView<GenericDraweeHierarchy>?,
        model: AbsLocalAlbumModel,
        bean: MediaContentBean
    ) = Function<Boolean, ObservableSource<Boolean>> { available ->
        DeviceLocalAlbumTools.loadImgViaFresco(ig, model.albumCoverPath.plus(bean.thumbnailName))
            .map { available }
    }

    protected fun videoResultHandler(
        callback: LoadOriginImgCallback,
        model: AbsLocalAlbumModel,
        bean: MediaContentBean
    ) = Consumer<Boolean> { available ->
        callback.onOriginShow(available && DeviceLocalAlbumTools.checkVideoAvailable(model.albumOriginPath.plus(bean.filename)))
    }
}
