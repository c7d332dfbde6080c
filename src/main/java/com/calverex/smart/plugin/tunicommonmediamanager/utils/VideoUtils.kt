/*
 * Reads video metadata through MediaMetadataRetriever and checks clip bounds against the video's
 * length. getVideoDuration reads the duration in milliseconds, getVideoInfo wraps it in a
 * VideoInfo, and checkClipVideoParams compares the clip bounds with it. Read failures are printed,
 * not thrown, and give 0 or a 0x0 Size.
 */
package com.calverex.smart.plugin.tunicommonmediamanager.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import com.calverex.smart.plugin.tunicommonmediamanager.transcoding.VideoInfo
import java.io.IOException

@Throws(IOException::class)
internal fun checkClipVideoParams(context: Context, src: String, startClipMillSec: Long, endClipMillSec: Long,
    fail: (msg: String, code: Int) -> Unit): Boolean {
    // An unreadable source gives duration 0, so any start above 0 fails here.
    val videoDuration = getVideoInfo(context, src).duration
    if (startClipMillSec > videoDuration) {
        fail("startClipMillSec error", 1)
        return false
    }
    // Equal bounds fail too, for example 5000 and 5000.
    if (startClipMillSec >= endClipMillSec) {
        fail("startClipMillSec >= endClipMillSec", 1)
        return false
    }
    return true
}

@Throws(IOException::class)
fun getVideoDuration(context: Context, mediaPath: String): Long {
    var duration = 0L
    val mmr = MediaMetadataRetriever()
    try {
        mmr.setDataSource(context, Uri.parse(mediaPath))
        // If the key is missing, the !! throws, the catch handles it, and 0 is returned.
        duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Releases the retriever on both success and failure.
        mmr.release()
    }
    return duration
}


@Throws(IOException::class)
fun getVideoInfo(context: Context, mediaPath: String): VideoInfo {
    val videoInfo = VideoInfo()
    videoInfo.mMediaPath = mediaPath
    videoInfo.duration = getVideoDuration(context, videoInfo.mMediaPath)
    return videoInfo
}

@Throws(IOException::class)
fun getVideoResolution(context: Context, mediaPath: String): Size {
    val media = MediaMetadataRetriever()
    try {
        media.setDataSource(context, Uri.parse(mediaPath))
        val width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        // If only one side is present, the other's !! throws, and the catch leads to Size(0, 0).
        return if ((width?.isNotEmpty() == true) || (height?.isNotEmpty() == true)) {
            Size(width!!.toInt(), height!!.toInt())
        } else Size(0, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        media.release()
    }
    return Size(0, 0)
}
