/*
 * Runs the video-editing screen: it plays a source video with an overlay audio track the user can
 * choose, lets the user apply effects and export the result, and reports enter and leave events.
 * The activity is the view side of a presenter pair. initData passes the home id, stock id and
 * video URL from the intent to the presenter, and the onView* callbacks let the presenter drive
 * playback, volume, the effect list and two progress dialogs, one for conversion and one for
 * download. initView builds the player, seek bar and the overlay-audio and effect helpers, and
 * initData relies on them already existing. onPause and onResume share two flags so that playback
 * running before a pause restarts afterwards.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.videoedit.presenter.VideoEditPresenter;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.dialog.ProgressDialog;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.MarqueeText;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.OverlayAudioListAssist;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoController;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoView;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.VideoEditAssist;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditView;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ThingPageRoute(path = "ipc_video_edit")
public class VideoEditingActivity extends BaseCameraMVPActivity<IVideoEditPresenter> implements IVideoEditView {
    private static final String TAG = "[VideoEdit]VideoEditingActivity";

    /**
     * Bound to the main looper, so delayed tasks such as hiding the download tip touch views on
     * the UI thread; onDestroy clears every pending task it holds.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayVideoView videoView;
    private View controlPlayBar;
    private PlayVideoController seekBar;
    private ImageView ivMediaController;

    private VideoEditAssist mVideoAssist;

    private OverlayAudioListAssist mOverlayAudioListAssist;
    private View mSelectOverlayAudioContainer;
    private MarqueeText mtvSelectOverlayAudio;

    /**
     * Conversion progress, built locally; mProgress below is the separate download dialog obtained
     * from the shared dialog utility.
     */
    private ProgressDialog mConvertProgress;
    private IProgressDialog mProgress;

    public TextView mTBTitleView;

    /**
     * Set in initData and read in onDestroy to report how long the page was open; it stays 0 if
     * initData never ran.
     */
    private long mEnterPageTimestamp = 0;

    /**
     * Set by onPause only for tracks that were actually playing, and cleared by onResume, so a
     * track the user had paused stays paused after returning.
     */
    private boolean isNeedRecoverVideo = false;
    private boolean isNeedRecoverAudio = false;

    /**
     * Left empty, so this page runs no device check.
     */
    @Override
    public void checkDevId() {
    }

    /**
     * Returns the duration in milliseconds from the media metadata, or 0 when the key is missing
     * or the source cannot be opened. The retriever is released on both paths. If parsing
     * succeeded but release throws, the parsed value is still returned from the catch block.
     */
    private long getVideoDuration(Context context,String videoFilePath) {
        android.media.MediaMetadataRetriever mediaMetadataRetriever = new android.media.MediaMetadataRetriever();
        Long duration = 0L;
        try {
            mediaMetadataRetriever.setDataSource(context, Uri.parse(videoFilePath));
            String time = mediaMetadataRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = time == null ? 0 : Long.parseLong(time);
            mediaMetadataRetriever.release();
            return duration;
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
            return duration;
        }
    }

    @Override
    public void initData() {
        L.i(TAG, "initData" + getIntent().getExtras());
        // Concatenating with an empty string turns the home id into a String, whatever type the
        // utility returns.
        String homeId = "" + FamilyManagerUtils.getCurrentHomeId();
        String stockId = getIntent().getStringExtra("stockId");
        long longStockid = 0L;
        // A stock id such as "12345" becomes 12345L, while a missing or non-numeric value such as
        // "abc" leaves it at 0.
        if (stockId != null && !TextUtils.isEmpty(stockId)) {
            try {
                longStockid = Long.parseLong(stockId);
            } catch (NumberFormatException e) {
                // invalid stock id falls back to 0
            }
        }
        String videoUrl = getIntent().getStringExtra("videoUrl");

        L.i(TAG, "initData, homeId=" + homeId + ",stockId=" + longStockid + ",videoUrl=" + videoUrl);

        mPresenter.setHomeId(homeId);
        mPresenter.setStockId(longStockid);

        // Both the presenter and the player get the same URL: the presenter keeps it as the source
        // for edits, and the player shows it right away.
        mPresenter.setOriginVideoData(videoUrl);
        // Relies on initView having created mOverlayAudioListAssist and videoView; calling
        // initData first would throw a NullPointerException.
        mOverlayAudioListAssist.fetchOverlayAudioList();

        videoView.setVideoData(videoUrl);

        mEnterPageTimestamp = System.currentTimeMillis();
        AbsCameraEventReportService cameraEventReportService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        // The report and the metadata read that feeds video_duration happen only when the report
        // service is registered.
        if (cameraEventReportService != null) {
            Map<String,String> extMap = new HashMap<>();
            extMap.put("operation","start_video_edit");
            extMap.put("start_timeStamp","" + mEnterPageTimestamp);
            long videoDuration = getVideoDuration(this,videoUrl);
            extMap.put("video_duration","" + videoDuration);
            cameraEventReportService.sendWonderfulTimeEvent(extMap);
        }
    }

    @NonNull
    @Override
    public IBasePresenter initPresenter() {
        return new VideoEditPresenter();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // A black status bar is set to match the dark editing screen; the title and the back icon
        // come from this page's own resources.
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        mTBTitleView = findViewById(R.id.tb_title_view);
        mTBTitleView.setText(R.string.ipc_video_edit_title);
        setDisplayHomeAsUpEnabled(R.drawable.video_edit_back, null);
    }

    private void initVideoView() {
        videoView = findViewById(R.id.video_view);
        videoView.setOnAlbumVideoViewListener(new PlayVideoView.OnAlbumVideoViewListener() {
            @Override
            public void onPlayFinish() {
                // Each progress tick also resets the bar's maximum to the current duration, so the
                // bar tracks a new source after startVideoWithUrl switches videos.
                seekBar.playFinish();
            }

            @Override
            public void onPrepare() {
                // Starts playback as soon as a source is prepared, so each new source set by
                // startVideoWithUrl plays without a tap.
                videoView.startVideo();
            }

            @Override
            public void onProgressChanged(int position, int duration) {
                seekBar.setProgressMax(duration);
                seekBar.setProgressBar(position, 0);
                seekBar.setPlayProgressTxt(position, duration);
            }

            @Override
            public void onStartVideoWhenStopTrackingTouch() {

            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                if (isPlaying) {
                    // Only the icon changes here; the actual play and pause toggling happens in
                    // the button and seek-bar handlers.
                    ivMediaController.setImageDrawable(ContextCompat.getDrawable(VideoEditingActivity.this,
                            R.drawable.video_edit_controller_pause));
                } else {
                    ivMediaController.setImageDrawable(ContextCompat.getDrawable(VideoEditingActivity.this,
                            R.drawable.video_edit_controller_play));
                }
            }
        });
    }

    private void initSeekbar() {
        seekBar = findViewById(R.id.video_player_controller);
        seekBar.setMediaControl(new PlayVideoController.MediaPlayerControlImpl() {
            @Override
            public void onPlay() {
                // The video and the overlay audio are toggled separately, each by its own state.
                // If video is playing and audio is paused, one tap pauses the video and resumes
                // the audio.
                if (videoView.isVideoPlaying()) {
                    videoView.pauseVideo();
                } else {
                    videoView.resumeVideo();
                }

                if (videoView.isOverlayAudioPlaying()) {
                    videoView.pauseOverlayAudio();
                } else {
                    videoView.resumeOverlayAudio();
                }
            }

            @Override
            public void onPageChange() {

            }

            @Override
            public void onProgress(PlayVideoController.VideoProgressState state, int progress) {
                // Maps the seek bar's drag phases onto the player: START begins a seek, SLIDING
                // moves to the progress value, and END finishes the seek.
                if (state == PlayVideoController.VideoProgressState.START) {
                    videoView.onStartTrackingTouch();
                } else if (state == PlayVideoController.VideoProgressState.SLIDING) {
                    videoView.onProgressChanged(progress);
                } else if (state == PlayVideoController.VideoProgressState.END) {
                    videoView.onStopTrackingTouch();
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initVideoView();
        initSeekbar();

        controlPlayBar = findViewById(R.id.control_play_bar);

        ivMediaController = findViewById(R.id.iv_media_controller);
        // Toggles the same way as the seek bar's onPlay, checking video and overlay audio each on
        // its own.
        ivMediaController.setOnClickListener(v -> {
            if (videoView.isVideoPlaying()) {
                videoView.pauseVideo();
            } else {
                videoView.resumeVideo();
            }

            if (videoView.isOverlayAudioPlaying()) {
                videoView.pauseOverlayAudio();
            } else {
                videoView.resumeOverlayAudio();
            }
        });

        findViewById(R.id.tv_title_download).setOnClickListener(v -> {
            // Gives each export a unique name, for example transform-1700000000000.mp4, using the
            // current time in milliseconds.
            String fileName = "transform-" + System.currentTimeMillis() + ".mp4";
            mPresenter.downloadVideo(this, IPCCameraUtils.DOWNLOAD_PATH, fileName);
        });

        findViewById(R.id.btn_select_overlay_audio).setOnClickListener(v -> showOverlayAudioPopup());
        mSelectOverlayAudioContainer =  findViewById(R.id.ll_video_edit_overlay_audio_container);
        mSelectOverlayAudioContainer.setOnClickListener(v -> showOverlayAudioPopup());
        mtvSelectOverlayAudio = findViewById(R.id.tv_select_overlay_audio);
        // Closing the chip hides it, clears the selection in the helper and stops the overlay
        // player, so all three stay consistent.
        findViewById(R.id.iv_select_overlay_audio_close).setOnClickListener(v -> {
            mSelectOverlayAudioContainer.setVisibility(View.GONE);
            mOverlayAudioListAssist.closeOverlayAudio();
            videoView.stopOverlayAudio();
        });

        findViewById(R.id.iv_video_edit).setOnClickListener(v -> {
            // Hides the play bar while the effect panel is open; onTouchEvent and
            // onViewRemoveVideoEffect make it visible again.
            controlPlayBar.setVisibility(View.GONE);
            mVideoAssist.controlVideoEffectView();
        });

        mPresenter.createCacheDir(this);

        // Built after the click listeners above; they reach this field only when clicked, by which
        // time it is set.
        mOverlayAudioListAssist = new OverlayAudioListAssist(this, mPresenter, new OverlayAudioListAssist.OnAudioSetListener() {
            @Override
            public boolean hasOriginAudio() {
                return mPresenter.hasOriginAudio();
            }
        });

        mVideoAssist = new VideoEditAssist(this, findViewById(R.id.video_edit_rv_video_effect), mPresenter);
    }

    @Override
    public String getPageName() {
        return "VideoEditingActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.actvity_video_edit;
    }

    @Override
    public int getCurrentThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate");
        initToolbar();
    }

    @Override
    public void onDestroy() {
        // Measured before super.onDestroy so the reported time covers the whole visit, from
        // initData to teardown.
        long enterPageDuration = System.currentTimeMillis() - mEnterPageTimestamp;
        AbsCameraEventReportService cameraEventReportService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (cameraEventReportService != null) {
            Map<String,String> extMap = new HashMap<>();
            extMap.put("operation","end_video_edit");
            extMap.put("end_timeStamp","" + System.currentTimeMillis());
            extMap.put("video_operation_duration","" + enterPageDuration);
            cameraEventReportService.sendWonderfulTimeEvent(extMap);
        }
        super.onDestroy();
        L.i(TAG, "onDestroy");

        mHandler.removeCallbacksAndMessages(null);
        if (mVideoAssist != null) mVideoAssist.hideVideoEffectView();
        // Stops the title marquee only if it is still scrolling, then releases the overlay player
        // and closes any open dialog.
        if (!mtvSelectOverlayAudio.isPaused()) mtvSelectOverlayAudio.stopScroll();
        videoView.releaseOverlayAudioPlayer();

        hideConvertDialog();
        hideDownloadDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.videoView.isVideoPlaying()) {
            this.videoView.pauseVideo();
            this.isNeedRecoverVideo = true;
        }
        if (this.videoView.isOverlayAudioPlaying()) {
            this.videoView.pauseOverlayAudio();
            this.isNeedRecoverAudio = true;
        }

        // A download cannot continue while the page is in the background: the presenter's edit is
        // cancelled and the dialog is closed.
        if (mProgress != null && mProgress.isShowing()) {
            L.i(TAG, "onPause, cancel download");
            mPresenter.cancelEditVideo();
            hideDownloadDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a track that onPause stopped and that has not already restarted, then
        // clears both flags for the next pause.
        if (this.isNeedRecoverVideo && !this.videoView.isVideoPlaying()) {
            this.videoView.resumeVideo();
        }
        if (this.isNeedRecoverAudio && !this.videoView.isOverlayAudioPlaying()) {
            this.videoView.resumeOverlayAudio();
        }
        this.isNeedRecoverAudio = false;
        this.isNeedRecoverVideo = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity close the effect panel and bring back the play bar,
        // reversing the iv_video_edit click.
        if (mVideoAssist != null) {
            mVideoAssist.hideVideoEffectView();
            controlPlayBar.setVisibility(View.VISIBLE);
        }
        return super.onTouchEvent(event);
    }

    private void hideConvertDialog() {
        // The reference is cleared only when the dialog was showing; a dialog dismissed by its own
        // cancel button keeps its reference until the next showConvertDialog replaces it.
        if (mConvertProgress == null) return;
        if (mConvertProgress.isShowing()) {
            mConvertProgress.dismiss();
            mConvertProgress = null;
        }
    }

    private void hideDownloadDialog() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    private void setConvertProgress(int progress) {
        if (mConvertProgress != null) {
            mConvertProgress.updateProgress(progress);
        }
    }

    private void showConvertDialog() {
        // A dialog that is already showing is reused, so repeated show requests from the presenter
        // do not stack dialogs.
        if (mConvertProgress != null && mConvertProgress.isShowing()) return;

        mConvertProgress = new ProgressDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel stops the presenter's conversion first and then closes the dialog;
                // cancellable is turned off so back or an outside tap cannot close it without
                // cancelling.
                mPresenter.cancelEditVideo();
                mConvertProgress.dismiss();
            }
        });
        mConvertProgress.setCancelable(false);
        mConvertProgress.setCanceledOnTouchOutside(false);
        mConvertProgress.show();
    }

    private void showDownloadDialog() {
        if (mProgress != null && mProgress.isShowing()) return;
        mProgress = CameraDialogUtil.getInstance().getProgressDialog(this, getString(R.string.action_cancel), false,
                false, true, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK type) {
                        // Only the cancel button stops the edit; returning true for every click
                        // type lets the dialog close whichever button was pressed.
                        if (type == DialogBuilder.CLICK.TYPE_CANCEL) {
                            mPresenter.cancelEditVideo();
                        }
                        return true;
                    }
                });
        mProgress.show();
    }

    private void showDownloadProgress(int progress) {
        // mProgress is used without a null check, so progress must arrive only between
        // onViewShowDownloadDialog and onViewHideDownloadDialog.
        mProgress.setProgress(progress, "");
    }

    private void showOverlayAudioPopup() {
        // The content root is passed as the anchor so the popup can position itself over the whole
        // window.
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        mOverlayAudioListAssist.showOverlayAudioPopup(this, rootView);
    }


    private void startMarqueeAnimation(MarqueeText textView) {
        // Posted so that the measurement runs after layout, when getWidth returns the real width
        // rather than 0.
        textView.post(() -> {
            float txtTotalLen = textView.calculateScrollingLen();

            int containerLen = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            Drawable drawableLeft = textView.getCompoundDrawables()[0];
            int leftDrawW = drawableLeft != null ? drawableLeft.getIntrinsicWidth() : 0;
            // Example: width 300 with 10 px padding on each side leaves 280; a 24 px left icon and
            // 8 px icon padding leave 248. A 200 px title fits and stays still, while a 400 px
            // title starts scrolling.
            int availableLen = containerLen - leftDrawW - textView.getCompoundDrawablePadding();

            if (txtTotalLen <= availableLen) return;

            textView.startScroll();
        });
    }


    @Override
    public void onViewDownloadSuccess() {
        View tips = findViewById(R.id.ll_video_edit_download_tips);
        tips.setVisibility(View.VISIBLE);
        // The tip shows for one second; the pending hide is dropped if onDestroy clears the
        // handler first.
        mHandler.postDelayed(() -> tips.setVisibility(View.GONE),1000L);
    }

    @Override
    public void onViewDownloadFail() {
        CameraToastUtil.shortToast(this, R.string.fail);
    }

    @Override
    public void onViewDownloadProgress(float percent) {
        // The presenter reports a fraction from 0 to 1 and the cast truncates it, so 0.425 is
        // shown as 42.
        showDownloadProgress((int) (percent * 100));
    }

    @Override
    public void onViewShowDownloadDialog() {
        showDownloadDialog();
    }

    @Override
    public void onViewHideDownloadDialog() {
        hideDownloadDialog();
    }

    @Override
    public void onViewSetOverlayAudioVolume(float volume) {
        // The same volume goes to the left and right channels; original audio below is set the
        // same way.
        videoView.setOverlayAudioVolume(volume, volume);
    }

    @Override
    public void onViewSetOriginAudioVolume(float volume) {
        videoView.setVideoVolume(volume, volume);
    }

    @Override
    public void onViewSetOverlayAudioPath(String path, String title) {
        videoView.startOverlayAudioWithUrl(path);

        mSelectOverlayAudioContainer.setVisibility(View.VISIBLE);
        // Any running scroll is stopped before the text changes, so the marquee measures the new
        // title from a standstill.
        if (!mtvSelectOverlayAudio.isPaused()) {
            mtvSelectOverlayAudio.stopScroll();
        }
        mtvSelectOverlayAudio.setText(title);
        startMarqueeAnimation(mtvSelectOverlayAudio);
    }

    @Override
    public void onViewEnableOverlayAudio(boolean enable) {
        // Enabling needs no view change here, because onViewSetOverlayAudioPath shows the chip
        // once a track is chosen; only disabling stops audio and hides it.
        if (enable) {
            return;
        }

        videoView.stopOverlayAudio();
        mSelectOverlayAudioContainer.setVisibility(View.GONE);
    }

    @Override
    public void onViewFetchOverlayAudioList(ArrayList<VideoEditBean> beanList) {
        mOverlayAudioListAssist.setData(beanList);
    }

    @Override
    public void onViewFetchOverlayAudioListFail() {
        mOverlayAudioListAssist.setFetchOverlayAudioListFail();
    }

    @Override
    public void onViewShowConvertDialog() {
        showConvertDialog();
    }

    @Override
    public void onViewConvertProgress(float percent) {
        // Uses the same fraction-to-percent truncation as download progress.
        setConvertProgress((int) (percent * 100));
    }

    @Override
    public void onViewConvertFail() {
        CameraToastUtil.shortToast(this, R.string.fail);
    }

    @Override
    public void onViewHideConvertDialog() {
        hideConvertDialog();
    }

    @Override
    public void onViewStartPlayEffectVideo(String videoPath) {
        videoView.startVideoWithUrl(videoPath);
    }

    @Override
    public void onViewRemoveVideoEffect(String videoPath) {
        // Plays the path the presenter supplies after removing the effect, then closes the panel
        // and restores the play bar.
        videoView.startVideoWithUrl(videoPath);

        mVideoAssist.hideVideoEffectView();
        controlPlayBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCancelVideoEffect(String videoPath, VideoEffectType type) {
        // Reverts playback to the supplied path and reselects the given effect type in the list,
        // leaving the panel open.
        videoView.startVideoWithUrl(videoPath);

        mVideoAssist.selectItem(type);
    }
}
