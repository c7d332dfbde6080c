/*
 * A splash action layout that shows a twist prompt. A detected twist becomes a TWIST click, sent
 * through the SplashScreenView held by the listener. Detection runs only while the layout is
 * attached to a window. setAngle adjusts the trigger threshold.
 */
package com.norvabex.sspsdk.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.component.interaction.InteractionListener;
import com.norvabex.sspsdk.component.interaction.QyTwistView;

class TwistActionLayout extends SplashActionLayout {
    private QyTwistView twistView;

    TwistActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initViews();
    }

    public void setAngle(float angle) {
        // The cast truncates toward zero, so 30.9 becomes 30. This works only after the
        // constructor has run initViews and set twistView.
        twistView.setTwistThreshold((int) angle);
    }

    @Override
    protected void initViews() {
        // Inflate before the icon lookup and before super.initViews, because both search this
        // inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_twist, this, true);
        twistView = findViewById(R.id.qy_splash_action_icon);
        twistView.setCallback(new InteractionListener() {
            @Override
            public void onTriggered() {
                // Without a listener the twist is dropped. Any listener that is set must be a
                // SplashActionHandler for the cast below.
                if (null != listener) {
                    ClickArea clickArea = ClickArea.TWIST;
                    ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                        .withView(twistView)
                        .withClickType(clickArea)
                        .build();
                    SplashScreenView
                        .dispatchClick(((SplashActionHandler) listener).videoView, clickBean);
                }
            }
        });
        super.initViews();
    }

    @Override
    void start() {
        twistView.start();
    }

    @Override
    void release() {
        twistView.stop();
    }
}
