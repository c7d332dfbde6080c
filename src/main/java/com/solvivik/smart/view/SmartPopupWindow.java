/*
 * Wraps PopupWindow so a popup can be placed around an anchor view by gravity codes and can dim
 * the activity window while shown. The Builder fills the public fields and build() applies them
 * through setupPopup. showPopup measures the content, computes an offset from the anchor's
 * bottom-left corner with computeX and computeY, and shows it either as a drop-down or at a window
 * location. A one-shot global layout listener records the content's laid-out size and, for a
 * drop-down, repositions the popup with it; dismiss restores the window alpha and removes the
 * listener.
 */
package com.solvivik.smart.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

public class SmartPopupWindow extends PopupWindow {

    public View anchorView;
    public View contentLayout;
    public int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int offsetY;
    public int offsetX;
    /**
     * Window alpha while shown; 1 or above means no dimming, and fadeIn and fadeOut then do
     * nothing.
     */
    public float alpha = 1f;
    public boolean outsideTouchable = true;
    public int animStyle = -1;
    public Context context;

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs after the content's first layout, so these are real pixel sizes rather
                    // than WRAP_CONTENT or MATCH_PARENT; the touch interceptor in configureTouch
                    // uses them as the popup bounds.
                    popupWidth = getContentView().getWidth();
                    popupHeight = getContentView().getHeight();
                    // dropDownMode is true after showAtLocation, whose position is already
                    // absolute, so only the size is kept; a drop-down is moved again with the
                    // measured size. Either way the listener removes itself, so it runs once per
                    // show.
                    if (dropDownMode) {
                        detachLayoutListener();
                        return;
                    }
                    updateLocation(popupWidth, popupHeight, anchorView, verticalGravity, horizontalGravity,
                            offsetX, offsetY);
                    detachLayoutListener();
                }
            };
    /**
     * Defaults put the popup below the anchor (2 leaves computeY unchanged) with its right edge on
     * the anchor's left edge (horizontal 1).
     */
    public boolean dropDownMode = true;
    public int verticalGravity = 2;
    public int horizontalGravity = 1;

    /**
     * Only stores values; none reach the PopupWindow until build() runs setupPopup, so setters
     * called after build have no effect.
     */
    public static class Builder {

        public SmartPopupWindow popupWindow;

        public Builder(Activity context, View contentLayout) {
            popupWindow = new SmartPopupWindow(context);
            popupWindow.context = context;
            popupWindow.contentLayout = contentLayout;
        }

        public static Builder create(Activity context, View contentView) {
            return new Builder(context, contentView);
        }

        public Builder setSize(int width, int height) {
            popupWindow.popupWidth = width;
            popupWindow.popupHeight = height;
            return this;
        }

        public Builder setAlpha(float alpha) {
            popupWindow.alpha = alpha;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            popupWindow.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            popupWindow.animStyle = animStyle;
            return this;
        }

        public SmartPopupWindow build() {
            popupWindow.setupPopup();
            return popupWindow;
        }
    }

    public SmartPopupWindow(Context context) {
        this(context, null);
    }

    public SmartPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setupPopup() {
        // setContentView must come before configureTouch, which calls getContentView() to set
        // focus and attach the back-key listener.
        setContentView(contentLayout);
        setHeight(popupHeight);
        setWidth(popupWidth);
        configureTouch(outsideTouchable);
        if (animStyle != -1) {
            setAnimationStyle(animStyle);
        }
    }

    public void showDropDown(@NonNull View anchor, int verticalGravity, int horizontalGravity,
                             int offsetX, int offsetY) {
        showPopup(anchor, verticalGravity, horizontalGravity, offsetX, offsetY, true);
    }

    public void showDropDownAt(@NonNull View anchor, int verticalGravity, int horizontalGravity) {
        showAt(anchor, verticalGravity, horizontalGravity, true);
    }

    public void showPopup(@NonNull View anchor, int verticalGravity, int horizontalGravity,
                          int offsetX,
                          int offsetY,
                          boolean showAsDropDown) {
        // Cleared here, but the overridden showAtLocation sets it back to true in the
        // non-drop-down path, so only a real drop-down gets repositioned by the layout listener.
        dropDownMode = false;
        anchorView = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.verticalGravity = verticalGravity;
        this.horizontalGravity = horizontalGravity;

        fadeIn();

        View decorView = getContentView();
        addLayoutListener(decorView);

        setClippingEnabled(showAsDropDown);

        int nMoveX = offsetX;
        int nMoveY = offsetY;

        // MATCH_PARENT is swapped for the root view's size before building measure specs, so
        // measuring gives the size the popup will actually get.
        int specWidth = getWidth() == ViewGroup.LayoutParams.MATCH_PARENT
                ? anchor.getRootView().getWidth() : getWidth();
        int specHeight = getHeight() == ViewGroup.LayoutParams.MATCH_PARENT
                ? anchor.getRootView().getHeight() : getHeight();
        decorView.measure(toMeasureSpec(specWidth), toMeasureSpec(specHeight));
        int measuredWidth = decorView.getMeasuredWidth();
        int measuredHeight = decorView.getMeasuredHeight();

        // For a window-location popup the offset becomes the window coordinates of the anchor's
        // bottom-left corner, the same origin showAsDropDown uses, so the gravity math is shared:
        // anchor at (40, 300), 60 px tall, zero offsets gives a base of (40, 360).
        if (!showAsDropDown) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            nMoveX += location[0];
            nMoveY += location[1] + anchor.getHeight();
        }

        // Example: anchor 100x40, content 200x80; horizontal 0 gives x = 50 - 100 = -50, centering
        // it, and vertical 1 gives y = -(80 + 40) = -120, placing it directly above.
        final int y = computeY(anchor, verticalGravity, measuredHeight, nMoveY);
        final int x = computeX(anchor, horizontalGravity, measuredWidth, nMoveX);

        if (showAsDropDown) {
            PopupWindowCompat.showAsDropDown(this, anchor, x, y, 0);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    public void showAt(@NonNull View anchor, int verticalGravity, int horizontalGravity,
                       boolean showAsDropDown) {
        showPopup(anchor, verticalGravity, horizontalGravity, 0, 0, showAsDropDown);
    }

    public static int toMeasureSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), toMeasureMode(size));
    }

    public static int toMeasureMode(int size) {
        // WRAP_CONTENT becomes UNSPECIFIED so the content picks its own size; any other value is
        // treated as an exact pixel size.
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.UNSPECIFIED;
        }
        return View.MeasureSpec.EXACTLY;
    }

    // gravity: 0 centred on the anchor, 1 left of it, 2 right of it, 4 right edges aligned
    public final int computeX(View anchor, int gravity, int subWidth, int offsetX) {
        switch (gravity) {
            case 1:
                offsetX -= subWidth;
                break;
            case 0:
                offsetX += (anchor.getWidth() / 2 - subWidth / 2);
                break;
            case 4:
                offsetX -= (subWidth - anchor.getWidth());
                break;
            case 2:
                offsetX += anchor.getWidth();
                break;
            // Any other code keeps the popup's left edge on the anchor's left edge.
            default:
        }
        return offsetX;
    }

    // gravity: 0 centred on the anchor, 1 above it, 3 top edges aligned, 4 bottom edges aligned
    public final int computeY(View anchor, int gravity, int subHeight, int offsetY) {
        switch (gravity) {
            case 3:
                offsetY -= anchor.getHeight();
                break;
            case 0:
                offsetY -= (anchor.getHeight() / 2 + subHeight / 2);
                break;
            case 1:
                offsetY -= (subHeight + anchor.getHeight());
                break;
            case 4:
                offsetY -= subHeight;
                break;
            // Any other code, including the default 2, leaves the popup directly below the anchor.
            default:
        }
        return offsetY;
    }

    /**
     * Dims the activity window when the popup is shown.
     */

    public final void fadeIn() {
        if (alpha >= 1.f) {
            return;
        }
        // Each frame writes the animated value straight into the window attributes through
        // applyAlpha; the 360 ms duration matches fadeOut.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, alpha);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                applyAlpha(value);
            }
        });
        anim.setDuration(360);
        anim.start();
    }

    /**
     * Restores the activity window's alpha when the popup is dismissed.
     */

    public final void fadeOut() {
        if (alpha >= 1.f) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(alpha, 1f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                applyAlpha(value);
            }
        });
        anim.setDuration(360);
        anim.start();
    }

    public final void configureTouch(boolean outsideTouchable) {
        // Outside touches must not close the popup: it stays focusable to get key events, the back
        // key on the content view dismisses it, and the interceptor consumes down events outside
        // the recorded popup size as well as ACTION_OUTSIDE events, so PopupWindow does not treat
        // them as outside taps.
        if (!outsideTouchable) {
            setFocusable(true);
            setOutsideTouchable(false);
            setBackgroundDrawable(null);
            getContentView().setFocusable(true);
            getContentView().setFocusableInTouchMode(true);
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    final int x = (int) event.getX();
                    final int y = (int) event.getY();

                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            && (x < 0 || x >= popupWidth || y < 0 || y >= popupHeight)) {

                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            setFocusable(true);
            setOutsideTouchable(true);
            // A non-null, fully transparent background together with outside touchable lets a tap
            // outside the popup dismiss it.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }


    }

    public final void applyAlpha(float alpha) {
        if (context != null && context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public final void addLayoutListener(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public final void detachLayoutListener() {
        if (getContentView() != null) {
            getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public final void updateLocation(int measuredWidth, int measuredHeight, @NonNull View anchor,
                                     int verticalGravity, int horizontalGravity, int offsetX, int offsetY) {
        // update with an anchor repositions the popup relative to that anchor as a drop-down,
        // which is why the layout listener calls this only when dropDownMode is false.
        this.update(anchor, computeX(anchor, horizontalGravity, measuredWidth, offsetX),
                computeY(anchor, verticalGravity, measuredHeight, offsetY), measuredWidth,
                measuredHeight);
    }

    @Override
    public void dismiss() {
        // fadeOut brings the activity window back to full alpha as the popup closes; detaching
        // also removes the listener when the popup is dismissed before its first layout.
        super.dismiss();
        fadeOut();
        detachLayoutListener();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Records the absolute position as offsets and marks the popup as not a drop-down, so the
        // layout listener only stores the measured size.
        dropDownMode = true;
        anchorView = parent;
        offsetX = x;
        offsetY = y;
        addLayoutListener(getContentView());
        super.showAtLocation(parent, gravity, x, y);
    }
}
