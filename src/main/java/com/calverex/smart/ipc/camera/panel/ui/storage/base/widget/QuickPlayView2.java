/*
 * Shows a three-button quick playback bar: left, centre play/pause, and right. The side buttons
 * appear only when speed play is supported. Taps go through RXClickUtils to rxOnClick. It ignores
 * them while enable(false) is in effect and otherwise calls the matching ClickListener method by
 * view id. playStateChange swaps the centre icon, and showOrHide switches the whole bar between
 * VISIBLE and GONE.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class QuickPlayView2 extends LinearLayout implements RXClickUtils.IRxCallback {

    View mView;

    private ImageView centerImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private ClickListener listener;
    /**
     * rxOnClick checks this flag to drop taps while disabled. Calling setEnabled on this layout
     * does not change the enabled state of the child images.
     */
    private boolean enable = true;

    public QuickPlayView2(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent and then added as a child, so its root loses
        // its own params and gets LinearLayout defaults.
        mView = layoutInflater.inflate(
                R.layout.camera_storage_playback_quick_view_layout, null);
        leftImage = mView.findViewById(R.id.left_image);
        centerImage = mView.findViewById(R.id.center_image);
        rightImage = mView.findViewById(R.id.right_image);
        RXClickUtils.clickView(leftImage, this);
        RXClickUtils.clickView(centerImage, this);
        RXClickUtils.clickView(rightImage, this);
        addView(mView);
    }


    public void enable(boolean enable) {
        this.enable = enable;
        setEnabled(enable);
        setAlpha(enable ? 1F : 0.5F);
    }


    public void playStateChange(boolean isPlaying) {
        if (isPlaying) {
            // When isPlaying is true the pause icon shows, so the centre button offers the action
            // opposite to the current state.
            centerImage.setImageResource(R.drawable.camera_storage_quick_play_pause);
        } else {
            centerImage.setImageResource(R.drawable.camera_storage_quick_play_play);
        }
    }


    @Override
    public void rxOnClick(View view) {
        if (!enable) {
            return;
        }


        // Ids other than the three images are ignored, and so are taps while no listener is set.
        if (listener != null ) {
            if (view.getId() == R.id.left_image) {
                listener.onQuickLeftClick();
            } else if (view.getId() == R.id.center_image) {
                listener.onQuickCenterClick();
            }else if (view.getId() == R.id.right_image) {
                listener.onQuickRightClick();
            }
        }

    }


    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * 是否是倍速
     */
    public void setSupportQuick(boolean speed) {
        leftImage.setVisibility(speed ? VISIBLE : GONE);
        rightImage.setVisibility(speed ? VISIBLE : GONE);

    }

    /**
     * 显示隐藏
     */
    public void showOrHide(boolean showOrHide) {
        if (showOrHide) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }


    public interface ClickListener {
        void onQuickLeftClick();

        void onQuickCenterClick();

        void onQuickRightClick();
    }


    public QuickPlayView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickPlayView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
