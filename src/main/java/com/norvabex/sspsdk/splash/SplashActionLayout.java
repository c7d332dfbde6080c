/*
 * Base class for the splash interaction prompts. Each subclass inflates its own layout and then
 * calls initViews to look up the shared subtitle view. Attaching the view to a window calls start
 * and detaching calls release, so a prompt is active only while it is on screen.
 */
package com.norvabex.sspsdk.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

abstract class SplashActionLayout extends ConstraintLayout
{
    TextView subTitleView;

    ActionListener listener;

    protected SplashActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A subclass must inflate its layout before calling this method, or both lookups return null.
     */
    void initViews() {
        TextView titleView = findViewById(R.id.qy_splash_action_title);
        subTitleView = findViewById(R.id.qy_splash_action_sub_title);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the framework attach, so the subclass views already exist when start uses
        // them.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    abstract void start();
    abstract void release();


    /**
     * Marker type. Subclasses cast the listener to SplashActionHandler to get the view that clicks
     * go to.
     */
    public interface ActionListener {

    }
}
