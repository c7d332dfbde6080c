/*
 * Plays a camera device's local album video inside a ConstraintLayout that holds a video surface,
 * a play button, a seek bar, time labels and a loading image. setPresenter creates the video
 * surface, and setData binds the MediaContentBean to play. startPlay first stops the album file,
 * then stops the preview, then asks the presenter to play from a start second. Frames reach
 * p2pCameraListener only after registerP2pCameraListener; the first frame switches the state to
 * playing, and later frames move the seek bar. The shared state is playStatus, and setPlayStatus
 * reports its changes, while the host activity's lifecycle starts playback on resume, stops it on
 * pause and unregisters on destroy.
 */
package com.calverex.smart.ipc.localphotovideo.view

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.calverex.smart.album.R
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.calverex.smart.camera.utils.L
import com.calverex.smart.homepage.getAppString
import com.calverex.smart.ipc.camera.ui.databinding.LocalAlbumContentItemCameraviewBinding
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.uispecs.component.SeekBar
import java.nio.ByteBuffer
import java.util.Timer

/**
 * A custom view that plays a local album video of a camera device
 */
class LocalAlbumCameraView : ConstraintLayout {
    private lateinit var binding: LocalAlbumContentItemCameraviewBinding

    /**
     * Holds one of the PLAY_STATUS_* constants. Each constructor sets it to PLAY_STATUS_STOP, and
     * after that it changes only through setPlayStatus, so the listener sees every change.
     */
    private var playStatus: Int

    /**
     * Kept so that a later call to onImmersionModeChanged can cancel a fade that is still running
     * before it starts or sets a new alpha.
     */
    private var mControllerViewAnimator: ViewPropertyAnimator? = null

    private var mPlayIconAnimator: ViewPropertyAnimator? = null

    /**
     * The last frame timestamp, in seconds, that was pushed to the seek bar. It lets
     * p2pCameraListener post only one UI update per second of video instead of one per frame.
     */
    var currentProgressSecond: Long = 0

    private var isVideoCoverVisible: Boolean = true

    private var mMediaBean: MediaContentBean? = null
    private var hasUri: Boolean = false

    // The update timer
    private var mUpdateTimer: Timer? = null

    /**
     * Set only by setPresenter. While it is null, every play, pause, stop and preview request made
     * through it with ?. does nothing, and none of their callbacks run.
     */
    private var mPresenter: IAlbumContentPresenter? = null

    /**
     * Receives each status value passed to setPlayStatus.
     */
    private var onAlbumVideoViewListener: OnLocalAlbumVideoViewListener? = null

    companion object {
        private const val TAG = "LocalAlbumCameraView"

        // Status of play requests.
        // Represents as playing
        const val PLAY_STATUS_PLAYING = 1

        // Represents as paused
        const val PLAY_STATUS_PAUSE = 2

        // Represents as stopped
        const val PLAY_STATUS_STOP = 3

        // Represents as waiting for playback to start
        const val PLAY_STATUS_REQUEST_PLAY = 4
    }

    /**
     * Receives decoded frames once registerP2pCameraListener has added it, and onActivityDestroy
     * removes it. Every change to the UI is wrapped in post, so it runs on the view's UI thread
     * whatever thread delivers the frame.
     */
    val p2pCameraListener = object : AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            videoFrameInfo: ThingVideoFrameInfo?,
            camera: Any?
        ) {
            // With no media bound there is no duration to check timestamps against, so frames are
            // ignored.
            if (null == mMediaBean) {
                return
            }
            if (null == videoFrameInfo) {
                log("onReceiveFrameYUVData: videoFrameInfo is null")
                return
            }
            val bean = mMediaBean ?: return
            // The bean's duration is in milliseconds, and integer division turns it into whole
            // seconds. For example, 65500 ms gives 65 s.
            val durationMillis = bean.durationLong
            val duration = durationMillis / 1000
            // Playback only counts as started when a first frame arrives. This branch moves the
            // state from PLAY_STATUS_REQUEST_PLAY to PLAY_STATUS_PLAYING, enables the controls
            // again, hides the loading image and hides the play button.
            if (videoFrameInfo.isFirstFrame) {
                post {
                    setPlayStatus(PLAY_STATUS_PLAYING)
                    enablePlayOpertaion(true)
                    hideCameraLoading()
                    binding.ivLocalCameraPlay.visibility = GONE
                    setPlayIcon(R.drawable.local_album_start)
                }
            }
            // Timestamps past the duration are not shown. With a duration of 65 s, a frame stamped
            // 66 leaves the seek bar where it is.
            if (videoFrameInfo.timeStamp <= duration) {
                // Many frames share one second, so only a change of timestamp posts an update. For
                // example, 25 frames stamped 12 cause one post. While the stored value is 0,
                // frames stamped 0 still post, so the start position is refreshed.
                if (currentProgressSecond == 0L || currentProgressSecond != videoFrameInfo.timeStamp) {
                    currentProgressSecond = videoFrameInfo.timeStamp
                    post {
                        // The seek bar works in whole seconds, so its max is set again from the
                        // duration in seconds each time the progress moves.
                        binding.localCameraSeekBar.max = (durationMillis / 1000).toInt()
                        binding.localCameraSeekBar.progress = videoFrameInfo.timeStamp.toInt()
                        if (videoFrameInfo.isFirstFrame) {
                            log("position: $videoFrameInfo duration: $durationMillis")
                        }
                        // Multiplying by 1000 turns the seconds timestamp back into the
                        // milliseconds that parseDuration takes. For example, 12 becomes 12000.
                        binding.localCameraCurrentTime.text =
                            DeviceLocalAlbumTools.parseDuration(videoFrameInfo.timeStamp * 1000)
                    }
                }
            }

        }
    }

    /**
     * Interface for listening to video loading
     */
    interface VideoLoadListener {

        /**
         * Callback when video loaded
         * @param loadSuccess whether the video is available, null when there is no presenter
         * @param mediaBean MediaContentBean of current video item
         */
        fun onVideoLoaded(loadSuccess: Boolean?, mediaBean: MediaContentBean?)
    }

    /**
     * Interface for listening to play status changes
     */
    interface OnLocalAlbumVideoViewListener {

        /**
         * Callback when play status changed
         */
        fun onPlayStateChanged(playStatus: Int)
    }

    /**
     * Sets the listener notified when the play status changes
     */
    fun setOnAlbumVideoViewListener(listener: OnLocalAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
    }

    /**
     * All three constructors do the same setup: inflate the layout, set the stopped status, wire
     * the play button and seek bar, and observe the host activity's lifecycle.
     */
    constructor(context: Context) : super(context) {
        binding = LocalAlbumContentItemCameraviewBinding.inflate(LayoutInflater.from(context), this)
        playStatus = PLAY_STATUS_STOP
        // The play button toggles by status: playing pauses, paused resumes, stopped starts from
        // second 0. In PLAY_STATUS_REQUEST_PLAY a click does nothing, and the button is disabled
        // during that state anyway.
        binding.ivLocalCameraPlay.setOnClickListener { v ->
            if (isPlaying) {
                pausePlay()
            } else if (playStatus == PLAY_STATUS_PAUSE) {
                //play status is pause
                resumePlay()
            } else if (playStatus == PLAY_STATUS_STOP) {
                //play status is stop
                log("ivLocalCameraPlay click")
                startPlay()
            }
        }
        binding.localCameraSeekBar.setScrubberColor(-0x1)
        binding.localCameraSeekBar.setTrackColor(-0x1)
        binding.localCameraSeekBar.setRippleColor(-0x1)
        binding.localCameraSeekBar.setThumbColor(-0x1, -0x1)
        binding.localCameraSeekBar.setIndicatorPopupEnabled(false)
        // Only user drags record a new start second. The time label follows every progress change,
        // including those posted from frames.
        binding.localCameraSeekBar.setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int,
                                           fromUser: Boolean) {
                if (fromUser) {
                    this@LocalAlbumCameraView.onProgressChanged(progress)
                }
                binding.localCameraCurrentTime.text =
                    DeviceLocalAlbumTools.parseDuration(progress * 1000L)
            }

            // Touching the bar pauses playback, and releasing it restarts from the second chosen
            // while dragging.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                this@LocalAlbumCameraView.onStartTrackingTouch()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                this@LocalAlbumCameraView.onStopTrackingTouch()
            }
        })
        // Automatic start on resume, stop on pause and cleanup on destroy happen only when the
        // view's context is, or wraps, an AppCompatActivity. The observer is already set here
        // because property initializers run before a secondary constructor body.
        hostActivity?.lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * The AppCompatActivity the view's context is or wraps (a ContextWrapper around it), else null
     */
    private val hostActivity: AppCompatActivity?
        get() {
            // Walks down the baseContext chain until it reaches an AppCompatActivity or a context
            // that is not a ContextWrapper. For example, a ContextThemeWrapper around an activity
            // gives that activity, while the application context gives null.
            var c = context
            while (c !is AppCompatActivity && c is ContextWrapper) c = c.baseContext
            return c as? AppCompatActivity
        }

    /**
     * Only resume, pause and destroy are handled, and every other event is ignored. On resume,
     * startPlay does nothing unless setData has already bound a media bean.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                onActivityResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onActivityPause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onActivityDestroy()
            }
            else -> {}
        }
    }

    /**
     * Does the same setup as the one-argument constructor, passing attrs to the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LocalAlbumContentItemCameraviewBinding.inflate(LayoutInflater.from(context), this)
        playStatus = PLAY_STATUS_STOP
        binding.ivLocalCameraPlay.setOnClickListener { v ->
            if (isPlaying) {
                pausePlay()
            } else if (playStatus == PLAY_STATUS_PAUSE) {
                //play status is pause
                resumePlay()
            } else if (playStatus == PLAY_STATUS_STOP) {
                //play status is stop
                log("ivLocalCameraPlay click")
                startPlay()
            }
        }
        binding.localCameraSeekBar.setScrubberColor(-0x1)
        binding.localCameraSeekBar.setTrackColor(-0x1)
        binding.localCameraSeekBar.setRippleColor(-0x1)
        binding.localCameraSeekBar.setThumbColor(-0x1, -0x1)
        binding.localCameraSeekBar.setIndicatorPopupEnabled(false)
        binding.localCameraSeekBar.setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int,
                                           fromUser: Boolean) {
                if (fromUser) {
                    this@LocalAlbumCameraView.onProgressChanged(progress)
                }
                binding.localCameraCurrentTime.text =
                    DeviceLocalAlbumTools.parseDuration(progress * 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                this@LocalAlbumCameraView.onStartTrackingTouch()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                this@LocalAlbumCameraView.onStopTrackingTouch()
            }
        })
        hostActivity?.lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * Does the same setup as the one-argument constructor, passing attrs and defStyleAttr to the
     * superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {
        binding = LocalAlbumContentItemCameraviewBinding.inflate(LayoutInflater.from(context), this)
        playStatus = PLAY_STATUS_STOP
        binding.ivLocalCameraPlay.setOnClickListener { v ->
            if (isPlaying) {
                pausePlay()
            } else if (playStatus == PLAY_STATUS_PAUSE) {
                //play status is pause
                resumePlay()
            } else if (playStatus == PLAY_STATUS_STOP) {
                //play status is stop
                log("ivLocalCameraPlay click")
                startPlay()
            }
        }
        binding.localCameraSeekBar.setScrubberColor(-0x1)
        binding.localCameraSeekBar.setTrackColor(-0x1)
        binding.localCameraSeekBar.setRippleColor(-0x1)
        binding.localCameraSeekBar.setThumbColor(-0x1, -0x1)
        binding.localCameraSeekBar.setIndicatorPopupEnabled(false)
        binding.localCameraSeekBar.setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int,
                                           fromUser: Boolean) {
                if (fromUser) {
                    this@LocalAlbumCameraView.onProgressChanged(progress)
                }
                binding.localCameraCurrentTime.text =
                    DeviceLocalAlbumTools.parseDuration(progress * 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                this@LocalAlbumCameraView.onStartTrackingTouch()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                this@LocalAlbumCameraView.onStopTrackingTouch()
            }
        })
        hostActivity?.lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * Whether the status is [PLAY_STATUS_PLAYING]
     */
    val isPlaying: Boolean
        get() = playStatus == PLAY_STATUS_PLAYING

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        log("onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        log("onDetachedFromWindow")
    }

    /**
     * Callback when activity onResume
     */
    private fun onActivityResume() {
        log("onActivityResume")
        // startPlay is called with its default start of 0, so coming back to the activity restarts
        // the video from the beginning, not from where it stopped.
        startPlay()
    }

    /**
     * Callback when activity restart
     */
    fun onActivityRestart() {

    }

    /**
     * Callback when activity onPause
     */
    private fun onActivityPause() {
        log("onActivityPause")
        // Uses the no-argument stopPlay, which also resets the seek bar and time label to 0 before
        // it asks the presenter to stop.
        stopPlay()
    }

    /**
     * Callback when activity onDestroy
     */
    private fun onActivityDestroy() {
        log("onActivityDestroy")
        // Unregisters the frame listener first, so no posted update follows destruction, and then
        // detaches the observer so the lifecycle stops calling into this view.
        mPresenter?.p2PCamera?.removeOnP2PCameraListener(p2pCameraListener)
        hostActivity?.lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * Initialize CameraView
     * create videoView with the presenter's devid
     * [ThingCameraView.createVideoView]
     */
    private fun initCameraView() {
        // TextUtils.isEmpty is also true for null, so a missing presenter takes this early return
        // as well and no video surface is created.
        if (TextUtils.isEmpty(mPresenter?.devid)) {
            log("initCameraView: devid is empty")
            return
        }
        // When the surface is created, its handle goes to the presenter's p2PCamera. Clicks on the
        // surface are forwarded as performClick on this view, so click listeners set on the view
        // fire.
        binding.localCameraView.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                mPresenter?.p2PCamera?.generateCameraView(view)
            }

            override fun videoViewClick() {
                super.videoViewClick()
                this@LocalAlbumCameraView.performClick()
            }
        })
        binding.localCameraView.createVideoView(mPresenter?.devid)
    }

    /**
     * 播放本地相册文件
     */
    private fun doRealStartPlay(startTime: Int = 0) {
        log("doRealStartPlay enter")
        // Skips the request while the host activity is finishing. In that case neither callback
        // runs and the status stays at PLAY_STATUS_REQUEST_PLAY.
        if (hostActivity?.isFinishing == true) {
            log("doRealStartPlay: activity is finishing")
            return
        }

        mMediaBean?.let {
            log("doRealStartPlay $startTime")
            it.startTime = startTime
            mPresenter?.startPlayAlbumFile(it, object : OperationDelegateCallBack {
                // Nothing is done here, because PLAY_STATUS_PLAYING is set only when
                // p2pCameraListener sees the first frame.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    //do nothing here
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    // Shows the stream error with its code in the loading image, then enables the
                    // controls again so the user can retry.
                    setPlayStatus(PLAY_STATUS_STOP)
                    errorCameraUI(
                        com.calverex.smart.ipc.camera.ui.R.string.ipc_status_stream_failed,
                        com.calverex.smart.ipc.camera.ui.R.string.ipc_panel_monitor_retry,
                        errCode
                    )
                    enablePlayOpertaion(true)
                }
            }, object : OperationDelegateCallBack {
                // The second callback puts the view back in the stopped state with the play icon
                // shown, whichever way it completes.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    setPlayStatus(PLAY_STATUS_STOP)
                    binding.ivLocalCameraPlay.visibility = VISIBLE
                    setPlayIcon(R.drawable.local_album_stop)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    setPlayStatus(PLAY_STATUS_STOP)
                    binding.ivLocalCameraPlay.visibility = VISIBLE
                    setPlayIcon(R.drawable.local_album_stop)
                }
            })
        }
    }

    /**
     * Only stores the dragged second and does not seek. The seek happens when onStopTrackingTouch
     * calls startPlay. For example, dragging to 42 sets startTime to 42, and releasing calls
     * startPlay(42).
     */
    private fun onProgressChanged(progress: Int) {
        val media = mMediaBean ?: return
        media.startTime = progress
    }

    private fun onStartTrackingTouch() {
        log("onStartTrackingTouch")
        // pausePlay sets PLAY_STATUS_PAUSE at once, so frames that keep arriving while dragging do
        // not change the status.
        pausePlay()
    }

    private fun onStopTrackingTouch() {
        // post runs the restart after the current touch event has been handled, using whatever
        // startTime the last drag stored.
        post {
            log("onStopTrackingTouch")
            mMediaBean?.let {
                startPlay(it.startTime)
            }
        }
    }

    /**
     * 设置播放控制按钮icon
     *
     * @param resourceId 不同状态对应资源id
     */
    private fun setPlayIcon(resourceId: Int) {
        // The icon is set as the button's background, not its image source.
        binding.ivLocalCameraPlay.setBackgroundResource(resourceId)
    }


    /**
     * An immersed view goes to alpha 0 and a normal view to alpha 1, over 300 ms when animated.
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        val alpha = if (isImmersed) 0.0f else 1.0f
        // A hidden play icon is made visible so the alpha change can apply to it. The fade runs
        // only while playing; otherwise the alpha is set at once.
        if (binding.ivLocalCameraPlay.visibility == GONE) {
            binding.ivLocalCameraPlay.visibility = VISIBLE
        }
        if (isAnimate && isPlaying) {
            // Each animator is cancelled before a new one is made, so the alpha from the latest
            // call wins.
            mControllerViewAnimator?.cancel()
            mControllerViewAnimator = binding.localCameraControlLayout.animate()
                .alpha(alpha).setDuration(300)
            mControllerViewAnimator?.start()

            mPlayIconAnimator?.cancel()
            mPlayIconAnimator = binding.ivLocalCameraPlay.animate()
                .alpha(alpha).setDuration(300)
            mPlayIconAnimator?.start()
        } else {
            // Cancelling here stops a running fade from overwriting the alpha that is set directly
            // below.
            mControllerViewAnimator?.cancel()
            mPlayIconAnimator?.cancel()
            binding.localCameraControlLayout.alpha = alpha
            binding.ivLocalCameraPlay.alpha = alpha
        }
    }

    /**
     * The play button and the seek bar are always enabled or disabled together. They stay disabled
     * while a start or resume is pending, so no second request can be made.
     */
    private fun enablePlayOpertaion(enable: Boolean) {
        log("enablePlayOpertaion $enable")
        binding.ivLocalCameraPlay.isEnabled = enable
        binding.localCameraSeekBar.isEnabled = enable
    }

    private fun showCameraLoading() {
        // Hiding the play button keeps it from showing over the loading image.
        binding.ivLocalCameraPlay.visibility = GONE
        binding.localCameraLoadingImg.visibility = VISIBLE
        binding.localCameraLoadingImg.setState(
            1,
            context.getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_status_stream)
        )
    }

    private fun hideCameraLoading() {
        binding.localCameraLoadingImg.visibility = GONE
    }

    /**
     * Builds the message as text followed by the code in brackets, for example "…(-3)", with the
     * second string shown as the retry text.
     */
    private fun errorCameraUI(strId: Int, stringId: Int, errcode: Int) {
        binding.localCameraLoadingImg.setErrorState(
            getAppString(strId) + "(" + errcode + ")",
            getAppString(stringId)
        )
    }

    /**
     * 设置播放状态
     */
    private fun setPlayStatus(status: Int) {
        // Every status change passes through here, and the listener is called on whatever thread
        // called this method.
        log("setPlayStatus $status")
        playStatus = status
        onAlbumVideoViewListener?.onPlayStateChanged(playStatus)
    }


    /**
     * Start play
     * [stopPlay]
     * [doRealStartPlay]
     */
    fun startPlay(startTime: Int = 0) {
        // Sets the pending status, disables the controls and shows loading before the chain
        // starts. The chain then stops the album file, stops the preview and finally calls
        // doRealStartPlay. Without a bound bean nothing happens.
        mMediaBean?.let {
            log("startPlay")
            setPlayStatus(PLAY_STATUS_REQUEST_PLAY)
            enablePlayOpertaion(false)
            showCameraLoading()
            stopPlay(object : OperationDelegateCallBack {
                // Whether the album stop succeeds or fails, the chain goes on to stop the preview.
                // Only a failed preview stop ends it with an error.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    stopPreview(StartPlaySuccessCallback(this@LocalAlbumCameraView, startTime))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    stopPreview(StartPlayFailureCallback(this@LocalAlbumCameraView, startTime))
                }
            })
        }
    }

    /**
     * Pause play
     * [resumePlay]
     */
    private fun pausePlay() {
        // Status and icon change at once, without waiting for the presenter's answer, because
        // PausePlayCallback ignores the result.
        mMediaBean?.let {
            log("pausePlay")
            setPlayStatus(PLAY_STATUS_PAUSE)
            binding.ivLocalCameraPlay.visibility = VISIBLE
            setPlayIcon(R.drawable.local_album_stop)
            mPresenter?.pausePlayAlbumFile(PausePlayCallback())
        }
    }

    /**
     * Resume play
     * [pausePlay]
     */
    private fun resumePlay() {
        // Uses the same pending state as startPlay. On success the status stays at
        // PLAY_STATUS_REQUEST_PLAY and the loading image stays shown until p2pCameraListener
        // reports a first frame.
        mMediaBean?.let {
            log("resumePlay")
            setPlayStatus(PLAY_STATUS_REQUEST_PLAY)
            enablePlayOpertaion(false)
            showCameraLoading()
            mPresenter?.resumePlayAlbumFile(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    //do nothing here
                }

                // The stream connection error is shown, and the controls are enabled so the user
                // can try again.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    setPlayStatus(PLAY_STATUS_STOP)
                    setPlayIcon(R.drawable.local_album_stop)
                    errorCameraUI(
                        com.calverex.smart.ipc.camera.ui.R.string.ipc_errmsg_stream_connectfail,
                        com.calverex.smart.ipc.camera.ui.R.string.ipc_panel_monitor_retry, errCode
                    )
                    enablePlayOpertaion(true)
                }
            })
        }
    }

    private fun stopPreview(callBack: OperationDelegateCallBack) {
        log("stopPreview enter")
        // While the activity is finishing no stop is requested and callBack never runs, so the
        // startPlay chain ends here.
        if (hostActivity?.isFinishing == true) {
            log("stopPreview: activity is finishing")
            return
        }
        mPresenter?.stopPreview(callBack)
    }

    /**
     * Stops playback of the album file and reports the result to [callBack]
     */
    fun stopPlay(callBack: OperationDelegateCallBack) {
        // Does nothing when no media is bound, so callBack is then never called.
        mMediaBean?.let {
            log("stopPlay with callBack")
            mPresenter?.stopPlayAlbumFile(callBack)
        }
    }

    /**
     * Stop play, set [playStatus] to [PLAY_STATUS_STOP],
     * reset seek bar and hint time of current position,
     * and show the play icon
     */
    fun stopPlay() {
        // The UI goes back to stopped before the presenter answers, and StopPlayCallback ignores
        // the answer.
        log("stopPlay")
        setPlayStatus(PLAY_STATUS_STOP)
        binding.localCameraSeekBar.progress = 0
        binding.localCameraCurrentTime.text = DeviceLocalAlbumTools.parseDuration(0)
        binding.ivLocalCameraPlay.visibility = VISIBLE
        setPlayIcon(R.drawable.local_album_stop)
        stopPlay(StopPlayCallback())
    }

    /**
     * Binds a new item and resets the progress and time label. It does not stop a current
     * playback. The loading image stays until a first frame or an error, and setPresenter must
     * come first for the availability check to get a presenter.
     */
    fun setData(mediaBean: MediaContentBean?, videoLoadListener: VideoLoadListener?) {
        mMediaBean = mediaBean
        log("setData")
        binding.localCameraSeekBar.progress = 0
        binding.localCameraCurrentTime.text = DeviceLocalAlbumTools.parseDuration(0)
        showCameraLoading()
        // The total time label uses the bean's own duration string, not the milliseconds value
        // that p2pCameraListener reads.
        binding.localCameraTotalTime.text = mMediaBean?.duration
        videoLoadListener?.onVideoLoaded(mPresenter?.checkVideoAvailable(mMediaBean), mMediaBean)

    }

    /**
     * Callback of [stopPreview] started by [startPlay] after the stop succeeded
     */
    private class StartPlaySuccessCallback(private var mRef: LocalAlbumCameraView, private var startTime: Int) :
        OperationDelegateCallBack {
        /**
         * Continues the startPlay chain with the start second captured when startPlay was called.
         */
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            mRef.doRealStartPlay(startTime)
        }

        /**
         * A failed preview stop ends the chain: the state becomes stopped, the connection error is
         * shown and the controls are enabled again.
         */
        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            mRef.setPlayStatus(PLAY_STATUS_STOP)
            mRef.errorCameraUI(
                com.calverex.smart.ipc.camera.ui.R.string.ipc_errmsg_stream_connectfail,
                com.calverex.smart.ipc.camera.ui.R.string.ipc_panel_monitor_retry,
                errCode
            )
            mRef.enablePlayOpertaion(true)
        }
    }

    /**
     * Callback of [stopPreview] started by [startPlay] after the stop failed
     */
    private class StartPlayFailureCallback(private var mRef: LocalAlbumCameraView, private var startTime: Int) :
        OperationDelegateCallBack {
        /**
         * Behaves the same as StartPlaySuccessCallback. The two classes differ only in which
         * outcome of the album stop led to them.
         */
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            mRef.doRealStartPlay(startTime)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            mRef.setPlayStatus(PLAY_STATUS_STOP)
            mRef.errorCameraUI(
                com.calverex.smart.ipc.camera.ui.R.string.ipc_errmsg_stream_connectfail,
                com.calverex.smart.ipc.camera.ui.R.string.ipc_panel_monitor_retry,
                errCode
            )
            mRef.enablePlayOpertaion(true)
        }
    }

    /**
     * Both results are ignored, because pausePlay has already updated the status and the icon.
     */
    private class PausePlayCallback : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            // Do nothing here.
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            // Do nothing here.
        }
    }

    /**
     * StopPlayCallback is callback of [LocalAlbumCameraView.stopPlay]
     */
    private class StopPlayCallback : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {

        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {

        }
    }

    fun setPresenter(presenter: IAlbumContentPresenter?) {
        // Also creates the video surface for the presenter's devid. With a null presenter,
        // initCameraView only logs and returns.
        mPresenter = presenter
        initCameraView()
    }

    fun onStartDownload() {
        // Behaves like pressing pause, so the play button then offers to resume.
        pausePlay()
    }

    fun registerP2pCameraListener() {
        // Call this after setPresenter. Before then the presenter is null, nothing is registered
        // and no frames reach the view.
        mPresenter?.p2PCamera?.registerP2PCameraListener(p2pCameraListener)
    }

    private fun log(log: String) {
        // Adds the bound item's filename to each message, or "null" when no media is bound.
        L.i(TAG, log + " " + mMediaBean?.filename)
    }
}
