/*
 * Relative layout that shows a square animated view with a hint line and, for interaction type
 * 100, a motion sensor whose result calls OnShakeListener after a 400 ms delay. addContentViews
 * must run first to create the view, sensor and hint. Attaching or resizing sets layoutPending,
 * and the next global layout sizes the square to the shorter side, hides it below 30dp and, from
 * 100dp, places the hint in the parent below it. refreshActiveView claims the static active slots
 * for this instance, while stopAll, detach and release give them back, pausing or destroying the
 * sensor.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.Map;

public class ShakeAdView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Null until a layout hides the square; only after that false value does a later layout show
     * it again, so the first show comes from refreshActiveView rather than from layout.
     */
    public Boolean lastVisible = null;
    public int minVideoSize = DisplayUtils.dpToPxRounded(100f);
    public int minHideSize = DisplayUtils.dpToPxRounded(30f);
    public MilavexAdUnit adUnit;
    public DebugOverlayView videoView;
    public TextView hintText;
    /**
     * Set on attach and on size change; onGlobalLayout works only while it is true and clears it,
     * so each change is handled once.
     */
    public boolean layoutPending;
    public final int hintMargin = DisplayUtils.dpToPxRounded(5f);
    public String hintLabel;
    public boolean attachedToWindow;

    public SingleMotion.MotionListener shakeSensor;
    // Only one view's sensor and animation run at a time.
    public static SingleMotion.MotionListener activeSensor;

    public static DebugOverlayView activeVideoView;
    public OnShakeListener shakeListener;
    /**
     * Reset by refreshActiveView; the delayed shake callback does nothing while it is true.
     */
    public boolean shakeDone = false;

    public ShakeAdView(Context context, MilavexAdUnit adUnit) {
        super(context);
        this.adUnit = adUnit;
    }

    /**
     * The static slots are cleared only when they point at this instance's objects, so another
     * view's active sensor or animation stays in place; fields are nulled, so a second call does
     * nothing.
     */
    public void release() {
        if (activeVideoView != null && activeVideoView == videoView) {
            activeVideoView = null;
        }

        if (activeSensor != null && activeSensor == shakeSensor) {
            activeSensor = null;
        }

        if (videoView != null) {
            videoView.onHide();
            ViewUtils.detachFromParent(videoView);
            videoView = null;
        }

        if (hintText != null) {
            ViewUtils.detachFromParent(hintText);
            hintText = null;
        }

        if (shakeSensor != null) {
            shakeSensor.destroy();
            shakeSensor = null;
        }
    }

    /**
     * Creates the loading view and hint label together with a SLOPE gesture sensor at the given
     * sensitivity.
     */
    public final void startShakeSensor(int sensitivity) {
        videoView = new ShakeLoadingView(getContext());
        hintLabel = "\u6447\u4e00\u6447\u6216\u70b9\u51fb\u524d\u5f80";
        shakeSensor = new SingleMotion.MotionListener(getContext(), new SingleMotion.GestureCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onResult(Map<String, Number> accelerationValues) {

                // All three maxima must be present to be recorded, and each is cut to an int
                // string, so 12.7 becomes "12".
                Number xShake = accelerationValues.get("x_max_acc");
                Number yShake = accelerationValues.get("y_max_acc");
                Number zShake = accelerationValues.get("z_max_acc");
                MacroCommon macroCommon = adUnit.getMacroCommon();
                if (xShake != null && yShake != null && zShake != null) {
                    macroCommon.setShakeAcceleration(String.valueOf(xShake.intValue()), String.valueOf(yShake.intValue()), String.valueOf(zShake.intValue()));
                }

                // The shake is reported 400 ms later and skipped if shakeDone has become true by
                // then.
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shakeDone) {
                            return;
                        }
                        fireShake();
                    }
                }, 400L);
            }
        }, SingleMotion.GestureType.SLOPE);
        shakeSensor.setSensitivity(sensitivity);
    }

    public void setShakeListener(OnShakeListener listener) {
        this.shakeListener = listener;
    }

    public final void fireShake() {
        if (shakeListener != null) {
            shakeListener.onShake();
        }
    }

    /**
     * Only type 100 creates the square view here, so it returns true only when the view exists;
     * the hint text is created but left unattached for onGlobalLayout to place.
     */
    public boolean addContentViews(int interact_type, int sensitivity) {
        if (interact_type == 100) {
            startShakeSensor(sensitivity);
        }

        if (videoView != null) {
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setId(DeviceInfoProvider.nextSequence());
            addView(videoView, videoLayoutParams);

            hintText = new TextView(getContext());
            hintText.setText(hintLabel);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            hintText.setTextColor(Color.WHITE);
            hintText.setTypeface(Typeface.DEFAULT_BOLD);
            hintText.setId(DeviceInfoProvider.nextSequence());
            return true;
        }
        return false;
    }

    /**
     * The listener added here is removed in onDetachedFromWindow, keeping one registration per
     * attachment.
     */
    public final void registerLayoutListener() {
        layoutPending = true;
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * The sensor is paused rather than destroyed, so refreshActiveView can register it again
     * later.
     */
    public void stopAll() {
        if (videoView != null) {
            videoView.onHide();
        }

        if (shakeSensor != null) {
            shakeSensor.pause();
        }

        if (activeVideoView != null && activeVideoView == videoView) {
            activeVideoView = null;
        }

        if (activeSensor != null && activeSensor == shakeSensor) {
            activeSensor = null;
        }
    }

    /**
     * Works only while attached with the square visible, and takes the static slots from any other
     * instance by hiding its animation and pausing its sensor first.
     */
    public void refreshActiveView() {
        if (!(attachedToWindow && videoView.getVisibility() == View.VISIBLE)) {
            return;
        }

        // Stop another view's animation and sensor before taking over
        if (activeVideoView != null && activeVideoView != videoView) {
            activeVideoView.onHide();
            activeVideoView = null;
        }

        if (activeSensor != null && activeSensor != shakeSensor) {
            activeSensor.pause();
            activeSensor = null;
        }

        shakeDone = false;
        // Start shake sensor if present
        if (shakeSensor != null && attachedToWindow && ViewUtils.isViewShown(this)) {
            // Registering only when the slot holds another sensor keeps the same sensor from being
            // registered twice.
            if (activeSensor != shakeSensor) {
                activeSensor = shakeSensor;
                activeSensor.register();
            }
            // The animation is started only inside the sensor branch, so it runs only when this
            // view is shown and has a sensor.
            if (videoView != null && videoView != activeVideoView && videoView.getVisibility() == View.VISIBLE) {
                activeVideoView = videoView;
                activeVideoView.onShow();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        registerLayoutListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        layoutPending = false;
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Called after the listener is removed so a detached view frees the static slots and
        // pauses its sensor.
        stopAll();
    }

    @Override
    public void onGlobalLayout() {
        if (!layoutPending) {
            return;
        }
        layoutPending = false;

        // The shorter side sets the square; a 300 by 200 view gives 200.
        int minSize = Math.min(getWidth(), getHeight());

        // Removed on every pass and re-added only at the end when the size allows, so a shrunken
        // view loses its hint.
        ViewUtils.detachFromParent(hintText);

        // For example a view 20dp tall hides the square, pauses the sensor and records lastVisible
        // false.
        if (minSize < minHideSize) {
            if (videoView != null) {
                videoView.onHide();
                videoView.setVisibility(View.INVISIBLE);
            }

            if (shakeSensor != null) shakeSensor.pause();
            lastVisible = false;
            return;
        }

        if (videoView != null) {
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            if (layoutParams != null) {
                // Only the width is compared, but both sides are set together so the view stays
                // square.
                if (layoutParams.width != minSize) {
                    layoutParams.width = minSize;
                    layoutParams.height = minSize;
                    videoView.setLayoutParams(layoutParams);
                }
            }
            if (lastVisible != null && !lastVisible) {
                videoView.onShow();
                videoView.setVisibility(View.VISIBLE);
                if (shakeSensor != null) shakeSensor.register();
                lastVisible = true;
            }

            // Place the hint text in the parent, just below the square view
            if (minSize >= minVideoSize) {
                int[] selfPos = new int[2];
                int[] videoPos = new int[2];
                getLocationOnScreen(selfPos);
                videoView.getLocationOnScreen(videoPos);
                // Vertical distance on screen from this view's top to the square's top.
                int yOffset = videoPos[1] - selfPos[1];

                // With getTop 40, minSize 200 and yOffset 0 this gives 240, and the margin below
                // adds hintMargin.
                int hintYOffset = getTop() + minSize + yOffset;

                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null && hintText != null) {
                    ViewUtils.detachFromParent(hintText);

                    // Frame layout params centered horizontally with a top margin place the hint
                    // at that offset inside the parent.
                    FrameLayout.LayoutParams hintLayoutParams =
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                            );
                    hintLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    hintLayoutParams.setMargins(0, hintYOffset + hintMargin, 0, 0);
                    parent.addView(hintText, hintLayoutParams);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Marks the next global layout to recompute the square size and the hint position.
        layoutPending = true;
    }
}
