/*
 * Abstract FrameLayout base for player views: it holds the PlaybackControl and declares the
 * callbacks through which a player pushes start, integer state codes, size, progress and end
 * events to the view.
 */
package com.norvabex.sspsdk.player;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.RestrictTo;

/**
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class BasePlayerView extends FrameLayout {

    public PlaybackControl playerControl;

    public BasePlayerView(Context context) {
        super(context);
    }

    public abstract void onStart();

    public abstract void onStateChanged(int stateCode);

    public abstract void onSizeChanged(int width, int height);

    public abstract void onProgressChanged(int currentTimes, int playedMillis, int totalTimes, int duration);

    public abstract void onEnd();

    public abstract void setPlayerControl(PlaybackControl playerControl);

}
