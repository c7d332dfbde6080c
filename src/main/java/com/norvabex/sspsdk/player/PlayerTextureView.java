package com.norvabex.sspsdk.player;

import android.content.Context;
import android.view.TextureView;

/**
 * The TextureView an ad video plays on; it keeps the last reported play position and duration.
 */
public class PlayerTextureView extends TextureView {
    private int position;
    private int duration;

    public PlayerTextureView(Context context) {
        super(context);
    }

    public void setProgress(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }
}
