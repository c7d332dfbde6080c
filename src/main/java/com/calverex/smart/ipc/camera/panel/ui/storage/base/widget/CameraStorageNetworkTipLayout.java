/*
 * Shows a tip message row that fades out by itself or can be closed with its close icon. show()
 * starts a 10-second alpha animation: the view becomes visible when it starts and GONE when it
 * ends. setText can change the message before or during showing. The single animator is created on
 * the first show and reused afterwards. It is cancelled and dropped when the view leaves the
 * window.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.panel.ui.R;

public class CameraStorageNetworkTipLayout extends LinearLayout {
    private ImageView mClose;
    private TextView mTip;
    private ObjectAnimator alphaAnimator;

    public CameraStorageNetworkTipLayout(Context context) {
        super(context);
        initView(context);
    }

    private void alphaAnimation() {
        if (alphaAnimator != null) {
            // Cancelling fires onAnimationEnd, which sets GONE; start then sets VISIBLE again. A
            // repeated show therefore restarts the full 10 s from opaque.
            alphaAnimator.cancel();
            alphaAnimator.start();
            return;
        }
        // Keyframes 1, 1, 1, 0 are spread evenly over 10 s. The tip stays fully opaque for about
        // 6.7 s and then fades during the last 3.3 s.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 1.0f, 1.0f, 0.0f});
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimator.setDuration(10000);
        alphaAnimator.start();
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.camera_storage_network_tip_layout, this, true);
        mTip = root.findViewById(R.id.camera_network_tip);
        mClose = root.findViewById(R.id.camera_network_tip_close);
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alphaAnimator != null) {
                    alphaAnimator.cancel();
                }
                // Cancelling already hides the view through onAnimationEnd. Hiding here also
                // covers the case where show was never called.
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    public void setText(String msg) {
        if (mTip != null) {
            mTip.setText(msg);
        }
    }

    /**
     * 显示提示
     */
    public void show() {
        alphaAnimation();
    }

    public CameraStorageNetworkTipLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraStorageNetworkTipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
