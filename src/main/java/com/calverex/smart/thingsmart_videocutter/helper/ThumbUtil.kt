package com.calverex.smart.thingsmart_videocutter.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Takes the strip's thumbnails off the video on a background thread: frame i at i x gap ms.
 */
class ThumbUtil(private val context: Context) {

    private var executor: ExecutorService? = null

    @Volatile
    private var stopped = false

    fun getThumb(path: String, gap: Int, count: Int, callback: (Bitmap, Int) -> Unit) {
        stopped = false
        val pool = executor ?: Executors.newSingleThreadExecutor().also { executor = it }
        pool.execute {
            val retriever = MediaMetadataRetriever()
            try {
                if (path.startsWith("/")) retriever.setDataSource(path) else retriever.setDataSource(context, Uri.parse(path))
                for (index in 0 until count) {
                    if (stopped) break
                    val frame = retriever.getFrameAtTime(index * gap * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                        ?: continue
                    callback(frame, index)
                }
            } catch (e: RuntimeException) {
                // a video without frames gives no thumbnails
            } finally {
                retriever.release()
            }
        }
    }

    fun stop() {
        stopped = true
    }

    fun release() {
        stop()
        executor?.shutdownNow()
        executor = null
    }
}
