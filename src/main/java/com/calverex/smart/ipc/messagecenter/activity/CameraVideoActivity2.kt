/*
 * Plays a camera's recorded message video inside the shared media page and keeps its controls,
 * orientation and side actions in step with a presenter. onCreate reads intent extras and the
 * optional JSON extend string, builds the presenter from them, and then wires the listeners. User
 * actions go from the control bar to the presenter. The presenter calls back through the
 * ICameraVideoPlayView methods to switch icons, progress, loading, download and share views.
 * playVoice, playContinue, waitVideoToPlay and isAnimation are shared flags that carry state
 * between these callbacks and the lifecycle methods.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraIncludeVideoPanelNewBinding
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.activity.assist.CameraVideoSpeedAssist
import com.calverex.smart.ipc.messagecenter.helper.ScreenChangeHelper
import com.calverex.smart.ipc.messagecenter.presenter.CameraVideoPlayerPresenter
import com.calverex.smart.ipc.messagecenter.utils.ThingConfigUtils
import com.calverex.smart.ipc.messagecenter.videoplayer.EnhancedVideoPlayerController
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog

class CameraVideoActivity2 : BaseCameraMediaActivity(), View.OnClickListener,
    EnhancedVideoPlayerController.MediaPlayerControlImpl, ICameraVideoPlayView {

    /**
     * Nullable because it is created in initPresenter, which runs after initVideoData. The speed
     * label setup in initListener dereferences it with !!, so initPresenter must run first.
     */
    private var playerPresenter: CameraVideoPlayerPresenter? = null
    private lateinit var videoBinding: CameraIncludeVideoPanelNewBinding
    /**
     * Set only by showUploadingImg. Nothing in this class sets it back to false, so once set,
     * every later startPlay call returns early.
     */
    private var waitVideoToPlay = false
    /**
     * Starts from the "playDuration" extra and is overwritten by each updatePlayProgress.
     * finishPlay and the progress text use it as the total length.
     */
    private var playDuration = 0
    /**
     * The user's last mute choice. It is passed to every videoPlay or videoResume call so that
     * restarting or resuming keeps the same audio state.
     */
    private var playVoice = false
    /**
     * Records that onPause paused an active playback, so onResume resumes only what the pause
     * interrupted.
     */
    private var playContinue = false
    private var videoPrefix: Long = 0
    private var videoEventTime = 0L
    private var screenChangeHelper: ScreenChangeHelper? = null
    private var cameraVideoSpeedAssist: CameraVideoSpeedAssist? = null
    /**
     * True from an animation's start until its end. While it is true, playAni does not start
     * another animation.
     */
    private var isAnimation = false

    private var mCameraFloatWindowService: AbsCameraFloatWindowService? = null
    private var mProgress: IProgressDialog? = null
    private var supportMultiFragments = false

    /**
     * Bridges the video view to the presenter. When the view is created, it is cast to
     * IRegistorIOTCListener and handed over as the monitor. A tap on the video toggles the bars.
     */
    private val viewCallback = object : AbsVideoViewCallback() {
        override fun onCreated(view: Any?) {
            playerPresenter?.generateMonitor(view as IRegistorIOTCListener)
        }

        override fun videoViewClick() {
            super.videoViewClick()
            showOrHideToolbar()
        }
    }

    /**
     * Share and download are switched together. A null argument disables both.
     */
    private fun enableDownloadView(enable: Boolean?) {
        enableView(binding.albumShare, enable)
        enableView(binding.albumDownload, enable)
    }

    /**
     * Any value other than true, including null, disables the view and dims it to half opacity.
     * This gives a visible cue in addition to blocking clicks.
     */
    private fun enableView(view: View?, enable: Boolean?) {
        if (enable == true) {
            view?.isEnabled = true
            view?.alpha = 1f
        } else {
            view?.isEnabled = false
            view?.alpha = 0.5f
        }
    }

    /**
     * Looks the service up lazily and caches it. If the lookup returns null, nothing is cached and
     * the next call looks it up again.
     */
    private fun getCameraFloatWindowService(): AbsCameraFloatWindowService? {
        if (mCameraFloatWindowService == null) {
            mCameraFloatWindowService = MicroServiceManager.getInstance()
                .findServiceByInterface<AbsCameraFloatWindowService>(
                    AbsCameraFloatWindowService::class.java.name
                )
        }
        return mCameraFloatWindowService
    }

    /**
     * Needs playerPresenter, because the speed label uses it with !!. It must therefore run after
     * initPresenter, as onCreate does.
     */
    private fun initListener() {
        videoBinding.videoPlayerController.setMediaControl(this)
        videoBinding.cameraVideoView.setViewCallback(viewCallback)
        val view: View = videoBinding.cameraVideoRl
        resize(view)

        // The video view is built only when the presenter supplies an SDK provider. Otherwise no
        // view is created, and viewCallback.onCreated has nothing to report.
        playerPresenter?.getSdkProvider()?.let {
            videoBinding.cameraVideoView.createVideoView(it)
        }

        // if show share feature
        val showShare = intent.getBooleanExtra("showShare", true)
        binding.albumShare.visibility = if (showShare) View.VISIBLE else View.GONE
        binding.albumShare.setOnClickListener {
            playerPresenter?.shareVideo(playUrl, encryptKey)
        }

        binding.albumDownload.visibility = View.VISIBLE
        binding.albumDownload.setOnClickListener {
            playerPresenter?.downloadVideo(playUrl, encryptKey)
        }

        screenChange()
        videoBinding.videoPlayerController.setFullScreenClickListener {
            if (screenChangeHelper?.isPortrait == true) {
                switchToLandscape()
            } else {
                switchToPortrait()
            }
        }
        if (LargeScreenUtil.isPad()) {
            videoBinding.videoPlayerController.fullScreenView.visibility = View.GONE
        }

        // Shows the initial mute icon from the presenter. Later icon changes arrive through
        // playVoice rather than from this click handler.
        updateVideoAudioMuteStateView(playerPresenter?.isVoicePlaying)
        videoBinding.videoPlayerController.setMuteClickListener {
            if (playerPresenter?.isVoicePlaying == true) {
                playerPresenter?.voiceStop()
                playVoice = false
            } else {
                playerPresenter?.voicePlay()
                playVoice = true
            }
        }

        // The requested visibility still passes through the cloud-purchase gate in
        // setIvVideoToCloudVisiable. Without cloud support, the button stays hidden.
        setIvVideoToCloudVisiable(View.VISIBLE)
        videoBinding.ivVideoToCloud.setOnClickListener {
            // cloudStatusBean is filled elsewhere in the activity. Until it arrives, a tap only
            // shows a toast.
            if (cloudStatusBean == null) {
                showToast(R.string.thing_smart_scene_device_null)
                return@setOnClickListener
            }
            // The message date is narrowed to Int for the cloud route. A missing extra gives 0.
            val timestamp = intent.getLongExtra("message_media_date", 0L)
            cloudHelper?.gotoCloudRouter(
                this@CameraVideoActivity2,
                mDevId,
                cloudStatusBean,
                timestamp.toInt()
            )
        }

        videoBinding.clVideoPullError.setOnClickListener {

        }

        videoBinding.tvDownloadCancel.setOnClickListener {
            playerPresenter?.cancelDownload()
            hideDownloadDialog()
        }

        (videoBinding.videoPlayerController.speedView as TextView).text = "${playerPresenter!!.getplaySpeed()}X"
        // The speed helper is created on first tap. Its callback forwards the chosen speed to the
        // presenter as an Int and copies the helper's selected text into the label, for example
        // "2" becomes "2X".
        videoBinding.videoPlayerController.speedView.setOnClickListener {
            if (cameraVideoSpeedAssist == null) {
                cameraVideoSpeedAssist = CameraVideoSpeedAssist(this) {
                    playerPresenter?.setPlaySpeed(it.toInt())
                    (videoBinding.videoPlayerController.speedView as TextView).text =
                        "${cameraVideoSpeedAssist!!.getSelectSpeedTxt()}X"
                }
            }
            // Portrait uses a dialog and landscape uses an inline view. Each tap toggles whichever
            // one matches the current orientation.
            if (screenChangeHelper?.isPortrait == true) {
                if (!cameraVideoSpeedAssist!!.isSpeedDialogShow()) {
                    cameraVideoSpeedAssist!!.showSpeedDialog(playerPresenter!!.getplaySpeed())
                } else {
                    cameraVideoSpeedAssist!!.dismissSpeedDialog()
                }
            } else {
                if (!cameraVideoSpeedAssist!!.isShowSpeedView()) {
                    cameraVideoSpeedAssist!!.showSpeedView()
                } else {
                    cameraVideoSpeedAssist!!.hideSpeedView()
                }
            }
        }
    }

    /**
     * Prefers "extra_camera_uuid" and falls back to "devId" when it is null or empty. If both are
     * absent, the presenter is built with an empty id.
     */
    private fun initPresenter() {
        mDevId = intent.getStringExtra("extra_camera_uuid")
        if (TextUtils.isEmpty(mDevId)) {
            mDevId = intent.getStringExtra("devId")
        }
        // supportMultiFragments and videoPrefix are read in initVideoData, which must run before
        // this so the presenter receives the final values.
        playerPresenter = CameraVideoPlayerPresenter(this, mDevId ?: "", this).apply {
            setSupportMultiFragments(supportMultiFragments)
        }
        playerPresenter?.setVideoPrefix(videoPrefix)
        playerPresenter?.getCloudBannerInfo(mDevId)
        playerPresenter?.queryCloudServiceStatus(mDevId)
    }

    /**
     * Intent extras are read first and the JSON extend string second. Keys in the JSON therefore
     * override the plain extras with the same meaning.
     */
    private fun initVideoData() {
        videoBinding.videoPlayerController.setPlayClickListener(this)
        videoBinding.cameraStopImg.setOnClickListener(this)
        playDuration = intent.getIntExtra("playDuration", 0)

        if (intent.extras != null && intent.extras!!.containsKey("prefix")) {
            // The prefix extra is a string parsed to Long. A non-numeric value throws
            // NumberFormatException here.
            videoPrefix = intent.getStringExtra("prefix")!!.toLong()
        }
        if (intent.extras != null && intent.extras!!.containsKey("eventTime")) {
            val eventTime =
                intent.getStringExtra("eventTime")!!.toLong()
            // For example, 1700000000000 is above 2147483647, so it becomes 1700000000. A value
            // such as 1700000000 is kept as it is.
            if (eventTime > Int.MAX_VALUE) {
                // values beyond the Int range are milliseconds; convert to seconds
                videoEventTime = eventTime / 1000
            } else {
                videoEventTime = eventTime
            }
        }
        if (intent.extras != null && intent.extras!!.containsKey("supportMultiFragments")) {
            // Only the exact string "true" enables multi-fragment playback. Any other value, or
            // null, sets it to false.
            supportMultiFragments = TextUtils.equals("true", intent.getStringExtra("supportMultiFragments"))
        }

        val extend = intent.getStringExtra("message_media_extend")
        if (extend != null) {
            // fastjson parses the extend string. Keys that are absent leave the values taken from
            // the extras untouched.
            val extJo: JSONObject? = JSON.parseObject(extend)
            if (extJo != null) {
                if (extJo.containsKey("supportMultiFragments")) {
                    supportMultiFragments = extJo.getBooleanValue("supportMultiFragments")
                }
                if (extJo.containsKey("prefixTime")) {
                    videoPrefix = extJo.getLongValue("prefixTime")
                }
                if (extJo.containsKey("eventTime")) {
                    // Taken directly, without the millisecond check applied to the "eventTime"
                    // extra above.
                    videoEventTime = extJo.getLongValue("eventTime")
                }
            }
        }
    }

    /**
     * The override has an empty body, so no device-id check runs here. mDevId is resolved in
     * initPresenter instead.
     */
    override fun checkDevId() {

    }

    private fun isSupportCloud(): Boolean {
        // A null cloud component counts as no support.
        return ThingIPCSdk.getCloud()?.isSupportCloudStorage(mDevId) ?: false
    }

    private fun isSupportVideoMessageMediaPlayerCloudByNG(): Boolean {
        return ThingConfigUtils.isSupportVideoMessageMediaPlayerCloudByNG()
    }

    /**
     * Runs the animation and applies the final visibility only in onAnimationEnd, so the view
     * stays visible while it slides out. If another animation is running, the call does nothing
     * and the target's visibility is left as it is.
     */
    private fun playAni(targetView: View?, visibility: Int, aniID: Int) {
        val showDownAni =
            AnimationUtils.loadAnimation(this, aniID)
        showDownAni.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimation = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                targetView?.visibility = visibility
                isAnimation = false
                showDownAni.cancel()
                targetView?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        if (!isAnimation) {
            targetView?.startAnimation(showDownAni)
        }
    }

    /**
     * The flip mode normally comes from the "ipc_player_flip" extra. For message playback it is
     * replaced by the device's stored flip type. A 90 or 270 degree rotation stretches the
     * container to full height to fit the turned picture.
     */
    private fun resize(view: View) {
        var mode = intent.getStringExtra("ipc_player_flip")
        if (isMessage) {
            val cameraFlipMode: CameraFlipMode = FlipUtils.getDeviceFlipType(mDevId)
            mode = cameraFlipMode.dpValue
        }
        if (CameraFlipMode.ROTATE90.dpValue.equals(mode)
            || CameraFlipMode.ROTATE270.dpValue.equals(mode)
        ) {
            val params: ConstraintLayout.LayoutParams =
                view.layoutParams as ConstraintLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = params
        }
    }

    /**
     * Called on setup and after every configuration change. It makes the fullscreen icon, cloud
     * button and titles match the helper's current orientation.
     */
    private fun screenChange() {
        if (screenChangeHelper?.isPortrait == true) {
            (videoBinding.videoPlayerController.fullScreenView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_fullscreen)
            )
            // In portrait, the cloud button is shown only while the play bar is visible and the
            // device is not an NVR, so hidden bars stay hidden.
            if (videoBinding.clPlayBar.visibility == View.VISIBLE) {
                if (!isNVRDevice(mDevId)) {
                    setIvVideoToCloudVisiable(View.VISIBLE)
                } else {
                    setIvVideoToCloudVisiable(View.GONE)
                }
            }
            binding.albumTitle.visibility = View.VISIBLE
            binding.albumSubtitle.visibility = View.VISIBLE
        } else {
            (videoBinding.videoPlayerController.fullScreenView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_exit_fullscreen)
            )
            setIvVideoToCloudVisiable(View.GONE)
            binding.albumTitle.visibility = View.GONE
            binding.albumSubtitle.visibility = View.GONE
        }
    }

    /**
     * Every visibility change goes through this gate. When cloud purchase is unsupported, any
     * requested visibility becomes GONE.
     */
    private fun setIvVideoToCloudVisiable(visibility: Int) {
        if (!supportVideoCloudBuy()) {
            videoBinding.ivVideoToCloud.visibility = View.GONE
            return
        }
        videoBinding.ivVideoToCloud.visibility = visibility
    }

    /**
     * If the play bar is visible, the top bar, the cloud button (portrait with cloud support only)
     * and the play bar slide out. Otherwise they slide in. The play bar becomes INVISIBLE rather
     * than GONE, so its space stays reserved.
     */
    private fun showOrHideToolbar() {
        val bPort: Boolean? = screenChangeHelper?.isPortrait
        if (videoBinding.clPlayBar.visibility == View.VISIBLE) {
            playAni(binding.clTopBar, View.GONE, R.anim.camera_push_up_out)
            if (bPort == true && supportVideoCloudBuy()) {
                playAni(videoBinding.ivVideoToCloud, View.GONE, R.anim.camera_push_down_out)
            }
            playAni(videoBinding.clPlayBar, View.INVISIBLE, R.anim.camera_push_down_out)
        } else {
            playAni(binding.clTopBar, View.VISIBLE, R.anim.camera_push_down_in)
            if (bPort == true && supportVideoCloudBuy()) {
                playAni(videoBinding.ivVideoToCloud, View.VISIBLE, R.anim.camera_c_push_up_in)
            }
            playAni(videoBinding.clPlayBar, View.VISIBLE, R.anim.camera_c_push_up_in)
        }
    }

    /**
     * The extra is in seconds and is multiplied by 1000 to compare with the clock. For example, a
     * message from 90000 ms ago gives 90000 <= 120000, so the pull-error panel is shown and later
     * plays are blocked. A date of 0 returns false at once.
     */
    private fun showUploadingImg(): Boolean {
        val messageDate = intent.getLongExtra("message_media_date", 0L)
        if (messageDate.toInt() == 0) {
            return false
        }
        val isTwoMinute: Boolean =
            System.currentTimeMillis() - messageDate * 1000 <= 2 * 60 * 1000

        if (isTwoMinute) {
            waitVideoToPlay = true
            enableDownloadView(false)
            videoBinding.clVideoPullError.visibility = View.VISIBLE
            playAni(videoBinding.clPlayBar, View.INVISIBLE, R.anim.camera_push_down_out)
            return true
        }

        return false
    }

    private fun supportVideoCloudBuy(): Boolean {
        return isSupportVideoMessageMediaPlayerCloudByNG() && isSupportCloud()
    }

    /**
     * true shows the unmute drawable. false and null both show the mute drawable.
     */
    private fun updateVideoAudioMuteStateView(playState: Boolean?) {

        if (playState == true) {
            (videoBinding.videoPlayerController.muteView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_unmute)
            )
        } else {
            (videoBinding.videoPlayerController.muteView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_mute)
            )
        }
    }

    override fun cloudServiceStatus(bean: CloudStatusBean?) {
        updateCloudServiceStatus(videoBinding.ivVideoToCloud, bean)
    }

    override fun deleteMessage(messageId: String?) {
        playerPresenter?.deleteMessage(messageId)
    }

    /**
     * Resets the bar and text to 0 of playDuration. The stop overlay is shown, and mute and speed
     * are disabled until the next PLAY state.
     */
    override fun finishPlay() {
        videoBinding.videoPlayerController.playFinish()
        (videoBinding.videoPlayerController.playView as ImageView).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.camera_media_play
            )
        )
        videoBinding.cameraStopImg.visibility = View.VISIBLE

        enableView(videoBinding.videoPlayerController.muteView, false)
        enableView(videoBinding.videoPlayerController.speedView, false)

        videoBinding.videoPlayerController.setProgressBar(0, playDuration)
        videoBinding.videoPlayerController.setPlayProgressTxt(0, playDuration)
    }

    override fun hideDownloadDialog() {
        videoBinding.llDownloadStatus.visibility = View.GONE
    }

    override fun hideShareDialog() {
        mProgress?.dismiss()
        mProgress = null
    }

    /**
     * In landscape, back returns to portrait and reports the event as handled. Only in portrait
     * does the inherited handling run.
     */
    override fun onBackClick(): Boolean {
        if (screenChangeHelper?.isPortrait == false) {
            switchToPortrait()
            return true
        }
        return super.onBackClick()
    }

    override fun onBackPressed() {
        if (screenChangeHelper?.isPortrait == false) {
            switchToPortrait()
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        onPlay()
    }

    /**
     * The helper is updated before screenChange so that isPortrait reflects the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        screenChangeHelper?.onConfigurationChanged(newConfig)
        screenChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoBinding = binding.layoutVideoPanel
        videoBinding.root.visibility = View.VISIBLE
        screenChangeHelper = ScreenChangeHelper(this)
        initVideoData()
        initPresenter()
        initListener()
        // Closes any floating camera window when this page opens, if the service is found.
        getCameraFloatWindowService()?.closeFloatWindow()
    }

    /**
     * Playback is stopped before the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerPresenter?.videoStop()
        playerPresenter?.onDestroy()
    }

    /**
     * Toggles between the two fixed orientations. Any value that is not landscape, including
     * unspecified, becomes landscape.
     */
    override fun onPageChange() {
        requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onPause() {
        super.onPause()
        playerPresenter?.onPause()

        // Only an active playback is paused and flagged. A paused or finished video is left as it
        // is, so onResume will not start it.
        if (playerPresenter?.isPlaying == true) {
            playContinue = true
            playerPresenter?.videoPause()
        }
        screenChangeHelper?.onPause()
    }

    /**
     * Playing pauses, and a finished video restarts through startPlay. Anything else resumes with
     * the saved audio choice.
     */
    override fun onPlay() {
        if (playerPresenter?.isPlaying == true) {
            playerPresenter?.videoPause()
        } else if (playerPresenter?.isPlayEnd == true) {
            startPlay()
        } else {
            playerPresenter?.videoResume(playVoice)
        }
    }

    /**
     * START fires when dragging begins: playback pauses and the loading view shows the stream
     * text. END restarts at the drop point in whole seconds, so 45300 ms becomes 45. Play and
     * speed stay disabled until the presenter reports PLAY.
     */
    override fun onProgress(state: VideoPlayerController.VideoProgressState?, progress: Int) {

        if (state == VideoPlayerController.VideoProgressState.START) {
            if (playerPresenter?.isPlaying == true) {
                playerPresenter?.videoPause()
            }
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
        } else if (state == VideoPlayerController.VideoProgressState.END) {
            enableView(videoBinding.videoPlayerController.playView, false)
            enableView(videoBinding.videoPlayerController.speedView, false)
            playerPresenter?.videoPlay(playUrl, progress / 1000, encryptKey, playVoice)
            playerPresenter?.videoResume()

            videoBinding.videoPlayerController.setPlayProgressTxt(progress, playDuration)
        }
    }

    override fun onResume() {
        super.onResume()
        playerPresenter?.onResume()
        // resume playback that was paused in onPause
        if (playContinue) {
            playerPresenter?.videoResume(playVoice)
            playContinue = false
        }
        screenChangeHelper?.onResume()
    }

    /**
     * During the fresh-message window, showUploadingImg shows its own panel and the error view is
     * skipped. Otherwise the error state appears, its retry text calls startPlay, and share and
     * download are disabled.
     */
    override fun playError() {
        if (!showUploadingImg()) {
            videoBinding.cameraLoadingImg.setErrorState(
                getString(R.string.ipc_status_stream_failed),
                getString(R.string.ipc_panel_monitor_retry)
            )
            RXClickUtils.clickView(videoBinding.cameraLoadingImg.getChildView(R.id.tv_error)) { startPlay() }
            enableDownloadView(false)
        }
    }

    override fun playVoice(playState: Boolean) {
        updateVideoAudioMuteStateView(playState)
    }

    /**
     * Repeated calls while the panel is visible are ignored, so the shown percentage is not reset
     * to 0 during a download.
     */
    override fun showDownloadDialog() {
        if (videoBinding.llDownloadStatus.visibility == View.VISIBLE) {
            return
        }

        showDownloadProgress(0)
        videoBinding.llDownloadStatus.visibility = View.VISIBLE
    }

    override fun showDownloadProgress(pos: Int) {
        videoBinding.tvDownloadProgress.text =
            "${getString(R.string.ipc_cloud_download_loading)}: ${pos}%"
    }

    /**
     * Only one share dialog exists at a time. Its cancel button asks the presenter to cancel
     * sharing, and hideShareDialog dismisses and drops the dialog.
     */
    override fun showShareDialog() {
        if (mProgress?.isShowing == true) {
            return
        }
        mProgress =
            CameraDialogUtil.getInstance().getProgressDialog(
                this,
                getString(R.string.action_cancel),
                false,
                false,
                false
            ) { _: DialogBuilder?, type: DialogBuilder.CLICK? ->
                if (type == DialogBuilder.CLICK.TYPE_CANCEL) {
                    playerPresenter?.cancelShareVideo()
                }
                true
            }
        mProgress?.show()
    }

    override fun showShareProgress(pos: Int) {
        mProgress?.setProgress(pos, "")
    }

    /**
     * With multi-fragment support and a key, playback starts from videoEventTime with no URL.
     * Otherwise both playUrl and the key are required, and playback starts at 0. The controls are
     * disabled in every case. An incoming PLAY state re-enables them in updatePlayStateView.
     */
    override fun startPlay() {
        if (waitVideoToPlay) {
            L.e("CameraPhotoActivity", "wait to cloud generate video")
            return
        }

        if (supportMultiFragments && !TextUtils.isEmpty(encryptKey)) {
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
            playerPresenter?.videoPlay(null, videoEventTime.toInt(), encryptKey, playVoice)
        } else if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptKey)) {
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
            playerPresenter?.videoPlay(playUrl, 0, encryptKey, playVoice)
        }

        videoBinding.cameraStopImg.visibility = View.GONE

        enableView(videoBinding.videoPlayerController.playView, false)
        enableView(videoBinding.videoPlayerController.muteView, false)
        enableView(videoBinding.videoPlayerController.speedView, false)
    }

    /**
     * The inline speed view belongs to landscape, so it is hidden when returning to portrait. The
     * portrait dialog is left as it is.
     */
    override fun switchToPortrait() {
        super.switchToPortrait()
        if (cameraVideoSpeedAssist != null) {
            if (cameraVideoSpeedAssist!!.isShowSpeedView()) {
                cameraVideoSpeedAssist!!.hideSpeedView()
            }
        }
    }

    override fun updateCloudKey(cloudKey: String?) {
        encryptKey = cloudKey
    }

    /**
     * Expects "duration" and "progress" keys. A missing key throws on !!, and the catch only
     * prints it, so the bar keeps its previous values.
     */
    override fun updatePlayProgress(currentFrameInfo: MutableMap<String, Long>?) {
        currentFrameInfo?.let {
            try {
                playDuration = it["duration"]!!.toInt()
                val progress = it["progress"]!!.toInt()
                videoBinding.videoPlayerController.setProgressMax(playDuration)
                videoBinding.videoPlayerController.setProgressBar(progress, 0)
                videoBinding.videoPlayerController.setPlayProgressTxt(progress, playDuration)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * PLAY and RESUME show the pause icon and enable mute and speed. Only PLAY also re-enables the
     * play button and moves the loading view to state 2. Every other state shows the play icon and
     * disables mute and speed. Share and download are enabled for every state.
     */
    override fun updatePlayStateView(playState: VideoPlayerController.VideoPlayState?) {
        if (playState == VideoPlayerController.VideoPlayState.PLAY) {
            enableView(videoBinding.videoPlayerController.playView, true)
        }
        if (playState == VideoPlayerController.VideoPlayState.PLAY) {
            (videoBinding.videoPlayerController.playView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.camera_media_pause
                )
            )
            videoBinding.cameraLoadingImg.setState(2, null)

            enableView(videoBinding.videoPlayerController.muteView, true)
            enableView(videoBinding.videoPlayerController.speedView, true)
        } else if (playState == VideoPlayerController.VideoPlayState.RESUME) {
            (videoBinding.videoPlayerController.playView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.camera_media_pause
                )
            )

            enableView(videoBinding.videoPlayerController.muteView, true)
            enableView(videoBinding.videoPlayerController.speedView, true)
        } else {
            (videoBinding.videoPlayerController.playView as ImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.camera_media_play
                )
            )

            enableView(videoBinding.videoPlayerController.muteView, false)
            enableView(videoBinding.videoPlayerController.speedView, false)
        }

        // The stop overlay appears only for PAUSE and is hidden for every other state.
        videoBinding.cameraStopImg.visibility =
            if (playState == VideoPlayerController.VideoPlayState.PAUSE) View.VISIBLE else View.GONE

        enableDownloadView(true)
    }

    companion object {
        const val TAG = "CameraVideoActivity2"
    }
}
