/*
 * Moves one view so its center lands on another view's center while scaling it, using an 800 ms
 * decelerating ViewPropertyAnimator run. A hardware layer is turned on when the animation starts
 * and turned off at its end, after which the caller's end action runs.
 */
package com.milavex.sdk;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AnimationHelper {

    public AnimationHelper(Context context, int i) {
    }

    /**
     * 启用硬件加速
     */
    public static void enableHardwareLayer(View view) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 禁用硬件加速
     */
    public static void disableHardwareLayer(View view, Runnable endAction) {
        // Layer type is reset before endAction runs, so the callback sees the view back in normal
        // rendering.
        view.setLayerType(View.LAYER_TYPE_NONE, null);

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (endAction != null) {
            endAction.run();
        }
    }

    /**
     * 执行飞行动画：将flyingView的中心移动到sourceView的中心并缩放
     *
     * @param flyingView 要移动的 View
     * @param sourceView 目标View，提供位置和尺寸
     * @param targetScale 目标缩放比例
     */
    public void animateToCenter(View flyingView, View sourceView, float targetScale, Runnable endAction) {
        // Missing views end the call silently, and the end action is never run.
        if (flyingView == null || sourceView == null) return;

        // 获取目标View在屏幕上的位置
        int[] sourceLocation = new int[2];
        sourceView.getLocationOnScreen(sourceLocation);
        flyingView.getLocationOnScreen(new int[2]);

        // 获取飞出view的当前位置
        int[] flyingLocation = new int[2];
        flyingView.getLocationOnScreen(flyingLocation);

        // 计算目标位置：让flyingView的中心对齐sourceView的中心
        float centerOffsetX = (sourceView.getWidth() - flyingView.getWidth()) / 2f;
        float centerOffsetY = (sourceView.getHeight() - flyingView.getHeight()) / 2f;

        // Screen positions already include the current translation, so it is added back to get an
        // absolute target. Example: a source at x=100 with width 200 and a flying view at x=40
        // with width 100 and translation 0 give an offset of (200-100)/2=50 and a translationX of
        // 100-40+0+50=110.
        float translationX = sourceLocation[0] - flyingLocation[0] +
                               flyingView.getTranslationX() + centerOffsetX;

        float translationY = sourceLocation[1] - flyingLocation[1] +
                               flyingView.getTranslationY() + centerOffsetY;

        flyingView.animate()
            .translationX(translationX)
            .translationY(translationY)
            .scaleX(targetScale)
            .scaleY(targetScale)
            .setDuration(800)
            .setInterpolator(new DecelerateInterpolator())
            .withStartAction(() -> {
                enableHardwareLayer(flyingView);
            })
            .withEndAction(() -> {
                disableHardwareLayer(flyingView, endAction);
            })
            .start();
    }

}
