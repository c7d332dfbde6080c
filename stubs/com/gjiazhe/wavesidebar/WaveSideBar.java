// Stand-in for WaveSideBar (com.gjiazhe.wavesidebar): a vertical A-Z (+#) index; a touch reports the
// letter at the touched height.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private static final String INDEX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || getHeight() == 0) return false;
        int i = (int) (event.getY() * INDEX.length() / getHeight());
        listener.onSelectIndexItem(String.valueOf(INDEX.charAt(Math.max(0, Math.min(i, INDEX.length() - 1)))));
        return true;
    }
}
