/*
 * Base for the white reward-video card that runs looping attention effects on its download button.
 * Subclasses create downloadButton and call playStateAnimation with a code from the config. Code 3
 * gives a pulsing ring and a button pulse, 4 a wobble and 5 floating particles; any other code
 * only clears. The tracked animator, the overlay view and the particle list are shared state that
 * clearAnimations tears down. playStateAnimation calls it first whenever a button exists, so
 * effects do not stack.
 */
package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.ad.visibility.ClickBean;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.Size;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.constant.RewardLayoutType;
import com.norvabex.sspsdk.util.ScreenUtils;

import java.util.List;

/**
 * 激励视频卡片的抽象超类
 */
abstract class AbstractCardView extends ConstraintLayout implements View.OnClickListener {
    public abstract void setActionListener(CardActionListener listener);

    public abstract void onPageVisible(boolean isVisible);

    public abstract void onStateChanged(int status, RewardLayoutType layoutType);

    public AbstractCardView(@NonNull Context context, TrueViewConfig config) {
        super(context);
        this.context = context;
        setBackgroundColor(0xFFFFFFFF);
        this.adInteractor = config;
    }

    /**
     * Created by subclasses; while it is null, playStateAnimation does nothing.
     */
    public DownloadButtonView downloadButton;
    /**
     * The one extra view the current effect places over the button, either the ring image or the
     * particle frame; clearAnimations detaches it and sets it to null.
     */
    public View overlayView;
    public List<View> particleViews;
    /**
     * Only one animator is tracked. For code 3 it is the button set, whose cancel listener also
     * stops the ring set.
     */
    public Animator currentAnimator;
    public final Context context;
    public final TrueViewConfig adInteractor;

    public void playStateAnimation(int stateAnimation) {
        if (downloadButton == null) {
            return;
        }

        clearAnimations();

        if (stateAnimation == 3) {
            // clearAnimations has just nulled any earlier overlay, so a fresh ring image is built
            // here.
            if (overlayView == null) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.qy_trueview_cycle);
                imageView.setId(R.id.qy_card_download_cycle_heart_img);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                overlayView = imageView;
            }

            // Skipped if a view with this id is already attached; the code 5 frame uses the same
            // id. Tying all four edges to the button centers the 14dp square on it.
            if (findViewById(R.id.qy_card_download_cycle_heart_img) == null) {
                LayoutParams layoutParams = new LayoutParams(
                        ScreenUtils.dp2px(context, 14f),
                        ScreenUtils.dp2px(context, 14f)
                );
                layoutParams.topToTop = R.id.qy_card_download_btn;
                layoutParams.leftToLeft = R.id.qy_card_download_btn;
                layoutParams.rightToRight = R.id.qy_card_download_btn;
                layoutParams.bottomToBottom = R.id.qy_card_download_btn;
                layoutParams.dimensionRatio = "H,1:1";
                addView(overlayView, layoutParams);
            }

            View imageView = overlayView;

            // Keyframes 1.0, 2.5, 2.5 grow the ring to 2.5 times its size in the first half of
            // each second and hold it there while the alpha track fades to 0, then restart.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 2.5f, 2.5f);
            scaleX.setRepeatMode(ValueAnimator.RESTART);
            scaleX.setRepeatCount(ValueAnimator.INFINITE); // 设置重复次数
            scaleX.setDuration(1000); // 设置动画时长
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 2.5f, 2.5f);
            scaleY.setRepeatMode(ValueAnimator.RESTART);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setDuration(1000);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatMode(ValueAnimator.RESTART);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setTarget(imageView);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY, alphaAnim);

            // Overwritten below by the button set, so the ring set can only be reached through the
            // cancel listener.
            currentAnimator = animatorSet;

            animatorSet.start();

            View btn = downloadButton;
            // 等比例放大缩小
            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(btn, "scaleX", 1.0f, 1.1f, 1.0f);
            scaleX2.setRepeatMode(ValueAnimator.REVERSE); // REVERSE意味着往复动画
            scaleX2.setRepeatCount(ValueAnimator.INFINITE); // 设置重复次数
            scaleX2.setDuration(1000); // 设置动画时长
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(btn, "scaleY", 1.0f, 1.1f, 1.0f);
            scaleY2.setRepeatMode(ValueAnimator.REVERSE);
            scaleY2.setRepeatCount(ValueAnimator.INFINITE);
            scaleY2.setDuration(1000);
            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.playTogether(scaleX2, scaleY2);
            // Cancelling the tracked button set also cancels the ring set. On end the button scale
            // returns to 1, so a stopped pulse leaves no enlarged button.
            animatorSet2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    animatorSet.cancel();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    btn.setScaleX(1f);
                    btn.setScaleY(1f);
                }
            });

            currentAnimator = animatorSet2;

            animatorSet2.start();
        } else if (stateAnimation == 4) {
            // 上下摇摆
            View btn = downloadButton;
            // Code 4: the button rocks between 0 and 5 degrees, 300 ms per swing, reversing
            // forever, with RotationResetListener given the button.
            float rotationStart = 0f;
            float rotationEnd = 5f;
            int duration = 300;
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(
                    btn,
                    View.ROTATION,
                    rotationStart, rotationEnd
            );
            rotationAnimator.setDuration(duration);
            rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
            rotationAnimator.addListener(new RotationResetListener(btn));
            AnimatorSet rotation = new AnimatorSet();
            rotation.play(rotationAnimator);
            currentAnimator = rotation;
            rotation.start();
        } else if (stateAnimation == 5) {
            if (downloadButton == null) {
                return;
            }

            ScreenUtils.removeViews(particleViews, true);

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setId(R.id.qy_card_download_cycle_heart_img);

            // The frame copies the button's current pixel size, which is 0 by 0 before the button
            // is laid out.
            LayoutParams layoutParams = new LayoutParams(
                    downloadButton.getWidth(),
                    downloadButton.getHeight()
            );
            layoutParams.topToTop = R.id.qy_card_download_btn;
            layoutParams.leftToLeft = R.id.qy_card_download_btn;
            layoutParams.rightToRight = R.id.qy_card_download_btn;
            layoutParams.bottomToBottom = R.id.qy_card_download_btn;

            this.addView(frameLayout, layoutParams);

            // Kept as the overlay so clearAnimations removes the frame together with its
            // particles; no animator is tracked for this code.
            overlayView = frameLayout;

            // Particles start three quarters across and halfway down the frame, e.g. (300, 60) for
            // a 400 by 120 px button, with sizes of 21dp and 48dp square.
            particleViews = ScreenUtils.addFloatingViews(
                    frameLayout,
                    new Point(downloadButton.getWidth() * 3 / 4, downloadButton.getHeight() / 2),
                    new Size(ScreenUtils.dp2px(getContext(), 21), ScreenUtils.dp2px(getContext(), 21)),
                    new Size(ScreenUtils.dp2px(getContext(), 48), ScreenUtils.dp2px(getContext(), 48)),
                    0,
                    null,
                    -1
            );
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Cancels the tracked animator only while it runs, then detaches the overlay and the particle
     * views.
     */
    public void clearAnimations() {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }

        if (overlayView != null) {
            removeView(overlayView);
            overlayView = null;
        }

        ScreenUtils.removeViews(particleViews, true);
    }

    public void reset() {
        clearAnimations();
    }


    /**
     * Card click callback; RewardCardView casts the stored listener to
     * TrueViewLayout.ClickEventListener before calling it.
     */
    public interface CardActionListener {
        void onClick(ClickBean clickBean);
    }
}
