package com.calverex.smart.plugin.tuniimagepickermanager.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.calverex.smart.plugin.tuniimagepickermanager.extend.mimeType
import java.io.File

/** The media file's duration in ms (0 when unreadable). */
fun File.duration(): Long {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(absolutePath)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
    } catch (e: Exception) {
        0
    } finally {
        retriever.release()
    }
}

/** The file's MIME type from its name. */
fun File.mimeType(context: Context): String = Uri.fromFile(this).mimeType(context)
