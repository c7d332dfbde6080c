/*
 * Manages one album on a camera device, keeping its photos and videos in three local directories
 * derived from the device id: originals, thumbnails and video covers. Loading an item first checks
 * any cached original and deletes it if it fails validation. It then runs an RxJava chain that
 * shows a preview, downloads the original over P2P and displays it, reporting each stage through
 * numeric resultSuccess/resultError codes. Thumbnails and covers are generated after a load when
 * they are missing or unreadable. Playback control methods first check the P2P state (stopPreview
 * skips this), then call the camera and post the outcome to the caller through mHandler.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.annotation.SuppressLint
import android.content.Context
import android.media.ThumbnailUtils
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.ThingCameraEngine
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.utils.BitmapUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * @description 相册内容model
 */
class LocalAlbumContentModel(ctx: Context, handler: SafeHandler, devId: String, albumName: String) :
    AbsLocalAlbumModel(ctx, handler, devId, albumName), ILocalAlbumContentModel {

    /**
     * The init block below registers this model as the callback of this tools instance. Kotlin
     * runs initializers in declaration order, so the instance already exists when init runs.
     */
    private val mTools = DeviceLocalAlbumTools()
    /**
     * These three paths are prefixes. Every file path in this class is built by appending a file
     * name with plus, and no separator is added here.
     */
    private val thumbnailPath = IPCCameraUtils.drivingRecorderThumbnailPath(devId)
    private val originPath = IPCCameraUtils.drivingRecorderOriginPath(devId)
    private val coverPath = IPCCameraUtils.drivingRecorderVideoCoverPath(devId)

    companion object {
        const val TAG = "LocalAlbumContentModel"
    }

    init {
        mTools.callback = this
    }

    /**
     * 检查缩略图是否存在
     *
     * @param bean 图片/视频信息
     */
    private fun checkThumbnail(bean: MediaContentBean) {
        val thumbnailFileName = thumbnailPath.plus(bean.thumbnailName)
        val thumbnailFile = File(thumbnailFileName)
        val isExist = DeviceLocalAlbumTools.checkImgAvailable(thumbnailFileName)
        val result = thumbnailFile.exists()
        // This reduces to "missing or unreadable": the thumbnail is regenerated when the file is
        // absent, or when it exists but checkImgAvailable rejects it.
        val isNeedGen = !result || result && !isExist
        if (!isNeedGen) {
            return
        }
        // Videos get their thumbnail from the engine's MP4 frame extraction. Photos are decoded
        // through Fresco and downscaled here.
        if (bean.isVideo) {
            ThingCameraEngine.getInstance().genMp4Thumbnail(
                originPath.plus(bean.filename),
                thumbnailPath.plus(bean.thumbnailName)
            )
        } else {
            DeviceLocalAlbumTools.getBitmapViaFresco(originPath.plus(bean.filename)
            ) { bitmap ->
                if (bitmap != null) {
                    val width: Int
                    val height: Int
                    // The longer side is scaled to 480 and the other side keeps the ratio, with
                    // integer division truncating. For example, 1920x1080 gives 480x270 and
                    // 1080x1920 gives 270x480. A square image takes the else branch and becomes
                    // 480x480, and a 240x120 image is scaled up to 480x240.
                    if (bitmap.width > bitmap.height) {
                        width = 480
                        height = bitmap.height * 480 / bitmap.width
                    } else {
                        width = bitmap.width * 480 / bitmap.height
                        height = 480
                    }
                    // The scaled bitmap is saved under the thumbnail directory using the bean's
                    // thumbnailName, the same name that checkThumbnail tests next time. If
                    // decoding yields null, nothing is written.
                    BitmapUtils.savePhotoToSDCard(
                        ThumbnailUtils.extractThumbnail(bitmap, width, height),
                        thumbnailPath, bean.thumbnailName
                    )
                }
                Unit
            }
        }
    }

    /**
     * 检查视频封面是否存在
     *
     * @param bean 视频信息
     */
    private fun checkVideoCover(bean: MediaContentBean) {
        val thumbnailFileName = coverPath.plus(bean.thumbnailName)
        val thumbnailFile = File(thumbnailFileName)
        val isExist = DeviceLocalAlbumTools.checkImgAvailable(thumbnailFileName)
        val result = thumbnailFile.exists()
        val isNeedGen = !result || result && !isExist
        // Covers are produced only for videos. They reuse thumbnailName, so a video's thumbnail
        // and cover share a file name in different directories.
        if (isNeedGen && bean.isVideo) {
            ThingCameraEngine.getInstance().genMp4Thumbnail(
                originPath.plus(bean.filename),
                coverPath.plus(bean.thumbnailName)
            )
        }
    }

    /**
     * 删除文件成功
     *
     * @param item 文件信息
     */
    private fun deleteFilesSuc(item: LocalAlbumBean) {
        // This runs only from the success callback of deleteAlbumFiles in deleteFile, so local
        // copies are removed after the device-side deletion is acknowledged. All three local
        // artifacts go: the original, the thumbnail and the cover.
        var originFilePath: String? = originPath.plus(item.filename)
        DeviceLocalAlbumTools.deleteLocalFile(originFilePath)
        originFilePath = thumbnailPath.plus(item.thumbnailName)
        DeviceLocalAlbumTools.deleteLocalFile(originFilePath)
        originFilePath = coverPath.plus(item.thumbnailName)
        DeviceLocalAlbumTools.deleteLocalFile(originFilePath)
    }

    /**
     * 从设备端下载指定相册原文件
     *
     * @param albumName 相册名称
     * @param originName 原文件名称
     * @param callback 回调
     * @return 是否下载成功
     */
    override fun downloadImgFromDevice(
        albumName: String,
        originName: String,
        callback: LoadOriginImgCallback?
    ): Observable<Boolean> {
        // The Observable is cold, so nothing is downloaded until it is subscribed. The single file
        // name is wrapped in DownloadAlbumFiledBean and serialized with fastjson as the file list
        // for the device. When the device is offline, the callback gets the error code and the
        // stream errors. Otherwise the file is downloaded into originPath. Only the failure and
        // completion handlers receive the emitter, so progress reports cannot end the stream.
        return Observable.create(
            ObservableOnSubscribe<Boolean> { emitter ->
                val downloadFiled: MutableList<String> = mutableListOf()
                downloadFiled.add(originName)
                val downloadBean = DownloadAlbumFiledBean(downloadFiled)
                val jsonFiles = JSON.toJSONString(downloadBean)
                checkP2PState { isOnline, errCode ->
                    if (!isOnline) {
                        callback?.onDownloadFailed(errCode.toString())
                        emitter.onError(Throwable("download failed: $errCode"))
                    } else {
                        callback?.onDownloadStart()
                        mThingSmartCamera.startDownloadAlbumFile(
                            albumName,
                            originPath,
                            jsonFiles,
                            false,
                            downloadFailureCallback(emitter, callback),
                            null,
                            downloadProgressCallback(callback),
                            downloadCompleteCallback(originName, callback, emitter)
                        )
                    }
                    Unit
                }
            }
        )
    }

    override fun onDestroy() {}

    /**
     * 检查视频可用性
     *
     * @param bean 视频信息
     * @return 视频是否存在
     */
    override fun checkVideoAvailable(bean: MediaContentBean?): Boolean {
        // A null bean counts as unavailable.
        bean ?: return false
        val originFilePath = originPath.plus(bean.filename)
        val originFile = File(originFilePath)
        var isExist = originFile.exists()
        if (isExist) {
            // A cached video that fails validation is deleted and reported as absent, so the
            // caller downloads it again. If the deletion fails, the method still returns true.
            if (!DeviceLocalAlbumTools.checkVideoAvailable(originFilePath) && originFile.delete()) {
                isExist = false
                L.i(TAG, "video file abnormal, delete and download")
            }
        }
        return isExist
    }

    /**
     * 删除文件
     *
     * @param mediaBean 媒体文件信息
     */
    override fun deleteFile(mediaBean: LocalAlbumBean) {
        // Only this item's file name is sent for device deletion. The lambda's result argument is
        // ignored, and local cleanup follows in deleteFilesSuc.
        val deleteFileName: MutableList<String> = mutableListOf()
        deleteFileName.add(mediaBean.filename)
        deleteAlbumFiles(deleteFileName
        ) { _ -> deleteFilesSuc(mediaBean) }
    }

    override fun getP2PCamera(): IThingSmartCameraP2P<Any> {
        return mThingSmartCamera
    }

    /**
     * 图片加载
     *
     * @param albumName 相册名称
     * @param ig 视图
     * @param bean 媒体信息
     */
    @SuppressLint("CheckResult")
    override fun loadOriginImg(albumName: String, ig: DraweeView<GenericDraweeHierarchy>?, bean: MediaContentBean) {
        L.d(TAG, "loadOriginImg: ${bean.filename}")
        // This adapter turns download and display events into the numeric result codes this model
        // emits. Download failure uses resultError with code 102, and every other event uses
        // resultSuccess. onOriginShow picks 105 or 106 depending on whether the original was
        // shown.
        val loadCallback: LoadOriginImgCallback = object : LoadOriginImgCallback {
            override fun onDownloadFailed(errMsg: String) {
                L.i(TAG, "loadOriginImg onFailed $errMsg")
                resultError(102, null, errMsg)
            }

            override fun onDownloadSuc() {
                L.i(TAG, "loadOriginImg onDownloadSuc")
                resultSuccess(101, null)
            }

            override fun onDownloadStart() {
                L.i(TAG, "loadOriginImg onStart")
                resultSuccess(103, null)
            }

            override fun onLoading(percent: Int) {
                L.i(TAG, "loadOriginImg onLoading $percent")
                resultSuccess(100, percent)
            }

            override fun onThumbnailShow(isSuc: Boolean) {
                L.i(TAG, "loadOriginImg onThumbnailShow $isSuc")
                resultSuccess(104, isSuc)
            }

            override fun onOriginShow(isSuc: Boolean) {
                L.i(TAG, "loadOriginImg onOriginShow $isSuc")
                if (isSuc) {
                    resultSuccess(105, null)
                } else {
                    resultSuccess(106, null)
                }
            }
        }
        // Videos and photos take separate pipelines, but both share the same callback and result
        // codes.
        val observable = if (bean.isVideo) {
            loadVideo(albumName, ig, bean, loadCallback)
        } else {
            loadPhoto(albumName, ig, bean, loadCallback)
        }
        // Items are ignored because the callback reports everything. The empty error handler stops
        // RxJava from rethrowing errors, and the Disposable is discarded, which the CheckResult
        // suppression allows.
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { },
                { L.i(TAG, "loadOriginImg complete") }
            )
    }

    /**
     * 图片加载
     *
     * @param albumName 相册名称
     * @param ig 视图
     * @param bean 媒体文件信息
     * @param callback 回调
     * @return 是否下载成功
     */
    private fun loadPhoto(
        albumName: String, ig: DraweeView<GenericDraweeHierarchy>?,
        bean: MediaContentBean, callback: LoadOriginImgCallback
    ): Observable<Boolean> {
        val originName = bean.filename
        val originPath = originPath.plus(originName)
        val originOFile = File(originPath)
        // A cached original that fails checkImgAvailable is deleted so the chain below fetches it
        // again. The local originPath here is the full file path and shadows the directory field,
        // which is why the next statement uses this.originPath.
        if (originOFile.exists() && !DeviceLocalAlbumTools.checkImgAvailable(originPath)) {
            L.e("LocalAlbumModel", "exist but err, delete and download: $originPath")
            val file = File(originPath)
            if (file.exists()) {
                file.delete()
            }
        }
        // The steps alternate between threads. The Fresco load, the photoFilter gate and
        // photoLoader run on the main thread. photoSaver then runs on io with the album and file
        // name, and the thumbnail loader runs back on main. After the result handler,
        // checkThumbnail runs on io once the chain completes.
        return DeviceLocalAlbumTools.loadImgViaFresco(ig, this.originPath.plus(originName))
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter(photoFilter(callback))
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap(photoLoader(ig, this, originName))
            .observeOn(Schedulers.io())
            .concatMap(photoSaver(callback, this, albumName, originName))
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap(photoThumbnailLoader(ig, this, originName))
            .doOnNext(photoResultHandler(callback))
            .observeOn(Schedulers.io())
            .doOnComplete { checkThumbnail(bean) }
    }

    /**
     * 视频加载
     *
     * @param albumName 相册名称
     * @param ig 视图
     * @param bean 媒体信息
     * @param callback 回调
     * @return 是否下载成功
     */
    private fun loadVideo(
        albumName: String, ig: DraweeView<GenericDraweeHierarchy>?,
        bean: MediaContentBean, callback: LoadOriginImgCallback
    ): Observable<Boolean> {
        // This repeats the checkVideoAvailable rule: an unreadable cached video is deleted if
        // possible, so the else branch below re-fetches it.
        val originFilePath = originPath.plus(bean.filename)
        val originFile = File(originFilePath)
        var isExist = originFile.exists()
        if (isExist) {
            if (!DeviceLocalAlbumTools.checkVideoAvailable(originFilePath)) {
                if (originFile.delete()) {
                    isExist = false
                    L.i(TAG, "video file abnormal, delete and download")
                }
            }
        }
        // A valid local video skips downloading with a single true. Otherwise the cached thumbnail
        // is shown through Fresco, and videoLoader continues on io with the album name and bean.
        val sequence = if (isExist) {
            Observable.just(true)
        } else {
            val thumbnailFilePath = thumbnailPath.plus(bean.thumbnailName)
            DeviceLocalAlbumTools.loadImgViaFresco(ig, thumbnailFilePath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .concatMap(videoLoader(callback, this, albumName, bean))
        }
        // Cover generation runs for each emitted item, on the io thread in the download branch and
        // on the subscribing thread in the cached branch. The cover is then loaded into the view
        // on main, and the result handler reports to the callback.
        return sequence.doOnNext {  checkVideoCover(bean) }
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap(videoCoverLoader(ig, this, bean))
            .doOnNext(videoResultHandler(callback, this, bean))
    }

    /**
     * 取消下载
     */
    override fun cancelDownload() {
        // A null callback is passed, so the outcome of the cancel request is not reported.
        mThingSmartCamera.cancelDownloadAlbumFile(null)
    }

    /**
     * 错误回调
     *
     * @param msg 错误信息
     */
    override fun onError(msg: String?) {
        // A non-empty message is forwarded as code 116 through resultSuccess. Null or empty
        // messages are dropped.
        if (!TextUtils.isEmpty(msg)) {
            resultSuccess(116, msg)
        }
    }

    /**
     * 暂停播放文件
     *
     * @param callBack 回调
     */
    override fun pausePlayAlbumFile(callBack: OperationDelegateCallBack) {
        // All the playback wrappers share this pattern. Work starts on an io thread, and an
        // offline device yields onFailure(0, 0, errCode). Each outcome is posted through mHandler,
        // so when mHandler is null the caller hears nothing. Every path completes the emitter, and
        // the stream emits no items.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            checkP2PState { isOnline, errCode ->
                if (!isOnline) {
                    mHandler?.post {
                        callBack.onFailure(0, 0, errCode)
                    }
                    emitter.onComplete()
                    return@checkP2PState
                }
                L.d(TAG, "pausePlayAlbumFile  thread ${Thread.currentThread().name}")
                p2PCamera.pausePlayAlbumFile(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        mHandler?.post {
                            callBack.onSuccess(sessionId, requestId, data)
                        }
                        emitter.onComplete()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler?.post {
                            callBack.onFailure(sessionId, requestId, errCode)
                        }
                        emitter.onComplete()
                    }
                })
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * 恢复播放文件
     *
     * @param callBack 回调
     */
    override fun resumePlayAlbumFile(callBack: OperationDelegateCallBack) {
        // This has the same structure as pausePlayAlbumFile, with the resume call in place of
        // pause.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            checkP2PState { isOnline, errCode ->
                if (!isOnline) {
                    mHandler?.post {
                        callBack.onFailure(0, 0, errCode)
                    }
                    emitter.onComplete()
                    return@checkP2PState
                }
                L.d(TAG, "resumePlayAlbumFile  thread ${Thread.currentThread().name}")
                p2PCamera.resumePlayAlbumFile(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        mHandler?.post {
                            callBack.onSuccess(sessionId, requestId, data)
                        }
                        emitter.onComplete()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler?.post {
                            callBack.onFailure(sessionId, requestId, errCode)
                        }
                        emitter.onComplete()
                    }
                })
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * 开始播放文件
     *
     * @param bean 媒体信息
     * @param callBack 开始回调
     * @param finishCallBack 结束回调
     */
    override fun startPlayAlbumFile(
        bean: MediaContentBean,
        callBack: OperationDelegateCallBack,
        finishCallBack: OperationDelegateCallBack
    ) {
        // Playback starts from bean.startTime for bean.filename in this model's album. The first
        // callback reports start with codes 122 or 123, and the second reports the end of playback
        // with codes 124 or 125. Both call onComplete. The emitter ignores the terminal signals
        // after the first, so the end callback still reaches finishCallBack.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            checkP2PState { isOnline, errCode ->
                if (!isOnline) {
                    mHandler?.post {
                        callBack.onFailure(0, 0, errCode)
                    }
                    emitter.onComplete()
                    return@checkP2PState
                }
                L.d(TAG, "startPlayAlbumFile  thread ${Thread.currentThread().name}")
                p2PCamera.startPlayAlbumFile(
                    bean.startTime,
                    albumName,
                    bean.filename,
                    false,
                    object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                            resultSuccess(122, null)
                            mHandler?.post {
                                callBack.onSuccess(sessionId, requestId, data)
                            }
                            emitter.onComplete()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            // The error code is passed twice as a string, once in each of
                            // resultError's last two arguments.
                            resultError(123, errCode.toString(), errCode.toString())
                            mHandler?.post {
                                callBack.onFailure(sessionId, requestId, errCode)
                            }
                            emitter.onComplete()
                        }
                    },
                    object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                            resultSuccess(124, null)
                            mHandler?.post {
                                finishCallBack.onSuccess(sessionId, requestId, data)
                            }
                            emitter.onComplete()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            resultError(125, errCode.toString(), errCode.toString())
                            mHandler?.post {
                                finishCallBack.onFailure(sessionId, requestId, errCode)
                            }
                            emitter.onComplete()
                        }
                    }
                )
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * 停止播放文件
     *
     * @param callBack 回调
     */
    override fun stopPlayAlbumFile(callBack: OperationDelegateCallBack) {
        // This has the same structure as pausePlayAlbumFile, with the stop call in place of pause.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            checkP2PState { isOnline, errCode ->
                if (!isOnline) {
                    mHandler?.post {
                        callBack.onFailure(0, 0, errCode)
                    }
                    emitter.onComplete()
                    return@checkP2PState
                }
                L.d(TAG, "stopPlayAlbumFile  thread ${Thread.currentThread().name}")
                p2PCamera.stopPlayAlbumFile(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        mHandler?.post {
                            callBack.onSuccess(sessionId, requestId, data)
                        }
                        emitter.onComplete()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler?.post {
                            callBack.onFailure(sessionId, requestId, errCode)
                        }
                        emitter.onComplete()
                    }
                })
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * 停止预览
     *
     * @param callBack 回调
     */
    override fun stopPreview(callBack: OperationDelegateCallBack) {
        // Unlike the other playback wrappers, this one calls the camera without checking the P2P
        // state first.
        Observable.create(
            ObservableOnSubscribe<Boolean> { emitter ->
                L.d(TAG, "stopPreview  thread ${Thread.currentThread().name}")
                p2PCamera.stopPreview(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        mHandler?.post {
                            callBack.onSuccess(sessionId, requestId, data)
                        }
                        emitter.onComplete()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler?.post {
                            callBack.onFailure(sessionId, requestId, errCode)
                        }
                        emitter.onComplete()
                    }
                })
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
