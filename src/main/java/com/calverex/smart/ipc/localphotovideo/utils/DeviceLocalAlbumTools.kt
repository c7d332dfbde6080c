package com.calverex.smart.ipc.localphotovideo.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.ipc.localphotovideo.model.ILocalAlbumContentModel
import io.reactivex.Observable
import java.io.File
import java.util.Locale

/**
 * File helpers of a device's local album (pictures and videos copied from the device).
 */
class DeviceLocalAlbumTools {
    /** The model told of failures. */
    var callback: ILocalAlbumContentModel? = null

    companion object {
        /** Whether the file at path decodes as a picture. */
        @JvmStatic
        fun checkImgAvailable(path: String?): Boolean {
            if (path == null || !File(path).isFile) return false
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            return options.outWidth > 0 && options.outHeight > 0
        }

        /** Whether the video file at path holds data. */
        @JvmStatic
        fun checkVideoAvailable(path: String?): Boolean {
            return path != null && File(path).isFile && File(path).length() > 0
        }

        /** Decodes the picture at path and hands it (null when it cannot be read) to callback. */
        @JvmStatic
        fun getBitmapViaFresco(path: String, callback: (Bitmap?) -> Unit) {
            callback(if (checkImgAvailable(path)) BitmapFactory.decodeFile(path) else null)
        }

        @JvmStatic
        fun deleteLocalFile(path: String?) {
            path ?: return
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }

        /** Shows the picture at path in ig; emits whether it could be shown. */
        @JvmStatic
        fun loadImgViaFresco(ig: DraweeView<GenericDraweeHierarchy>?, path: String): Observable<Boolean> {
            return Observable.fromCallable {
                val shown = checkImgAvailable(path)
                if (shown) {
                    ig?.setImageURI(Uri.fromFile(File(path)))
                }
                shown
            }
        }

        /** Milliseconds as "mm:ss" ("h:mm:ss" from an hour on). */
        @JvmStatic
        fun parseDuration(millis: Long): String {
            val seconds = millis / 1000
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
            else String.format(Locale.US, "%02d:%02d", m, s)
        }
    }
}
