package com.calverex.smart.album.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.VideoView
import com.calverex.smart.album.bean.MediaBean

/**
 * A video of the round-screen album: a tap on the picture starts or stops it; it follows the
 * page's seek bar and shows its controls unless the page is immersed.
 */
class AlbumRoundVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnAlbumVideoViewListener {
        fun onPlayStateChanged(start: Boolean)

        fun onClickVideoView()

        fun onStartVideoWhenStopTrackingTouch()

        fun onProgressChanged(progress: Int, max: Int)
    }

    private val videoView = VideoView(context)
    private var listener: OnAlbumVideoViewListener? = null
    private var tracking = false

    var mediaBean: MediaBean? = null
        private set

    var isPlaying = false
        private set

    var controlsShown = true
        private set

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        videoView.setOnCompletionListener { setPlaying(false) }
        videoView.setOnClickListener {
            if (isPlaying) stopVideo() else startVideo()
            listener?.onClickVideoView()
        }
    }

    fun setData(bean: MediaBean) {
        if (mediaBean !== bean) stopVideo()
        mediaBean = bean
        videoView.setVideoURI(bean.mediaUri)
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener?) {
        this.listener = listener
    }

    fun startVideo() {
        if (mediaBean == null) return
        videoView.start()
        setPlaying(true)
    }

    fun stopVideo() {
        if (!isPlaying) return
        videoView.pause()
        setPlaying(false)
    }

    private fun setPlaying(playing: Boolean) {
        isPlaying = playing
        listener?.onPlayStateChanged(playing)
    }

    fun onImmersionModeChanged(isImmersed: Boolean, animate: Boolean) {
        controlsShown = !isImmersed
    }

    /** The page came back: the video starts again from where it was paused. */
    fun onActivityRestart() {
        if (isPlaying) videoView.start()
    }

    /** The seek bar moved to progress (per mille of the video). */
    fun onProgressChanged(progress: Int) {
        val duration = videoView.duration
        if (tracking && duration > 0) videoView.seekTo((duration.toLong() * progress / 1000).toInt())
        listener?.onProgressChanged(progress, 1000)
    }

    fun onStartTrackingTouch() {
        tracking = true
        stopVideo()
    }

    fun onStopTrackingTouch() {
        tracking = false
        startVideo()
        listener?.onStartVideoWhenStopTrackingTouch()
    }
}
