// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): a seek bar that reports progress while dragged and when released
package com.calverex.smart.camera.uiview.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TouchSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void onProgress(android.view.View view, int progress);

        void onProgressChanged(android.view.View view, int progress);
    }

    private OnProgressChangedListener listener;

    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) listener.onProgress(TouchSeekBar.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onProgressChanged(TouchSeekBar.this, getProgress());
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }
}
