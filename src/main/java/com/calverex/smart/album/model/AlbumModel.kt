package com.calverex.smart.album.model

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MediaTimeBean
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The photos and videos of the album folders: the folders named by extraAbsolutePaths (and
 * extraAlbumNames under the app's pictures folder). Files are read off the main thread; the
 * results come back through the handler.
 */
class AlbumModel(
    private val context: Context,
    private val handler: Handler,
    private val extraAlbumNames: Array<String>?,
    private val extraAbsolutePaths: Array<String>?
) {
    private val executor = Executors.newSingleThreadExecutor()
    @Volatile
    private var destroyed = false

    private fun folders(): List<File> {
        val list = mutableListOf<File>()
        extraAbsolutePaths?.forEach { list.add(File(it)) }
        val pictures = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)
        extraAlbumNames?.forEach { name -> pictures?.let { list.add(File(it, name)) } }
        return list
    }

    private fun isVideo(name: String) = name.substringAfterLast('.', "").lowercase(Locale.ROOT) in VIDEO
    private fun isImage(name: String) = name.substringAfterLast('.', "").lowercase(Locale.ROOT) in IMAGE

    /** All media, newest first, with a header before each day. */
    fun findAllFiles(callback: (List<IMediaBean>) -> Unit) {
        executor.execute {
            val media = folders().flatMap { it.listFiles()?.toList() ?: emptyList() }
                .filter { it.isFile && (isImage(it.name) || isVideo(it.name)) }
                .sortedByDescending { it.lastModified() }
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val rows = mutableListOf<IMediaBean>()
            var lastDay: String? = null
            for (f in media) {
                val fileDay = day.format(Date(f.lastModified()))
                if (fileDay != lastDay) {
                    rows.add(MediaTimeBean(fileDay))
                    lastDay = fileDay
                }
                rows.add(MediaBean(Uri.fromFile(f), f.name, f.lastModified(), isVideo(f.name)))
            }
            post { callback(rows) }
        }
    }

    /** Deletes the files; answers the ones that are gone. */
    fun deleteFiles(list: List<MediaBean>, callback: (List<MediaBean>) -> Unit) {
        executor.execute {
            val deleted = list.filter { bean ->
                val uri = bean.mediaUri ?: return@filter false
                if (uri.scheme == "file") File(uri.path ?: "").delete()
                else try {
                    context.contentResolver.delete(uri, null, null) > 0
                } catch (e: Exception) {
                    false
                }
            }
            post { callback(deleted) }
        }
    }

    private fun post(action: () -> Unit) {
        if (!destroyed) handler.post { if (!destroyed) action() }
    }

    fun onDestroy() {
        destroyed = true
        executor.shutdown()
    }

    companion object {
        private val IMAGE = setOf("jpg", "jpeg", "png", "webp")
        private val VIDEO = setOf("mp4", "3gp", "mkv")
    }
}
