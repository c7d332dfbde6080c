/*
 * Splash ad view that plays a local video file in a centred VideoPlayerView. isReady checks that
 * the unit has a source file path and sets the player's data source. Once the player is prepared,
 * it starts playback, reports through playSplashAd and resizes the player to the screen. resume
 * restarts playback after 200 ms, pause pauses it, and setting visibility to GONE releases the
 * player and removes it from this view.
 */
package com.milavex.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milavex.sdk.base.models.MilavexAdUnit;

public class SplashVideoAdView extends BaseAdView {
    /**
     * Created once in the constructor and used by every other method; after a GONE visibility
     * change it has been released and is no longer a child.
     */
    public final VideoPlayerView videoView;

    public void setMuted(boolean mute) {
        videoView.setMuted(mute);
    }

    public SplashVideoAdView(Context context, MilavexAdUnit adUnit) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        videoView = new VideoPlayerView(context);
        this.addView(videoView, params);
    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {
        videoView.pause();
    }


    @Override
    public void resume() {
        Logger2.logInfo("-----showAd onResume");
        // Playback is posted to start 200 ms later rather than immediately.
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.play();
            }
        }, 200);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE releases the player; any visibility value is still passed to the superclass
        // afterwards.
        if (visibility == View.GONE) {
            try {
                if (videoView != null) {
                    videoView.release();
                    this.removeAllViews();
                }
            } catch (Throwable e) {
                Logger2.logErrorWithThrowable("set splash ad video content error: ", e);
            }
        }
        super.setVisibility(visibility);
    }


    @Override
    public boolean isReady(final MilavexAdUnit unit) {
        // Returns false without touching the player when there is no file to play. A true result
        // means loading has begun, not that the video is prepared.
        if (unit == null || unit.getAdSourceFilePath() == null) {
            Logger2.logError("---loadResource adUnit||splashFilePath null");
            return false;
        }

        final String splashFilePath = unit.getAdSourceFilePath();
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoSize(0,0);

        videoView.setPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Playback starts before the player is resized.
                playSplashAd(unit, SplashVideoAdView.this);

                Logger2.logInfo("--loadResource video onPrepared" +  "   video_width = " + videoView.getVideoWidth() + "   video_height = " + videoView.getVideoHeight());


                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                if (layoutParams != null) {

                        layoutParams.width = videoView.getVideoWidth();
                        layoutParams.height = videoView.getVideoHeight();
                        // Resizing is skipped when the unit has no video object or the player
                        // reports a zero dimension, leaving the raw video size in place.
                        if (unit.getVideo() != null && layoutParams.width != 0 && layoutParams.height != 0) {
                            // integer division: portrait videos are shown full screen
                            if (layoutParams.width / layoutParams.height == 0) {
                                // For example, a 720x1280 video gives 720/1280 = 0, so the player
                                // takes the full screen size.
                                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                                layoutParams.height = getResources().getDisplayMetrics().heightPixels;

                            } else {
                                // For landscape or square video, width becomes the screen width
                                // and height keeps the ratio: 1280x720 on a 1080-pixel-wide screen
                                // gives 1080*720/1280 = 607.
                                int videoWidth = layoutParams.width;
                                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                                layoutParams.height = layoutParams.width * layoutParams.height / videoWidth;
                            }

                        }

                    videoView.setLayoutParams(layoutParams);
                }
            }
        });
        // The data source is set last, so the prepared listener is already registered.
        videoView.setDataSource(splashFilePath);
        return true;
    }
}
