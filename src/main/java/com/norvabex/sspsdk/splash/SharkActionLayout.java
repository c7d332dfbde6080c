/*
 * A splash action layout that inflates a shake prompt and runs its shake detection only while the
 * layout is attached to a window. A detected shake becomes a SHAKE click, which is sent through
 * the SplashScreenView held by the layout's listener.
 */
package com.norvabex.sspsdk.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.component.interaction.InteractionListener;
import com.norvabex.sspsdk.component.interaction.QySharkView;

class
SharkActionLayout extends SplashActionLayout {
    private QySharkView sharkView;

    SharkActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initViews();
    }

    protected void initViews() {
        // Inflate first: both the icon lookup here and the title lookups in super.initViews search
        // this inflated layout, and before inflation they would return null.
        LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_shark, this, true);
        sharkView = findViewById(R.id.qy_splash_action_icon);
        super.initViews();
        sharkView.setShakeCallback(new InteractionListener() {
            @Override
            public void onTriggered() {
                // Without a listener the shake is dropped. Any listener that is set must be a
                // SplashActionHandler, because the cast below needs it to reach the
                // SplashScreenView.
                if (null != listener) {
                    ClickArea clickArea = ClickArea.SHAKE;
                    ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                        .withView(sharkView)
                        .withClickType(clickArea)
                        .build();
                    SplashScreenView
                        .dispatchClick(((SplashActionHandler) listener).videoView, clickBean);
                }
            }
        });
    }

    @Override
    void start() {
        sharkView.start();
    }

    @Override
    void release() {
        sharkView.stop();
    }
}
