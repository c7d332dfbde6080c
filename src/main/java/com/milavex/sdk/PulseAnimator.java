/*
 * Makes a view pulse by alternating two 700 ms animator sets. One scales the view to 1.05 while
 * fading it to 0.9 alpha, and the other reverses that; each set restarts the other when it ends.
 * startPulse builds or reuses the pair, which is cached under the view's hashCode in two weakly
 * held maps, links the two sets and starts the first. stopPulse unlinks and cancels both sets,
 * drops the cache entries and restores scale, alpha and the parent's clipping.
 */
package com.milavex.sdk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.ref.WeakReference;

public class PulseAnimator {
    /**
     * Both maps use the view's hashCode as the key. The values are weak references, so a set that
     * has been collected reads as null and is rebuilt.
     */
    public static final SparseArray<WeakReference<AnimatorSet>> zoomInSets = new SparseArray<>();
    public static final SparseArray<WeakReference<AnimatorSet>> zoomOutSets = new SparseArray<>();

    /**
     * Goes on the zoom-in set. When that set ends, this listener starts the zoom-out set passed to
     * it.
     */
    public static class PulseForwardListener implements android.animation.Animator.AnimatorListener {
        public final AnimatorSet animatorSet;

        public PulseForwardListener(AnimatorSet set) {
            this.animatorSet = set;
        }

        @Override
        public void onAnimationStart(android.animation.Animator animator) {
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animator) {
            if (this.animatorSet != null) {
                this.animatorSet.start();
            }
        }

        @Override
        public void onAnimationCancel(android.animation.Animator animator) {
        }

        @Override
        public void onAnimationRepeat(android.animation.Animator animator) {
        }
    }

    /**
     * Goes on the zoom-out set and starts the zoom-in set when it ends, which closes the loop. One
     * full pulse takes 700 + 700 = 1400 ms.
     */
    public static class PulseBackListener implements android.animation.Animator.AnimatorListener {
        public final AnimatorSet animatorSet;

        public PulseBackListener(AnimatorSet set) {
            this.animatorSet = set;
        }

        @Override
        public void onAnimationStart(android.animation.Animator animator) {
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animator) {
            if (this.animatorSet != null) {
                this.animatorSet.start();
            }
        }

        @Override
        public void onAnimationCancel(android.animation.Animator animator) {
        }

        @Override
        public void onAnimationRepeat(android.animation.Animator animator) {
        }
    }

    /**
     * Scales X and Y from 1.0 to 1.05 and lowers alpha from 1.0 to 0.9 at the same time, easing at
     * both ends. Scaling is around the view's pivot.
     */
    public static AnimatorSet createZoomIn(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.05f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.05f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.9f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(700);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    /**
     * The exact reverse of createZoomIn, so each cycle ends with the view back at scale 1.0 and
     * full alpha.
     */
    public static AnimatorSet createZoomOut(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.05f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.05f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.9f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(700);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    public static void startPulse(View view) {
        if (view == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        // Clipping is turned off so that the enlarged view can draw past its bounds. For example,
        // a 200 px wide view at 1.05 is 210 px wide, which overruns its bounds by 5 px on each
        // side when the pivot is centred. If the parent is not a ViewGroup, the cast above throws
        // ClassCastException.
        if (parent != null) {
            // stopPulse sets these to fixed values (true and true), not the ones found here.
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
        }

        // This key must match the one stopPulse computes. A cached set from an earlier call is
        // reused rather than rebuilt.
        int viewId = view.hashCode();

        WeakReference<AnimatorSet> zoomInRef = zoomInSets.get(viewId);
        AnimatorSet zoomIn = zoomInRef != null ? zoomInRef.get() : null;
        if (zoomIn == null) {
            zoomIn = createZoomIn(view);
            zoomInSets.put(viewId, new WeakReference<>(zoomIn));
        }

        WeakReference<AnimatorSet> zoomOutRef = zoomOutSets.get(viewId);
        AnimatorSet zoomOut = zoomOutRef != null ? zoomOutRef.get() : null;
        if (zoomOut == null) {
            zoomOut = createZoomOut(view);
            zoomOutSets.put(viewId, new WeakReference<>(zoomOut));
        }

        // 放大与缩小动画交替循环
        zoomIn.removeAllListeners();
        zoomOut.removeAllListeners();
        zoomIn.addListener(new PulseForwardListener(zoomOut));
        // Listeners from an earlier call are removed first, so each cached set holds one
        // listener.
        zoomOut.addListener(new PulseBackListener(zoomIn));

        // Only zoomIn needs starting here, because its listener starts zoomOut once it ends.
        zoomIn.start();
    }

    public static void stopPulse(View view) {
        if (view != null) {
            int viewId = view.hashCode();

            WeakReference<AnimatorSet> zoomInRef = zoomInSets.get(viewId);
            if (zoomInRef != null) {
                AnimatorSet set = zoomInRef.get();
                if (set != null) {
                    // The listeners are removed first because cancel() also fires onAnimationEnd,
                    // which would otherwise start the other set and keep the pulse going.
                    set.removeAllListeners();
                    set.cancel();
                }
                // The entry is removed even when the weak reference was already cleared, so no
                // stale key is left behind.
                zoomInSets.remove(viewId);
            }

            WeakReference<AnimatorSet> zoomOutRef = zoomOutSets.get(viewId);
            if (zoomOutRef != null) {
                AnimatorSet set = zoomOutRef.get();
                if (set != null) {
                    set.removeAllListeners();
                    set.cancel();
                }
                zoomOutSets.remove(viewId);
            }

            // A cancelled animator leaves the view at whatever scale and alpha it had
            // mid-animation, so these lines put everything back to 1.0.
            view.clearAnimation();
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setAlpha(1.0f);

            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.setClipChildren(true);
                parent.setClipToPadding(true);
            }
        }
    }
}
