package com.calverex.smart.ipc.messagecenter.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.calverex.smart.ipc.camera.ui.databinding.CameraEnhancedVideoPlayerControllerBinding;

import java.util.Locale;

/**
 * The message video's control bar: play, mute, speed and full-screen buttons, the progress bar (milliseconds) and
 * the played / total time.
 */
public class EnhancedVideoPlayerController extends VideoPlayerController {

    /** What the page does for the bar. */
    public interface MediaPlayerControlImpl {
        void onPlay();

        void onProgress(VideoProgressState state, int progress);

        void onPageChange();
    }

    private final CameraEnhancedVideoPlayerControllerBinding binding;
    private MediaPlayerControlImpl mediaControl;

    public EnhancedVideoPlayerController(Context context) {
        this(context, null);
    }

    public EnhancedVideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CameraEnhancedVideoPlayerControllerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.mediaControllerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mediaControl != null) mediaControl.onProgress(VideoProgressState.START, seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaControl != null) mediaControl.onProgress(VideoProgressState.END, seekBar.getProgress());
            }
        });
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setPlayClickListener(View.OnClickListener listener) {
        binding.ivMediaPlay.setOnClickListener(listener);
    }

    public void setMuteClickListener(View.OnClickListener listener) {
        binding.ivMediaMute.setOnClickListener(listener);
    }

    public void setFullScreenClickListener(View.OnClickListener listener) {
        binding.ivMediaFullScreen.setOnClickListener(listener);
    }

    public View getPlayView() {
        return binding.ivMediaPlay;
    }

    public View getMuteView() {
        return binding.ivMediaMute;
    }

    public View getSpeedView() {
        return binding.ivMediaSpeedPlay;
    }

    public View getFullScreenView() {
        return binding.ivMediaFullScreen;
    }

    public void setProgressMax(int max) {
        binding.mediaControllerProgress.setMax(max);
    }

    public int getProgress() {
        return binding.mediaControllerProgress.getProgress();
    }

    /** Moves the bar to progress (ms); secondary is the buffered part. */
    public void setProgressBar(int progress, int secondary) {
        binding.mediaControllerProgress.setProgress(progress);
        binding.mediaControllerProgress.setSecondaryProgress(secondary);
    }

    /** Shows played and total time (ms) as mm:ss. */
    public void setPlayProgressTxt(int progress, int duration) {
        binding.startTime.setText(format(progress));
        binding.endTime.setText(format(duration));
    }

    /** Back to the start after the video ended. */
    public void playFinish() {
        binding.mediaControllerProgress.setProgress(0);
    }

    private static String format(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
