package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Saves media into the shared photo album (MediaStore, DCIM/Camera).
 */
object AlbumUtils {
    /**
     * Copies the file into the album and returns the new item's URI as text ("" when the album
     * refused it). modifyCreationDate dates the copy now instead of the file's own date.
     */
    fun saveToAlbum(context: Context, filePath: String, mimeType: String, isImage: Boolean, modifyCreationDate: Boolean): String {
        val file = File(filePath)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera")
            val time = if (modifyCreationDate) System.currentTimeMillis() else file.lastModified()
            put(MediaStore.MediaColumns.DATE_ADDED, time / 1000)
            put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000)
        }
        val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val uri = context.contentResolver.insert(collection, values) ?: return ""
        return try {
            context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
            uri.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { context.contentResolver.delete(uri, null, null) }
            ""
        }
    }
}
