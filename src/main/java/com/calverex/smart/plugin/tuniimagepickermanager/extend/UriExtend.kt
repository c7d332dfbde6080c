package com.calverex.smart.plugin.tuniimagepickermanager.extend

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface

/** Width and height in pixels of the image behind the URI ({0, 0} when unreadable). */
fun Uri.imageSize(context: Context): IntArray {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    try {
        context.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return intArrayOf(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
}

/** The EXIF orientation as "up", "right", "down" or "left" (with "-mirrored" when flipped); "up" when unknown. */
fun Uri.imageOrientation(context: Context): String {
    val exif = try {
        context.contentResolver.openInputStream(this)?.use { ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }
    } catch (e: Exception) {
        null
    } ?: ExifInterface.ORIENTATION_NORMAL
    return when (exif) {
        ExifInterface.ORIENTATION_ROTATE_90 -> "right"
        ExifInterface.ORIENTATION_ROTATE_180 -> "down"
        ExifInterface.ORIENTATION_ROTATE_270 -> "left"
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> "up-mirrored"
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> "down-mirrored"
        ExifInterface.ORIENTATION_TRANSPOSE -> "left-mirrored"
        ExifInterface.ORIENTATION_TRANSVERSE -> "right-mirrored"
        else -> "up"
    }
}

/** The MIME type ("image/jpeg"): the content resolver's, else from the file extension; "" when unknown. */
fun Uri.mimeType(context: Context): String {
    val type = if (scheme == "content") context.contentResolver.getType(this) else null
    return type ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(toString()).lowercase())
    ?: mimeTypeByExtension(lastPathSegment ?: "")
}

internal fun mimeTypeByExtension(name: String): String = when (name.substringAfterLast('.', "").lowercase()) {
    "jpg", "jpeg" -> "image/jpeg"
    "png" -> "image/png"
    "gif" -> "image/gif"
    "webp" -> "image/webp"
    "mp4" -> "video/mp4"
    "3gp" -> "video/3gpp"
    else -> ""
}
