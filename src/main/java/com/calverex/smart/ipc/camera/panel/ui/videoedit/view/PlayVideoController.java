/*
 * A playback bar view made of a seek bar with elapsed and total time labels, where progress values
 * are milliseconds. The host pushes the max, playback and buffer positions in, and user drags go
 * out through MediaPlayerControlImpl.onProgress as START, then SLIDING, then END. While a drag is
 * sliding, setProgressBar ignores host updates so the thumb stays under the finger.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PlayVideoController extends FrameLayout implements SeekBar.OnSeekBarChangeListener ,View.OnClickListener{

    private static final String TAG = "PlayVideoController";

    public enum VideoPlayState {
        PLAY,
        PAUSE,
        RESUME;
    }

    public enum VideoProgressState {
        START,
        SLIDING,
        END;
    }

    /**
     * 播放器操作回调接口
     */
    public interface MediaPlayerControlImpl {
        void onPlay();

        void onPageChange();

        void onProgress(VideoProgressState state, int progress);
    }

    /**
     * 操作界面
     */
    private LinearLayout videoOperaLl;

    /**
     * 进度条结构
     **/
    private SeekBar mProgressSeekBar;

    /**
     * 开始时间
     */
    private TextView mStartTimeTxt;
    /**
     * 结束时间
     */
    private TextView mEndTimeTxt;

    /**
     * 操作回调对象
     */
    private MediaPlayerControlImpl mMediaControl;

    /**
     * Null until the first touch. Only SLIDING blocks setProgressBar, so a touch without movement,
     * or any time after END, lets host updates through.
     */
    private VideoProgressState mState;

    public PlayVideoController(Context context) {
        super(context);
        initView(context);
    }

    public PlayVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatPlayTime(long time) {
        // Floors to whole seconds and formats in UTC so no zone offset is added: 65,900 ms gives
        // "01:05". Hours are not shown, so 3,725,000 ms gives "02:05".
        long roundTime = (long) (Math.floor(time / 1000.0f) * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(roundTime));
    }

    public void setPlayProgressTxt(int playTime, int totalTime) {
        // Zero or negative times show "00:00".
        mStartTimeTxt.setText(playTime > 0 ? formatPlayTime(playTime) : "00:00");
        mEndTimeTxt.setText(totalTime > 0 ? formatPlayTime(totalTime) : "00:00");
    }

    /**
     * Both values are clamped to the range 0..max. For example, with max 30000, a playProgress of
     * 31000 becomes 30000 and -5 becomes 0.
     */
    public void setProgressBar(int playProgress, int loadProgress) {
        if(mState == VideoProgressState.SLIDING) return;
        int playTime = playProgress > 0 ? playProgress : 0;
        int maxProgress = mProgressSeekBar.getMax();
        playTime = playTime > maxProgress ? maxProgress : playTime;
        loadProgress = loadProgress > 0 ? loadProgress : 0;
        loadProgress = loadProgress > maxProgress ? maxProgress : loadProgress;
        mProgressSeekBar.setProgress(playTime);
        mProgressSeekBar.setSecondaryProgress(loadProgress);
    }

    /**
     * Resets the thumb and buffer to 0, unless a drag is sliding, and sets the labels to 00:00 and
     * the full length.
     */
    public void playFinish() {
        setProgressBar(0, 0);
        setPlayProgressTxt(0, mProgressSeekBar.getMax());
    }

    /**
     * The end label is formatted from the max, so the max must be the duration in milliseconds.
     */
    public void setProgressMax(int max) {
        mProgressSeekBar.setMax(max);
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        mMediaControl = mediaControl;
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.video_edit_video_player_controller, this);
        videoOperaLl = findViewById(R.id.video_opera_ll);
        mStartTimeTxt = findViewById(R.id.start_time);
        mProgressSeekBar = findViewById(R.id.media_controller_progress);
        mEndTimeTxt = findViewById(R.id.end_time);
        initData();
    }

    private void initData() {
        mProgressSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes are reported, as SLIDING, and only when a control is set. Every
        // change, including programmatic ones, updates the labels.
        if (fromUser) {
            if(mMediaControl != null){
                mState=VideoProgressState.SLIDING;
                mMediaControl.onProgress(mState, progress);
            }
        }
        setPlayProgressTxt(progress, mProgressSeekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStartTrackingTouch on");
        // START is always reported with progress 0. The position arrives with the later SLIDING
        // and END calls.
        mState = VideoProgressState.START;
        if(mMediaControl != null){
            mMediaControl.onProgress(mState, 0);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStopTrackingTouch on");
        mState = VideoProgressState.END;
        if(mMediaControl != null){
            int progress = seekBar.getProgress();
            int endPosition = seekBar.getMax();
            // Releasing at the very end reports position 0, so playback restarts from the
            // beginning instead of seeking to the end.
            if(progress==endPosition){
                progress = 0;
            }
            mMediaControl.onProgress(mState, progress);
        }
    }

    public void setBackground(int color) {
        videoOperaLl.setBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {
    }
}
