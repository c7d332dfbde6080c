/*
 * Saves a camera video under savePath and registers it with the album. It first checks storage
 * permission, then reports success at once if the target file already exists. Otherwise it hands
 * the caller a CacheCallback through the cache lambda, and the caller fills the file and calls
 * onSuc. Each result goes to resCallback when one is given; on the permission, existing-file and
 * error paths a toast is shown instead when it is null. copyFile is a standalone byte copier.
 */
package com.calverex.smart.camera.panelimpl.videoedit.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import com.calverex.smart.base.R as BaseR
import com.calverex.smart.camera.panelimpl.R
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.camera.utils.PermissionUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object DownloadVideoUtil {
    const val TAG = "DownloadVideoUtil"

    @SuppressLint("CheckResult")
    @JvmOverloads
    fun downloadCameraMedia(
        context: Context,
        mediaFileName: String,
        savePath: String,
        cache: (CacheCallback.() -> Unit),
        resCallback: DownloadCallback? = null
    ) {
        //1.请求存储权限
        if (!PermissionUtils.requestPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        ) {
            // When requestPermission returns false, the method ends here with no callback and no
            // toast.
            return
        }
        //有存储权限才可以继续下一步
        if (!PermissionUtils.hasStoragePermission()) {
            // onFailed returns Unit, so the toast after the Elvis runs only when resCallback is
            // null.
            resCallback?.onFailed("no permission")
                ?: CameraToastUtil.shortToast(context, BaseR.string.pps_not_storage)
            return
        }
        //2.本地媒体文件是否已存在
        val mediaFile = File(savePath, mediaFileName)
        val mediaScannerUtils = MediaScannerUtils(context)
        // A file already present at savePath/mediaFileName counts as a success, and cache is never
        // called.
        if (mediaScannerUtils.checkMediaFileExists(mediaFile, false)) {
            L.i(TAG, "mediaFile exists")
            // An existing file reports the path of mediaFile, while a fresh save reports the
            // path returned by notifyAlbum.
            resCallback?.onSuccess(mediaFile.absolutePath)
                ?: CameraToastUtil.shortToast(
                    context, context.getString(
                        R.string.ipc_save_photo_reminder
                    )
                )
            return
        }
        //3.下载缓冲视频
        Observable.create<Boolean> {
            // The stream emits only when the caller invokes onSuc; if cache never calls it,
            // neither handler runs.
            cache(object : CacheCallback {
                override fun onSuc() {
                    // onNext comes before onComplete so the success handler runs exactly once.
                    it.onNext(true)
                    it.onComplete()
                }
            })
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    //保存到相册去
                    val savePath =
                        MediaScannerUtils(context).notifyAlbum(mediaFile.absolutePath, "video/mp4")
                    // With no resCallback, this path shows no toast, unlike the others.
                    resCallback?.onSuccess(savePath)
                },
                {
                    it.printStackTrace()
                    // Exceptions thrown inside cache arrive here, and their message may be null.
                    resCallback?.onFailed(it.message)
                        ?: CameraToastUtil.shortToast(context, R.string.fail)
                })
    }

    interface DownloadCallback {
        /**
         *  参数：文件存储路径
         */
        fun onSuccess(path: String?)
        fun onFailed(error: String?)
    }

    interface CacheCallback {
        fun onSuc()
    }

    /**
     * Only IOException is caught and logged, so a caller cannot tell a failed copy from a
     * successful one.
     */
    fun copyFile(source: String?, dst: String?) {
        try {
            val inFilePath = File(source)
            val outFilePath = File(dst)
            // use closes both streams even if a read or write throws, with the output stream
            // closed first.
            FileInputStream(inFilePath).use {
                FileOutputStream(outFilePath).use { out ->
                    val bytes = ByteArray(1024 * 8)
                    var len: Int
                    // also stores the count in len before the comparison; read returns -1 at end
                    // of stream, so the loop stops on any non-positive count.
                    while (it.read(bytes).also { len = it } > 0) {
                        out.write(bytes, 0, len)
                    }
                }
            }
        } catch (e: IOException) {
            L.e(TAG, "copy file fail," + e.message)
        }
    }
}
