/*
 * Shows one media item named by intent extras, either a still picture at a fixed aspect ratio or a
 * video with a controller bar. For video, playVideo starts the view and a one-second Timer posts
 * MSG_UPDATE_PLAY_TIME to mHandler, whose callback refreshes the time text and progress bar;
 * goOnPlay, pausePlay and stopUpdateTimer create and cancel that timer. Controller callbacks send
 * play/pause toggles, seek drags and full-screen requests back into these methods, and orientation
 * changes resize the video view between full screen and a fixed-height portrait strip.
 * currentPlayTime is shared by the tick and seek paths so the shown position never moves backward
 * during playback.
 */
package com.calverex.smart.ipc.videoview.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.utils.Constants;
import com.calverex.smart.ipc.utils.DensityUtil;
import com.calverex.smart.ipc.utils.StatusBarCompat;
import com.calverex.smart.ipc.videoview.R;
import com.calverex.smart.ipc.videoview.wigdet.MGMediaController;
import com.calverex.smart.ipc.videoview.wigdet.MGVideoView;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放和画廊中显示图片的展示页面
 */
public class LocalCameraVideoActivity extends BaseActivity
    implements View.OnClickListener {

  private static final String TAG = "LocalCameraVideoActivity";
  /**
   * Width-to-height ratio given to the picture view on both the file and the non-file path.
   */
  private static final float PIC_ASPECT_RATIO = 1.77f;
  private static final int MSG_UPDATE_PLAY_TIME = 11;
  /**
   * Intent extra keys read in initData: a type of "PIC" selects the picture path and anything
   * else, including no extra, selects video; a scheme of "file" makes the URL be treated as a bare
   * path.
   */
  public static final String MESSAGE_MEDIA_URL = "message_media_url";
  public static final String MESSAGE_MEDIA_TYPE = "message_media_type";
  public static final String MESSAGE_MEDIA_SCHEME = "message_media_scheme";
  private static final float PLAYER_HEIGHT_DIP = 200;

  /**
   * The timer thread must not touch views, so it only sends messages here; the callback runs on
   * the Looper of the thread that constructs the activity, and returning false still lets the
   * Handler's own handleMessage run.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == MSG_UPDATE_PLAY_TIME) {
        updatePlayTime();
        updatePlayProgress();
      }
      return false;
    }
  });

  private String mUriString;
  private Timer mUpdateTimer;
  private MGVideoView mVideoView;
  private MGMediaController mgMediaController;
  private View mPlayBtnView;
  private FrameLayout mFLayout;
  private ImageView mBtnClose;
  private ProgressBar mProgressBarView;
  private SimpleDraweeView mIvPic;

  // 媒体播放的播放/暂停回调
  private MGMediaController.IMediaControl mVideoPlayCallback =
      new MGMediaController.IMediaControl() {
        @Override
        public void onPlayClick() {
          if (mVideoView.isPlaying()) {
            pausePlay();
          } else {
            goOnPlay();
          }
        }

        @Override
        public void onProgressClick(Constants.ProgressState progressState,
            int progress) {
          // START pauses, which also stops the timer so ticks do not overwrite the bar while the
          // user drags; PROGRESS seeks live; any other state seeks once more and resumes playback.
          if (progressState == Constants.ProgressState.START) {
            pausePlay();
          } else if (progressState == Constants.ProgressState.PROGRESS) {
            seekVideo(progress);
          } else {
            seekVideo(progress);
            goOnPlay();
          }
        }

        @Override
        public void onConfigurationChanged() {
          // 这里只交换了横竖屏的状态，以达到切换全屏和半屏的目的
          setRequestedOrientation(
              getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                  ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                  : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      };

  // 视频播放的上下左右滑动回调
  private MGVideoView.MGVideoActionListener mVideoActionListener =
      new MGVideoView.MGVideoActionListener() {
        @Override
        public void changeVolumn(float volume) {
        }

        @Override
        public void changeBrightness(float brightness) {
        }
      };

  // 视频播放结束的回调
  private OnCompletionListener mOnCompletionListener =
      new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
          // currentPlayTime is zeroed so that, after a restart, getPlayTime accepts positions near
          // 0 again instead of holding the old maximum.
          stopUpdateTimer();
          currentPlayTime = 0;
          mgMediaController.playFinish(mVideoView.getDuration());
        }
      };

  // 开始渲染视频后隐藏加载动画并显示关闭按钮
  private OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
      // The info listener is attached only once the player is prepared, so the spinner stays until
      // the first frame is actually drawn.
      mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
          // Only info code 3 (MEDIA_INFO_VIDEO_RENDERING_START) hides the spinner and shows the
          // close button. Every other code returns false and is left to the player.
          if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            mProgressBarView.setVisibility(View.GONE);
            setCloseButton(true);
            return true;
          }
          return false;
        }
      });
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.camera_activity_local_video);
    // initData uses the views found in initView, so this order must hold.
    initView();
    initData();
  }

  private void initView() {
    mProgressBarView = findViewById(R.id.video_progress_bar);
    mFLayout = findViewById(R.id.fl_camera_video);
    // Taps on the background frame and on the close button both end up in onClick, which finishes
    // the activity.
    mFLayout.setOnClickListener(this);
    mVideoView = findViewById(R.id.mg_video_view);
    mBtnClose = findViewById(R.id.btn_close);
    mBtnClose.setOnClickListener(this);

    mgMediaController = findViewById(R.id.mg_video_controller);
    mgMediaController.setMediaControl(mVideoPlayCallback);// 设置播放的标志的监听

    mPlayBtnView = findViewById(R.id.play_btn);

    mVideoView.setOnPreparedListener(mOnPreparedListener);

    mVideoView.addMGVideoActionListener(mVideoActionListener);
    mVideoView.setOnCompletionListener(mOnCompletionListener);
    mIvPic = findViewById(R.id.iv_pic);
  }

  // 显示或隐藏关闭按钮
  private void setCloseButton(boolean show) {
    // INVISIBLE keeps the button's layout space, so showing it later does not shift other views.
    mBtnClose.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  // 恢复播放
  private void goOnPlay() {
    mVideoView.start();
    mgMediaController.setPlayState(Constants.PlayState.PLAY);
    // resetUpdateTimer overwrites mUpdateTimer without cancelling it, so the old timer is stopped
    // first to avoid two timers ticking at once.
    stopUpdateTimer();
    resetUpdateTimer();
  }

  private void initData() {
    mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
    String mediaType = getIntent().getStringExtra(MESSAGE_MEDIA_TYPE);
    String mediaScheme = getIntent().getStringExtra(MESSAGE_MEDIA_SCHEME);
    // Comparing on the literal handles a null media type, which falls to the video branch.
    if ("PIC".equals(mediaType)) {
      ViewUtils.setViewGone(mVideoView);
      ViewUtils.setViewGone(mPlayBtnView);
      ViewUtils.setViewGone(mgMediaController);
      ViewUtils.setViewVisible(mIvPic);
      // Clearing these listeners keeps onClick's fallback branch, which calls playVideo, from
      // being reached in picture mode.
      mPlayBtnView.setOnClickListener(null);
      mIvPic.setOnClickListener(null);
      WindowManager wm = this.getWindowManager();
      DisplayMetrics outMetrics = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(outMetrics);
      // A null or empty URL leaves the picture view blank.
      if (!TextUtils.isEmpty(mUriString)) {
        if ("file".equals(mediaScheme)) {
          // Building from a path encodes the string as a path, so characters such as '#' or '?'
          // are not read as URI syntax, as they would be with Uri.parse.
          Uri uri = new Uri.Builder().scheme("file").path(mUriString).build();
          mIvPic.setAspectRatio(PIC_ASPECT_RATIO);
          mIvPic.setImageURI(uri);
        } else {
          mIvPic.setAspectRatio(PIC_ASPECT_RATIO);
          mIvPic.setImageURI(Uri.parse(mUriString));
        }
      }
    } else {
      // The play button routes to onClick's else branch, which restarts playback through
      // playVideo.
      mPlayBtnView.setOnClickListener(this);
      ViewUtils.setViewVisible(mVideoView);
      ViewUtils.setViewVisible(mPlayBtnView);
      ViewUtils.setViewVisible(mgMediaController);
      ViewUtils.setViewGone(mIvPic);
      playVideo();
    }
  }

  private void playVideo() {// 显示progress view
    showProgressView();
    mPlayBtnView.setVisibility(View.GONE);
    mVideoView.setVisibility(View.VISIBLE);
    Uri uri = null;
    try {
      // If parsing throws, uri stays null and no playback is requested, while the controller still
      // switches to PLAY and the timer still starts.
      uri = Uri.parse(mUriString);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (uri != null) {
      mVideoView.playVideo(uri, 0);
    }
    mgMediaController.setPlayState(Constants.PlayState.PLAY);
    // Only creates a timer if none exists, so repeated clicks on the play button do not stack
    // timers.
    if (mUpdateTimer == null) {
      resetUpdateTimer();
    }
  }

  private void resetUpdateTimer() {
    mUpdateTimer = new Timer();
    // The first tick fires at once (delay 0), then every 1000 ms on the Timer's own thread.
    mUpdateTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // mHandler is set to null in onDestroy, so a tick arriving after that is dropped.
        if (mHandler != null) {
          mHandler.sendEmptyMessage(MSG_UPDATE_PLAY_TIME);
        }
      }
    }, 0, 1000);
  }

  private void showProgressView() {
    mProgressBarView.setVisibility(View.VISIBLE);
  }

  // 更新播放进度条
  private void updatePlayProgress() {
    int duration = mVideoView.getDuration();
    int curTime = getPlayTime();
    int bufferingProgress = mVideoView.getBufferPercentage();
    // The multiply comes before the divide so integer math keeps precision. For example, 15000 ms
    // of 60000 ms gives 25. A player that has no duration yet (0) shows 0.
    int progress = duration == 0 ? 0 : (curTime * 100) / duration;
    mgMediaController.setProgressBar(progress, bufferingProgress);
  }

  private int currentPlayTime = 0;

  /**
   * Returns the largest position seen so far: with currentPlayTime at 5000 and the player
   * reporting 4800, 5000 is returned and kept.
   */
  private int getPlayTime() {
    int time = mVideoView.getCurrentPosition();
    if (time >= currentPlayTime) {
      currentPlayTime = time;
    }
    return currentPlayTime;
  }

  // 更新播放时间
  private void updatePlayTime() {
    int duration = mVideoView.getDuration();
    int curTime = getPlayTime();
    mgMediaController.setPlayProgressTxt(curTime, duration);
  }

  // 暂停播放
  private void pausePlay() {
    mVideoView.pause();
    mgMediaController.setPlayState(Constants.PlayState.PAUSE);
    stopUpdateTimer();
  }

  private void stopUpdateTimer() {
    if (mUpdateTimer != null) {
      mUpdateTimer.cancel();
      mUpdateTimer = null;
    }
  }

  // 拖动进度条或者点击进度条的时候，调用的函数
  private void seekVideo(int progress) {
    int total = mVideoView.getDuration();
    // Maps percent to milliseconds, e.g. progress 25 of a 60000 ms video seeks to 15000 ms; at
    // progress 100 the product stays within int for durations up to about 21 million ms.
    int curPosition = total * progress / 100;
    mVideoView.seekTo(curPosition);
    // Taken straight from the player rather than through getPlayTime, so a backward seek is
    // allowed to lower the stored maximum.
    currentPlayTime = mVideoView.getCurrentPosition();
    updatePlayTime();
  }

  @Override
  public void initSystemBarColor() {
    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
  }

  @Override
  public boolean isDefaultScreenOrientation() {
    return false;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // mVideoView is nulled in onDestroy, so a late configuration change does nothing to it.
    if (mVideoView != null) {
      if (getResources().getConfiguration().orientation
          == Configuration.ORIENTATION_LANDSCAPE) {// horizontal
        changePageToLandScape();
      } else if (getResources().getConfiguration().orientation
          == Configuration.ORIENTATION_PORTRAIT) { // vertical
        changeToProtrait();
      }
    }
  }

  // 全屏播放，横屏
  private void changePageToLandScape() {
    // 设置全屏模式
    Window win = getWindow();
    // Setting FLAG_FULLSCREEN hides the status bar so the video can take the whole screen.
    win.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    );
    win.getDecorView().invalidate();
    float wi = DensityUtil.getWidthInPx(LocalCameraVideoActivity.this);
    float hi = DensityUtil.getHeightInPx(LocalCameraVideoActivity.this);
    // Width and height are set to the full screen size in pixels for landscape playback.
    mVideoView.getLayoutParams().height = (int) hi;
    mVideoView.getLayoutParams().width = (int) wi;
    mgMediaController.setViewType(Constants.ViewType.LANDSCAPE);
  }

  // 竖屏播放
  private void changeToProtrait() {
    // 清除flag就可以，不可以设置flag
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setAttributes(params);
    // Also clears FLAG_LAYOUT_NO_LIMITS so the portrait layout stays within the system bars.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    float wi = DensityUtil.getWidthInPx(this);
    // Portrait keeps the full width but a fixed height of PLAYER_HEIGHT_DIP converted to pixels.
    float hi = DensityUtil.dip2px(PLAYER_HEIGHT_DIP);
    mVideoView.getLayoutParams().height = (int) hi;
    mVideoView.getLayoutParams().width = (int) wi;
    mgMediaController.setViewType(Constants.ViewType.PORTRAIT);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing also cancels the update timer, so no ticks run while the activity is in the
    // background; playback only resumes when the user triggers it.
    pausePlay();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mHandler != null) {
      // Removes any pending tick messages so none run against a destroyed activity.
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }

    if (mVideoView != null) {
      mVideoView = null;
    }
  }

  @Override
  public void onClick(View v) {
    // Any other clicked view that reaches here, in practice the play button, restarts playback.
    if (R.id.fl_camera_video == v.getId() || R.id.btn_close == v.getId()) {
      finish();
    } else {
      playVideo();
    }
  }

  @Override
  public String getPageName() {
    return TAG;
  }
}
