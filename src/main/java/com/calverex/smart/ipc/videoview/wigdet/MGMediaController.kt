/*
 * Bottom playback bar for a video view: it inflates a layout with a play button, a time label, a
 * progress SeekBar and a full-screen button, and forwards their clicks and seeks to one
 * IMediaControl callback. The owning player drives the bar the other way, through the public
 * setters for play state, orientation, 0–100 progress and elapsed/total time. Until
 * setMediaControl is called, every user action is dropped, because each forward is a null-safe
 * call on mMediaControl. Time text is rendered as mm:ss pairs in UTC.
 */
package com.calverex.smart.ipc.videoview.wigdet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.calverex.smart.ipc.utils.Constants
import com.calverex.smart.ipc.videoview.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * 屏幕底部控件
 */
class MGMediaController : FrameLayout, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    var mImgPlay: ImageView? = null
    var mTxtTime: TextView? = null
    var mProgressSeekBar: SeekBar? = null
    var mImgFullScreen: ImageView? = null

    /**
     * Receives play, full-screen and seek events. It stays null until setMediaControl is called,
     * and while it is null the listeners below do nothing.
     */
    var mMediaControl: IMediaControl? = null

    /**
     * 设置控制器
     *
     * @param mediaControl
     */
    fun setMediaControl(mediaControl: IMediaControl) {
        mMediaControl = mediaControl
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * 由控制器调用播放结束后赋值的自定义回调
     *
     * @param allTime
     */
    fun playFinish(allTime: Int) {
        // Forces the bar to its end and shows total/total, so allTime 80000 yields 01:20/01:20. It
        // then switches the button to the paused look.
        mProgressSeekBar?.progress = 100
        setPlayProgressTxt(allTime, allTime)
        setPlayState(Constants.PlayState.PAUSE)
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    fun initView(context: Context) {
        // The layout must be inflated into this FrameLayout before the findViewById lookups.
        // Otherwise every view field stays null and the setters below silently do nothing.
        inflate(context, R.layout.video_media_controller, this)
        mImgPlay = findViewById(R.id.camera_video_play)
        mProgressSeekBar = findViewById(R.id.camera_media_controller_progress)
        mTxtTime = findViewById(R.id.camera_video_time)
        mImgFullScreen = findViewById(R.id.camera_video_screen_iv)
        mProgressSeekBar?.setOnSeekBarChangeListener(this)
        mImgPlay?.setOnClickListener(this)
        mImgFullScreen?.setOnClickListener(this)
        // Starts in portrait with the paused look, so the bar is consistent before the player
        // sends any state.
        setViewType(Constants.ViewType.PORTRAIT)
        setPlayState(Constants.PlayState.PAUSE)
    }

    override fun onClick(v: View?) {
        // Dispatches by view id, and clicks from any other id are ignored.
        when (v?.id) {
            R.id.camera_video_play -> mMediaControl?.onPlayClick()
            R.id.camera_video_screen_iv -> mMediaControl?.onConfigurationChanged()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags are forwarded, so progress set by setProgressBar or playFinish is not
        // echoed back to the controller.
        if (fromUser) {
            mMediaControl?.onProgressClick(Constants.ProgressState.PROGRESS, progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // A drag is reported as START (progress always 0), then PROGRESS updates while the user
        // moves the thumb, then END with the final bar position.
        mMediaControl?.onProgressClick(Constants.ProgressState.START, 0)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val progress = seekBar!!.progress
        mMediaControl?.onProgressClick(Constants.ProgressState.END, progress)
    }

    /**
     * 设置播放和暂停界面状态
     *
     * @param playState
     */
    fun setPlayState(playState: Constants.PlayState) {
        // Picks camera_video_play only for PLAY, and every other state gets camera_video_pause.
        mImgPlay?.setImageResource(
            if (playState === Constants.PlayState.PLAY) R.drawable.camera_video_play else R.drawable.camera_video_pause
        )
    }

    /**
     * 设置Progress
     *
     * @param progress
     * @param secondProgress
     */
    fun setProgressBar(progress: Int, secondProgress: Int) {
        var progress = progress
        var secondProgress = secondProgress
        // Both values are clamped to 0..100 before they reach the SeekBar, so (130, -5) becomes
        // (100, 0).
        if (progress < 0) {
            progress = 0
        }
        if (progress > 100) {
            progress = 100
        }
        if (secondProgress < 0) {
            secondProgress = 0
        }
        if (secondProgress > 100) {
            secondProgress = 100
        }
        mProgressSeekBar?.progress = progress
        mProgressSeekBar?.secondaryProgress = secondProgress
    }

    /**
     * 设置播放时间
     *
     * @param nowSecond
     * @param allSecond
     */
    fun setPlayProgressTxt(nowSecond: Int, allSecond: Int) {
        val time: String = getPlayTime(nowSecond, allSecond)
        mTxtTime?.text = time
    }

    /**
     * 设置全屏或半屏界面状态
     *
     * @param viewType
     */
    fun setViewType(viewType: Constants.ViewType) {
        // The selected state is true only for LANDSCAPE, and any other ViewType clears it.
        mImgFullScreen?.isSelected = (viewType === Constants.ViewType.LANDSCAPE)
    }

    /**
     * 毫秒转成playTime，每个值大于0时格式化，否则该部分为 00:00
     *
     * @param playSecond
     * @param allSecond
     * @return
     */
    private fun getPlayTime(playSecond: Int, allSecond: Int): String {
        val playTime = StringBuilder()
        // Zero or negative values skip formatting and print 00:00, so (0, 80000) gives
        // 00:00/01:20.
        playTime.append(if (playSecond > 0) formatPlayTime(playSecond.toLong()) else "00:00")
        playTime.append("/")
        playTime.append(if (allSecond > 0) formatPlayTime(allSecond.toLong()) else "00:00")
        return playTime.toString()
    }

    /**
     * 获取播放时间字符串
     *
     * @param time 时间
     * @return 例如01:20
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatPlayTime(time: Long): String {
        // Treats time as milliseconds since the epoch and keeps only minutes and seconds: 80000
        // becomes 01:20, and values of an hour or more wrap, so 3700000 shows 01:40. UTC keeps the
        // device time zone from adding an offset.
        val formatter = SimpleDateFormat("mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date(time))
    }

    /**
     * 回调
     */
    interface IMediaControl {
        /**
         * 点击播放
         */
        fun onPlayClick()

        /**
         * 点击切换全屏
         */
        fun onConfigurationChanged()

        /**
         * 点击进度条
         *
         * @param state
         * @param progress
         */
        fun onProgressClick(state: Constants.ProgressState, progress: Int)
    }
}
