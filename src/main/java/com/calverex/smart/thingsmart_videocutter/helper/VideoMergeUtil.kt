package com.calverex.smart.thingsmart_videocutter.helper

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.thingsmart_videocutter.listener.MergeVideoListener
import java.nio.ByteBuffer

/**
 * Cuts start..end (ms) of a video into an MP4 without re-encoding: the video and audio samples of
 * that part are copied, their times shifted to begin at 0.
 */
class VideoMergeUtil {

    fun mergeVideo(srcPath: String, destPath: String, startMillSec: Long, endMillSec: Long, listener: MergeVideoListener) {
        val videoExtractor = MediaExtractor()
        val audioExtractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            videoExtractor.setDataSource(srcPath)
            audioExtractor.setDataSource(srcPath)
            val videoTrack = findTrack(videoExtractor, "video/")
            if (videoTrack < 0) {
                listener.failure(1)
                return
            }
            val audioTrack = findTrack(audioExtractor, "audio/")
            if (audioTrack < 0) {
                listener.failure(2)
                return
            }
            muxer = MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val videoFormat = videoExtractor.getTrackFormat(videoTrack)
            val audioFormat = audioExtractor.getTrackFormat(audioTrack)
            val muxVideo = muxer.addTrack(videoFormat)
            val muxAudio = muxer.addTrack(audioFormat)
            muxer.start()
            copy(videoExtractor, videoTrack, videoFormat, muxer, muxVideo, startMillSec * 1000, endMillSec * 1000)
            copy(audioExtractor, audioTrack, audioFormat, muxer, muxAudio, startMillSec * 1000, endMillSec * 1000)
            muxer.stop()
            listener.success()
        } catch (e: Exception) {
            L.e("VideoMergeUtil", "mergeVideo: $e")
            listener.failure(3)
        } finally {
            videoExtractor.release()
            audioExtractor.release()
            try {
                muxer?.release()
            } catch (e: Exception) {
                // already released
            }
        }
    }

    private fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int {
        for (i in 0 until extractor.trackCount) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true) return i
        }
        return -1
    }

    private fun copy(extractor: MediaExtractor, track: Int, format: MediaFormat, muxer: MediaMuxer, muxTrack: Int, startUs: Long, endUs: Long) {
        extractor.selectTrack(track)
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        val size = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) else 1024 * 1024
        val buffer = ByteBuffer.allocate(size)
        val info = MediaCodec.BufferInfo()
        while (true) {
            buffer.clear()
            info.offset = 0
            info.size = extractor.readSampleData(buffer, 0)
            if (info.size < 0) break
            val time = extractor.sampleTime
            if (time > endUs) break
            info.presentationTimeUs = maxOf(0L, time - startUs)
            info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
            muxer.writeSampleData(muxTrack, buffer, info)
            if (!extractor.advance()) break
        }
        extractor.unselectTrack(track)
    }
}
