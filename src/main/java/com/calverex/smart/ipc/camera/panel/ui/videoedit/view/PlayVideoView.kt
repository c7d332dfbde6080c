/*
 * Plays a local video file on a TextureView and can play a second overlay audio track alongside
 * it, reporting progress and play state to an OnAlbumVideoViewListener. The video MediaPlayer is
 * built only when the TextureView's surface becomes available and a video path is already set; it
 * prepares asynchronously, and onPrepared opens the way for seeks and starts. The overlay audio
 * player is built on first start, prepares synchronously, and restarts itself on completion only
 * while the video is playing. Boolean flags for init, prepared, video started and audio started
 * gate every public control, so calls made in the wrong state return without effect. While the
 * video plays, a Timer posts progress to the main thread.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.utils.ToastUtil
import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

@Keep
class PlayVideoView : ConstraintLayout {
    companion object {
        private const val TAG = "[VideoEdit]PlayVideoView"

        const val PLAY_ERROR_CODE_OUT_OFF_SIZE = "100"
    }

    /**
     * Created in initVideoMediaPlayer and released and nulled in unInitVideoMediaPlayer; stopVideo
     * only resets it, so the same instance is reused for the next source.
     */
    private var mVideoMediaPlayer: MediaPlayer? = null
    private var mgVideoView: TextureView? = null
    /**
     * Recreated by each monitorProgress call; it cancels itself once the video stops playing and
     * is cancelled on detach.
     */
    private var mUpdateTimer: Timer? = null
    /**
     * Wraps the TextureView's SurfaceTexture; it is replaced on each init and released on uninit.
     */
    private var mVideoSurface: Surface? = null
    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null
    /**
     * Set by startVideo and cleared by stopVideo and unInitVideoMediaPlayer; while false,
     * pauseVideo and resumeVideo do nothing.
     */
    private var mHasStartVideo = false
    /**
     * Becomes true only in onPrepared and gates seekVideoPlay, startVideo and resumeVideo.
     */
    private var mHasPrepared = false

    //记录overlay audio是否已开始播放
    private var mHasStartOverlayAudio = false

    private var mOverlayAudioPlayer: MediaPlayer? = null
    /**
     * Set once initialization gets past the URL check, so a repeated surface callback cannot set a
     * data source twice; it is cleared only when the surface is destroyed.
     */
    private var mHasInitVideoMediaPlayer = false
    private var mVideoUrl: String? = null
    private var mOverlayAudioUrl: Uri? = null
    /**
     * Set in onStartTrackingTouch only if the video was playing, and consumed by
     * onStopTrackingTouch.
     */
    private var shouldRestorePlaying = false

    /**
     * Each constructor inflates the layout before initVideoPlayer, because initVideoPlayer looks
     * up the TextureView by id.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.video_edit_video_player, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.video_edit_video_player, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.video_edit_video_player, this)
        initVideoPlayer()
    }

    /**
     * Returns at once when no overlay URI is set. The first call creates and configures the
     * player, and every call sets the data source and prepares again. MediaPlayer accepts
     * setDataSource only in its idle state, which stopOverlayAudio's reset restores.
     */
    private fun initOverlayAudioPlayer() {
        try {
            mOverlayAudioUrl ?: return
            if (mOverlayAudioPlayer == null) {
                mOverlayAudioPlayer = MediaPlayer()
                mOverlayAudioPlayer?.setOnCompletionListener {
                    //用audio的时长结束判断seek音频
                    if (mVideoMediaPlayer?.isPlaying != true) return@setOnCompletionListener
                    L.e(TAG, "audio play over, loop play again")
                    mOverlayAudioPlayer?.let {
                        it.seekTo(0)
                        it.start()
                    }
                }
                mOverlayAudioPlayer?.setOnErrorListener { mp, what, extra ->
                    onOverlayAudioError(mp, what, extra)
                    true
                }
                // Overlay audio runs at 0.2 while the video's own sound runs at 0.8.
                mOverlayAudioPlayer?.setVolume(0.2f, 0.2f)
                mOverlayAudioPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            mOverlayAudioPlayer?.setDataSource(context, mOverlayAudioUrl!!)
            // Looping stays off because the completion listener loops the audio only while the
            // video plays.
            mOverlayAudioPlayer?.isLooping = false
            // Prepares synchronously, so startOverlayAudio can seek and start right after this
            // returns.
            mOverlayAudioPlayer?.prepare()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Called from onSurfaceTextureAvailable. The old Surface is replaced before the URL check, so
     * without a URL the new surface is kept but no player is created, and mHasInitVideoMediaPlayer
     * stays false. setVideoData reaches only a player that already exists.
     */
    private fun initVideoMediaPlayer(surfaceTexture: SurfaceTexture) {
        if (mHasInitVideoMediaPlayer) {
            L.e(TAG, "initVideoMediaPlayer, has init video player")
            return
        }
        mVideoSurface?.release()
        val surface = Surface(surfaceTexture)
        mVideoSurface = surface
        try {
            mVideoUrl ?: return
            L.i(TAG, "initVideoMediaPlayer")
            // Set before anything can throw, so a failed setDataSource still blocks
            // re-initialization until the surface is destroyed.
            mHasInitVideoMediaPlayer = true
            if (mVideoMediaPlayer == null) {
                mVideoMediaPlayer = MediaPlayer().apply {
                    setOnBufferingUpdateListener { mp, percent -> }
                }
                // On completion the video rewinds to 0, the state is reported as paused, and the
                // overlay audio pauses. mHasStartVideo stays true, so resumeVideo can play the
                // video again from the start.
                mVideoMediaPlayer?.setOnCompletionListener {
                    L.i(TAG, "video OnCompletionListener")
                    resetVideoPlayerStatus()
                    setPlayerControllerState(true)
                    pauseOverlayAudio()
                    onAlbumVideoViewListener?.onPlayFinish()
                }

                // Reports progress 0 against the duration so the listener can size its progress
                // bar. Overlay audio that was started before preparation finished is resumed here.
                mVideoMediaPlayer?.setOnPreparedListener { mp ->
                    L.e(TAG, "video onPrepared")
                    mHasPrepared = true
                    if (mHasStartOverlayAudio) {
                        L.i(TAG, "video onPrepared, need resume audio")
                        resumeOverlayAudio()
                    }
                    onAlbumVideoViewListener?.onPrepare()
                    onAlbumVideoViewListener?.onProgressChanged(0, mp.duration)
                }
                mVideoMediaPlayer?.setOnVideoSizeChangedListener { mp, width, height ->
                    onVideoSizeChanged(
                        mp,
                        width,
                        height
                    )
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                mVideoMediaPlayer?.setOnErrorListener { mp, what, extra ->
                    onVideoError(
                        mp,
                        what,
                        extra
                    )
                    true
                }
                mVideoMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mVideoMediaPlayer?.setVolume(0.8f, 0.8f)
            }
            mVideoMediaPlayer?.setDataSource(mVideoUrl!!)
            mVideoMediaPlayer?.setSurface(surface)
            //异步prepare，若想尝试尽快显示帧，可以尝试使用prepare，但这样可能会阻塞界面显示
            mVideoMediaPlayer?.prepareAsync()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * At construction the reset is a no-op because mHasPrepared is still false. The texture
     * callbacks tie the player's lifetime to the surface: available creates it and destroyed
     * releases it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        resetVideoPlayerStatus()
        mgVideoView = findViewById(R.id.mg_video_view)
        mgVideoView ?: return
        mgVideoView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                L.i(TAG, "onSurfaceTextureAvailable")
                initVideoMediaPlayer(surfaceTexture)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                L.i(TAG, "onSurfaceTextureDestroyed")
                unInitVideoMediaPlayer()
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    /**
     * 定时将播放进度回调到外面，用于控制进度条；视频未在播放时停止定时器
     */
    private fun monitorProgress() {
        // Cancelling the old timer first keeps repeated starts from stacking timers.
        mUpdateTimer?.cancel()
        mUpdateTimer = Timer()
        mUpdateTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Each tick hops to the UI thread through post before it reads the player or calls
                // the listener.
                post {
                    if (isVideoPlaying()) {
                        mVideoMediaPlayer?.let {
                            // Skips ticks that would report a max of 0.
                            if (it.duration == 0) {
                                L.e(TAG, "duration is 0")
                                return@post
                            }
                            val currentProgress: Int = it.currentPosition
                            onAlbumVideoViewListener?.onProgressChanged(currentProgress, it.duration)
                        }
                    } else {
                        // The timer stops itself once playback stops; startVideo and resumeVideo
                        // start a new one.
                        mUpdateTimer?.cancel()
                    }
                }
            }
        }, 0, 16)
    }

    /**
     * Logs the error, shows a toast whose text is formatted with the what code, and returns true;
     * onVideoError does the same for the video.
     */
    private fun onOverlayAudioError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        L.e(TAG, "onOverlayAudioError ($what,$extra)")
        val msg = context.resources.getString(R.string.ipc_errmsg_play_error)
            .format(what.toString())
        ToastUtil.showToast(context, msg)
        return true
    }

    private fun onVideoError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        L.e(TAG, "onVideoError ($what,$extra)")
        val msg = context.resources.getString(R.string.ipc_errmsg_play_error)
            .format(what.toString())
        ToastUtil.showToast(context, msg)
        return true
    }

    /**
     * Fits the TextureView inside this view while keeping the video's aspect ratio. With the view
     * at 1080x1200 and a 1080x1920 video, the ratio 1.78 exceeds 1.11, so the height becomes 1200
     * and the width 1080/1920*1200 = 675. With a 1920x1080 video in a 1080x1920 view, the width
     * becomes 1080 and the height 1080*0.5625 = 607.
     */
    private fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        mgVideoView?.post {
            mVideoUrl ?: return@post
            // This throws ClassCastException if the TextureView's parent layout is not a
            // FrameLayout.
            val layoutParams = mgVideoView?.layoutParams as FrameLayout.LayoutParams
            val heightWidthRatio = height.toFloat() / width.toFloat()
            val newWidth: Int
            val newHeight: Int
            // Here this.width and this.height are the PlayVideoView's own size; the bare width and
            // height are the video's.
            if (heightWidthRatio > (this.height.toFloat()) / (this.width)) {
                newHeight = this.height
                newWidth = (width.toFloat() / height * newHeight).toInt()
            } else {
                newWidth = this.width
                newHeight = (newWidth * heightWidthRatio).toInt()
            }
            layoutParams.width = newWidth
            layoutParams.height = newHeight
            mgVideoView?.layoutParams = layoutParams
        }
    }

    /**
     * Only rewinds to 0, and does nothing before preparation.
     */
    private fun resetVideoPlayerStatus() {
        seekVideoPlay(0)
    }

    /**
     * Inverts the flag, because the listener receives isPlaying.
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        onAlbumVideoViewListener?.onPlayStateChanged(!isPause)
    }

    /**
     * Fully tears down the video player and clears its three flags; the overlay audio player is
     * left untouched.
     */
    private fun unInitVideoMediaPlayer() {
        L.i(TAG, "unInitVideoMediaPlayer")
        mVideoMediaPlayer?.stop()
        mVideoMediaPlayer?.reset()
        mVideoMediaPlayer?.release()
        mVideoMediaPlayer = null
        mVideoSurface?.release()
        mVideoSurface = null
        mHasInitVideoMediaPlayer = false
        mHasPrepared = false
        mHasStartVideo = false
    }

    fun isOverlayAudioPlaying(): Boolean {
        return mOverlayAudioPlayer?.isPlaying == true
    }

    fun isVideoPlaying(): Boolean {
        return mVideoMediaPlayer?.isPlaying == true
    }

    /**
     * Stops rather than pauses the overlay audio, which clears mHasStartOverlayAudio, so the audio
     * needs startOverlayAudio again.
     */
    fun onActivityRestart() {
        L.i(TAG, "onActivityRestart")
        pauseVideo()
        stopOverlayAudio()
        setPlayerControllerState(true)
        resetVideoPlayerStatus()
    }

    /**
     * The timer was cancelled on detach, so it is restarted here if the video is still playing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isVideoPlaying()) {
            monitorProgress()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mUpdateTimer?.cancel()
        mUpdateTimer = null
        resetVideoPlayerStatus()
    }

    /**
     * Seeks the video and moves the overlay audio to the matching point in its loop; ignored when
     * no player exists.
     */
    fun onProgressChanged(progress: Int) {
        mVideoMediaPlayer ?: return
        seekVideoPlay(progress)
        seekOverlayAudioSyncVideo(progress)
    }

    //开始拖动进度
    fun onStartTrackingTouch() {
        // Reports paused even when nothing was playing, but pauses the players and marks them for
        // resume only if the video was playing.
        setPlayerControllerState(true)
        if (isVideoPlaying()) {
            shouldRestorePlaying = true
            mVideoMediaPlayer?.pause()
            pauseOverlayAudio()
        }
    }

    //拖动进度结束
    fun onStopTrackingTouch() {
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            // Resumes 100 ms later; resumeOverlayAudio does nothing if the audio was never
            // started.
            postDelayed({
                resumeVideo()
                resumeOverlayAudio()
            }, 100L)
            // The listener is notified at once, before the delayed resume runs.
            onAlbumVideoViewListener?.onStartVideoWhenStopTrackingTouch()
        }
    }

    /**
     * Pauses only audio that was started and is currently playing.
     */
    fun pauseOverlayAudio() {
        if (mHasStartOverlayAudio) {
            if (!isOverlayAudioPlaying()) {
                L.i(TAG, "pauseOverlayAudio, has not play")
                return
            }
            L.i(TAG, "pauseOverlayAudio")
            mOverlayAudioPlayer?.pause()
        }
    }

    /**
     * Pauses only the video; the overlay audio is left alone.
     */
    fun pauseVideo() {
        if (!mHasInitVideoMediaPlayer) {
            L.w(TAG, "pauseVideo, has not init video player")
            return
        }
        if (!mHasStartVideo) {
            L.i(TAG, "pauseVideo, has not start")
            return
        }
        if (isVideoPlaying()) {
            L.i(TAG, "pauseVideo")
            setPlayerControllerState(true)
            if (isVideoPlaying()) {
                mVideoMediaPlayer?.pause()
            }
        }
    }

    /**
     * Leaves mHasStartOverlayAudio unchanged, and startOverlayAudio returns early while that flag
     * is true.
     */
    fun releaseOverlayAudioPlayer() {
        if (null == mOverlayAudioPlayer) {
            return
        }
        L.e(TAG, "releaseOverlayAudioPlayer")
        mOverlayAudioPlayer?.stop()
        mOverlayAudioPlayer?.reset()
        mOverlayAudioPlayer?.release()
        mOverlayAudioPlayer = null
    }

    fun resumeOverlayAudio() {
        if (!mHasStartOverlayAudio) {
            L.w(TAG, "resumeOverlayAudio, audio has not start")
            return
        }
        if (isOverlayAudioPlaying()) {
            L.w(TAG, "resumeOverlayAudio, audio has play")
            return
        }
        L.i(TAG, "resumeOverlayAudio")
        mOverlayAudioPlayer?.start()
    }

    /**
     * Requires the player to be initialized, prepared and already started once; it also restarts
     * the progress timer.
     */
    fun resumeVideo() {
        if (!mHasInitVideoMediaPlayer) {
            L.w(TAG, "resumeVideo, has not init video player")
            return
        }
        if (!mHasPrepared) {
            L.i(TAG, "resumeVideo, has not prepared")
            return
        }
        if (!mHasStartVideo) {
            L.i(TAG, "resumeVideo, has not start")
            return
        }
        if (isVideoPlaying()) {
            return
        }
        L.i(TAG, "resumeVideo")
        setPlayerControllerState(false)
        mVideoMediaPlayer?.start()
        monitorProgress()
    }

    /**
     * Maps a video position into the audio's loop: with 30000 ms of audio, a video position of
     * 70000 seeks to 10000. A zero or negative position seeks to 0.
     */
    fun seekOverlayAudioSyncVideo(videoPosition: Int) {
        mOverlayAudioPlayer ?: return
        if (!mHasStartOverlayAudio) {
            L.i(TAG, "seekOverlayAudioSyncVideo, not start")
            return
        }
        val duration = mOverlayAudioPlayer!!.duration
        val position = if (videoPosition > 0) videoPosition % duration else 0
        mOverlayAudioPlayer?.seekTo(position)
    }

    fun seekVideoPlay(msec: Int) {
        if (!mHasPrepared) {
            L.i(TAG, "seekVideoPlay, has not prepared")
            return
        }
        // From API 26, SEEK_CLOSEST lands on the nearest frame even if it is not a sync frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVideoMediaPlayer?.seekTo(
                msec.toLong(), MediaPlayer
                    .SEEK_CLOSEST
            )
        } else {
            mVideoMediaPlayer?.seekTo(msec)
        }
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
    }

    /**
     * Only stores the URI; it takes effect on the next initOverlayAudioPlayer.
     */
    fun setOverlayAudioUrl(url: Uri) {
        L.i(TAG, "setOverlayAudioUrl,url=$url")
        mOverlayAudioUrl = url
    }

    /**
     * Has no effect before the player exists; on creation the player gets 0.2 again.
     */
    fun setOverlayAudioVolume(leftVolume: Float, rightVolume: Float) {
        mOverlayAudioPlayer?.setVolume(leftVolume, rightVolume)
    }

    /**
     * Stores the path and rewinds the current video if it is prepared. It returns when the path is
     * null or the file is missing, and hands the source only to an existing player. If no player
     * exists yet, initVideoMediaPlayer picks up the path once the surface is available.
     */
    fun setVideoData(url: String?) {
        L.i(TAG, "setVideoData=$url")
        mVideoUrl = url
        resetVideoPlayerStatus()
        mVideoUrl ?: return
        if (!File(mVideoUrl!!).exists()) {
            L.w(TAG, "setVideoData, fail not exist")
            return
        }
        mVideoMediaPlayer?.setDataSource(mVideoUrl!!)
        // mHasPrepared turns true only later, in onPrepared.
        mVideoMediaPlayer?.prepareAsync()
    }

    fun setVideoVolume(leftVolume: Float, rightVolume: Float) {
        mVideoMediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    /**
     * Sets the flag before initializing, so the flag stays true even if initialization fails.
     */
    fun startOverlayAudio() {
        if (mHasStartOverlayAudio) {
            L.i(TAG, "startOverlayAudio, has not start")
            return
        }
        L.i(TAG, "startOverlayAudio")
        mHasStartOverlayAudio = true
        initOverlayAudioPlayer()
        mOverlayAudioPlayer?.seekTo(0)
        mOverlayAudioPlayer?.start()
    }

    /**
     * Replaces the overlay track, starts it from 0 and rewinds the video. resumeVideo acts only on
     * a video that was already started.
     */
    fun startOverlayAudioWithUrl(filePath: String) {
        L.i(TAG, "startOverlayAudioWithUrl,filePath=$filePath")
        stopOverlayAudio()
        //先设置音频路径
        val uri = Uri.fromFile(File(filePath))
        setOverlayAudioUrl(uri)
        startOverlayAudio()
        seekVideoPlay(0)
        if (!isVideoPlaying()) {
            resumeVideo()
        }
        L.i(TAG, "startOverlayAudioWithUrl,leave")
    }

    /**
     * Returns without starting if called before onPrepared has run; onPrepared itself never starts
     * playback.
     */
    fun startVideo() {
        if (mHasStartVideo) {
            L.i(TAG, "startVideo, has start")
            return
        }
        if (!mHasPrepared) {
            L.i(TAG, "startVideo, has not prepared")
            return
        }
        if (isVideoPlaying()) {
            L.i(TAG, "startVideo, has play")
            return
        }
        L.i(TAG, "startVideo")
        setPlayerControllerState(false)
        mVideoMediaPlayer?.start()
        mHasStartVideo = true
        monitorProgress()
    }

    /**
     * Stops and resets the current video, pauses the overlay audio and rewinds it to 0, loads the
     * new file, then tries to start it.
     */
    fun startVideoWithUrl(filePath: String) {
        L.i(TAG, "startVideoWithUrl,filePath=$filePath")
        stopVideo()
        pauseOverlayAudio()
        seekOverlayAudioSyncVideo(0)
        setVideoData(filePath)
        startVideo()
        if (mHasStartOverlayAudio) {
            resumeOverlayAudio()
        }
        L.i(TAG, "startVideoWithUrl,leave")
    }

    /**
     * Always resets the player to idle, keeping the instance, so the next initOverlayAudioPlayer
     * can set a data source again.
     */
    fun stopOverlayAudio() {
        L.i(TAG, "stopOverlayAudio")
        mHasStartOverlayAudio = false
        if (isOverlayAudioPlaying()) {
            mOverlayAudioPlayer?.stop()
        }
        mOverlayAudioPlayer?.reset()
    }

    /**
     * The reset returns the player to idle so setVideoData can load a new source. Clearing both
     * flags makes seek, start and resume wait for the next onPrepared.
     */
    fun stopVideo() {
        L.i(TAG, "stopVideo")
        setPlayerControllerState(true)
        if (isVideoPlaying()) {
            mVideoMediaPlayer?.stop()
        }
        mVideoMediaPlayer?.reset()
        mHasStartVideo = false
        mHasPrepared = false
    }

    /**
     * Progress and max are in milliseconds, with max being the video duration; onPlayStateChanged
     * receives true when playback starts or resumes.
     */
    interface OnAlbumVideoViewListener {

        fun onPlayFinish()

        fun onPlayStateChanged(isPlaying: Boolean)

        fun onPrepare()

        fun onProgressChanged(progress: Int, max: Int)

        fun onStartVideoWhenStopTrackingTouch()
    }
}
