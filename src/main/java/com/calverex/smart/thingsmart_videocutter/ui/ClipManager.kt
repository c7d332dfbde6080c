package com.calverex.smart.thingsmart_videocutter.ui

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.thingsmart_videocutter.Config
import com.calverex.smart.thingsmart_videocutter.bean.VideoClip
import com.calverex.smart.thingsmart_videocutter.bean.VideoInfo

/**
 * Reads the video's length and holds what the cutter shows: the video (strip of thumbnails) and
 * the chosen part, first from the start up to the longest allowed part.
 */
class ClipManager(private val context: Context) {

    val videoInfoLD = MutableLiveData<VideoInfo>()
    val videoClipLD = MutableLiveData<VideoClip>()

    val videoInfo: VideoInfo?
        get() = videoInfoLD.value

    val videoClip: VideoClip?
        get() = videoClipLD.value

    fun setData(path: String) {
        val retriever = MediaMetadataRetriever()
        val duration = try {
            if (path.startsWith("/")) retriever.setDataSource(path) else retriever.setDataSource(context, Uri.parse(path))
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
        val gap = Config.getThumbGap()
        val count = ((duration + gap - 1) / gap).toInt().coerceAtLeast(1)
        videoInfoLD.value = VideoInfo(path, duration, gap, count)
        videoClipLD.value = VideoClip(0, minOf(duration, Config.maxClipSectionMSec))
    }
}
