/*
 * Hands a camera photo or video to other apps through the system share chooser. shareCameraMedia
 * is the entry for camera media. It checks storage permission and shares a file already present in
 * IPCCameraUtils.CACHE_PATH at once. Otherwise it runs the caller's cache function inside an
 * RxJava Observable and shares that same cache file when the function reports success. share
 * builds the ACTION_SEND intent with a content URI from ThingUniFileProvider, and both paths
 * report their outcome through the optional DownloadCallback.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

object ShareUtil {
    const val TAG = "ShareUtil"

    /**
     * 分享多媒体文件。
     *
     * @param context 上下文。
     * @param path 文件路径。
     * @param isPhoto 是否是图片类型文件。true 为图片，false 为视频。
     * @param resCallback 分享结果回调。
     */
    @JvmOverloads
    public fun share(
        context: Context,
        path: String,
        isPhoto: Boolean,
        resCallback: ICameraMediaCallback.DownloadCallback? = null
    ) {
        try {
            Intent().apply {
                action = Intent.ACTION_SEND
                type = if (isPhoto) "image/*" else "video/mp4"
                // The read grant lets the receiving app open the content URI without any file
                // access of its own.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val file = File(path)
                val uri = ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, file)
                putExtra(Intent.EXTRA_STREAM, uri)
                // The chooser gets an empty title.
                context.startActivity(Intent.createChooser(this, ""))
                // Success is reported as soon as the chooser starts, not when the receiving app
                // finishes sharing.
                resCallback?.onSuccess(path)
            }
        } catch (e: Exception) {
            L.e(TAG, "share error: $e")
            // Any exception from building the URI or starting the activity is reported with the
            // file path as the argument.
            resCallback?.onFailed(path)
        }
    }

    /**
     * 分享相机生成的多媒体文件。
     *
     * @param context 上下文。
     * @param mediaFileName 文件名称，用于在缓存目录中查找是否存在文件缓存。
     * @param cache 缓存回调接口。
     * @param isPhoto 是否是图片类型文件。true 为图片，false 为视频。
     * @param statusCallback 执行状态回调，用于更新 UI 。
     * @param resCallback 分享结果回调。
     */
    @SuppressLint("CheckResult")
    @JvmOverloads
    public fun shareCameraMedia(
        context: Context,
        mediaFileName: String,
        cache: (ICameraMediaCallback.CacheCallback) -> Unit,
        isPhoto: Boolean,
        statusCallback: ICameraMediaCallback.ShareStatusCallback?,
        resCallback: ICameraMediaCallback.DownloadCallback? = null
    ) {
        val permission: String = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // Request code 10 is used; when requestPermission returns false the method returns without
        // calling any callback.
        if (!PermissionUtils.requestPermission(context, permission, 10)) return

        if (!PermissionUtils.hasStoragePermission()) {
            // With a result callback the failure goes there; without one a toast is shown instead.
            if (resCallback != null)
                resCallback.onFailed("no permission")
            else
                CameraToastUtil.shortToast(
                    context, R.string.pps_not_storage
                )
            return
        }

        // Share the cached file directly if it exists; otherwise fetch it first.
        val cachePath = IPCCameraUtils.CACHE_PATH
        val file = File(cachePath, mediaFileName)
        if (file.exists()) {
            L.d(TAG, "mediaFile exists")
            share(context, file.absolutePath, isPhoto, resCallback)
            return
        }
        // This is reached only on a cache miss, so the status callback hears of a download only
        // when one is needed.
        statusCallback?.onStartDownload()

        Observable.create<Any?> {
            val nonNullCallback = object : ICameraMediaCallback.CacheCallback {
                override fun onSuccess(path: Any?) {
                    // The emitted path is not used by the subscriber, which shares
                    // file.absolutePath, so the cache function must leave the file under
                    // mediaFileName in the cache directory.
                    it.onNext(path)
                    it.onComplete()
                }

                override fun onFailed(message: String?) {
                    it.onError(Throwable(message))
                }

            }
            // Because of subscribeOn, the cache function is invoked on the main thread.
            cache(nonNullCallback)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both handlers run on the main thread, so share can start the chooser activity
                // from here.
                share(context, file.absolutePath, isPhoto, resCallback)
            }, {
                // Download errors are logged and reported to the result callback.
                L.e(TAG, "cache error: $it")
                // A null error message falls back to the file path.
                resCallback?.onFailed(it.message ?: file.absolutePath)
            })
    }
}
