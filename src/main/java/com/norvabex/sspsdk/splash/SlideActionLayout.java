/*
 * A splash action layout that shows a slide prompt and turns a touch drag into a GRAPHIC click on
 * the SplashScreenView held by its listener. A GestureDetector receives every touch event on this
 * layout. Its listener keeps a per-gesture flag, so a scroll or fling reaches handleSlide at most
 * once between down events. The prompt animation starts when the layout is attached and stops when
 * it is detached.
 */
package com.norvabex.sspsdk.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.component.interaction.QySlideView;
import com.norvabex.sspsdk.util.SdkUtils;

class SlideActionLayout extends SplashActionLayout {
    private QySlideView slideView;

    SlideActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initViews();
    }

    /**
     * Any scroll or fling is reported as a GRAPHIC click at the gesture's start point. Only the
     * first scroll or fling of one touch gesture forwards a click. The listener
     * must be a SplashActionHandler.
     */
    private static void handleSlide(SlideActionLayout layout, MotionEvent e1, MotionEvent e2) {
        if (null != layout.listener) {
            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                .withClickValue(SdkUtils.getViewCoordinate(layout))
                .withView(layout)
                .withClickPosition(e1.getRawX(), e1.getRawY())
                .withClickType(ClickArea.GRAPHIC)
                .build();
            SplashScreenView
                .dispatchClick(((SplashActionHandler) layout.listener).videoView, clickBean);
        }
    }

    @Override
    public void initViews() {
        // Inflate before the lookups, because both findViewById here and super.initViews search
        // the inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_slide, this, true);
        slideView = findViewById(R.id.qy_splash_action_icon);
        super.initViews();

        GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                // Set by the first scroll or fling of a gesture and cleared on every down event.
                // Because of this, one touch sends one click even though onScroll fires many times
                // during a drag.
                private boolean slideHandled;

                @Override
                public boolean onDown(MotionEvent e) {
                    slideHandled = false;
                    return super.onDown(e);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                    if (!slideHandled) {
                        slideHandled = true;
                        handleSlide(SlideActionLayout.this, e1, e2);
                    }
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY) {
                    if (!slideHandled) {
                        slideHandled = true;
                        handleSlide(SlideActionLayout.this, e1, e2);
                    }
                    return true;
                }
            };
        // Created once for each layout, so the slideHandled flag carries across the events of one
        // gesture.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes the down event. Without it, the following move events
                // would not be delivered to this view, and the detector could never recognize a
                // scroll or fling.
                return true;
            }
        });
    }

    @Override
    void start() {
        slideView.start();
    }

    @Override
    void release() {
        slideView.stop();
    }
}
