// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a player view with start, back and full-screen
// buttons; it keeps the playback state and reports it through VideoAllCallBack (no decoding).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;
    private final ImageView startButton, backButton, fullscreenButton;
    private VideoAllCallBack callBack;
    private String url;
    private int state = CURRENT_STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        startButton = add(android.R.drawable.ic_media_play, Gravity.CENTER);
        backButton = add(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        fullscreenButton = add(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
        startButton.setOnClickListener(v -> clickStart());
    }

    private ImageView add(int icon, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        state = CURRENT_STATE_NORMAL;
        return true;
    }

    private void clickStart() {
        if (url == null || url.isEmpty()) {
            state = CURRENT_STATE_ERROR;
            if (callBack != null) callBack.onClickStartError(url);
        } else if (state == CURRENT_STATE_PLAYING) {
            state = CURRENT_STATE_PAUSE;
            if (callBack != null) callBack.onClickStop(url);
        } else if (state == CURRENT_STATE_PAUSE) {
            state = CURRENT_STATE_PLAYING;
            if (callBack != null) callBack.onClickResume(url);
        } else if (state != CURRENT_STATE_PREPAREING) {
            state = CURRENT_STATE_PREPAREING;
            GSYVideoManager.setCurrent(this);
            if (callBack != null) {
                callBack.onClickStartIcon(url);
                callBack.onStartPrepared(url);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (state != CURRENT_STATE_PREPAREING) return;
                state = CURRENT_STATE_PLAYING;
                if (callBack != null) callBack.onPrepared(url);
            });
        }
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) state = CURRENT_STATE_PAUSE;
    }

    public void release() {
        state = CURRENT_STATE_NORMAL;
    }

    public int getCurrentState() {
        return state;
    }

    public ImageView getStartButton() {
        return startButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }
}
