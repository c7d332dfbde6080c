package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * Saves camera media (message pictures and videos) into the album folder, the way ShareUtil shares them: a file
 * already saved is only reported; otherwise the caller's cache call writes it (a file it leaves in another folder is
 * copied into savePath) and the album is told.
 */
object DownloadUtil {
    const val TAG = "DownloadUtil"

    /**
     * @param mediaFileName file name in savePath
     * @param savePath folder of the saved file
     * @param cache writes the file into savePath and tells its callback
     * @param isPhoto picture (JPEG) or video (MP4)
     * @param statusCallback told before the file is fetched
     * @param resCallback result (the saved path), or a toast when null
     */
    @SuppressLint("CheckResult")
    @JvmOverloads
    fun downloadCameraMedia(
        context: Context,
        mediaFileName: String,
        savePath: String,
        cache: (ICameraMediaCallback.CacheCallback) -> Unit,
        isPhoto: Boolean,
        statusCallback: ICameraMediaCallback.ShareStatusCallback?,
        resCallback: ICameraMediaCallback.DownloadCallback? = null
    ) {
        if (!PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) return
        if (!PermissionUtils.hasStoragePermission()) {
            if (resCallback != null) resCallback.onFailed("no permission")
            else CameraToastUtil.shortToast(context, R.string.pps_not_storage)
            return
        }
        File(savePath).mkdirs()
        val file = File(savePath, mediaFileName)
        if (file.exists() && file.length() > 0) {
            L.d(TAG, "mediaFile exists")
            saved(context, file, isPhoto, resCallback)
            return
        }
        statusCallback?.onStartDownload()
        Observable.create<Any?> {
            cache(object : ICameraMediaCallback.CacheCallback {
                override fun onSuccess(path: Any?) {
                    it.onNext(path ?: file.absolutePath)
                    it.onComplete()
                }

                override fun onFailed(message: String?) {
                    it.onError(Throwable(message))
                }
            })
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ written ->
                // the cache call reports the folder (or file) it wrote to: a file left elsewhere is copied into savePath
                val source = File(written.toString()).let { if (it.isDirectory) File(it, mediaFileName) else it }
                if ((!file.exists() || file.length() == 0L) && source.exists() && source != file) source.copyTo(file, true)
                saved(context, file, isPhoto, resCallback)
            }, {
                L.e(TAG, "download error: $it")
                if (resCallback != null) resCallback.onFailed(it.message)
                else CameraToastUtil.shortToast(context, R.string.fail)
            })
    }

    private fun saved(context: Context, file: File, isPhoto: Boolean, resCallback: ICameraMediaCallback.DownloadCallback?) {
        MediaScannerUtils(context).notifyAlbum(file.absolutePath, if (isPhoto) "image/jpeg" else "video/mp4")
        if (resCallback != null) resCallback.onSuccess(file.absolutePath)
        else CameraToastUtil.shortToast(context, R.string.ipc_cloud_download_complete)
    }
}
