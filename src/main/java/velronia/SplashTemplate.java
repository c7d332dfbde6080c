/*
 * Base for splash ad templates. The constructor stores the ad, its bid info and the renderer, and
 * registers a window-focus listener that pauses and resumes the countdown. It then inflates the
 * subclass's stub, calls initView, and wires clicks on the message container to the renderer's
 * interaction listener. stopCountDown stops the countdown and unregisters the focus listener.
 */
package velronia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.utils.CountDownComponent;

public abstract class SplashTemplate {
    public boolean countDownFinished = false;
    public View clickMessageContainer;
    public splash.BaseAdRenderer controller;
    public CountDownComponent countDownComponent;
    public ITanxAd ad;
    public Context context;
    public ViewGroup container;
    public View skipContainer;
    public ViewStub viewStub;
    public BidInfo bidInfo;
    private WindowFocusListener focusListener;

    public SplashTemplate(splash.BaseAdRenderer controller, Context context, ViewGroup container, ITanxAd ad) {
        // With no ad or no bid info, the constructor returns early, leaving the views and
        // listeners unset and nothing inflated.
        if (ad == null)
            return;
        if (ad.getBidInfo() == null)
            return;
        this.context = context;
        this.container = container;
        this.ad = ad;
        this.bidInfo = ad.getBidInfo();
        this.controller = controller;
        focusListener = new WindowFocusListener((DefaultSplashTemplate) this);
        container.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        if (viewStub == null) {
            viewStub = container.findViewById(getStubViewId());
            viewStub.inflate();
            viewStub.setVisibility(View.INVISIBLE);
        }
        // initView runs after inflation so subclasses can find the stub's views. It must set
        // clickMessageContainer, which is used on the next line.
        initView();
        clickMessageContainer.setOnClickListener(new ClickListener());
    }

    /** A click on the message tells the renderer's interaction listener. */
    public void onAdClicked() {
        if (controller != null && controller.interactionListener != null) {
            controller.interactionListener.onAdClicked();
        }
    }

    public final class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onAdClicked();
        }
    }

    public abstract void initView();

    public abstract int getStubViewId();

    public void stopCountDown() {
        if (countDownComponent != null) {
            countDownComponent.stopCountDown();
        }
        if (focusListener != null && container != null) {
            container.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            // The field is cleared so a second call does not try to unregister again.
            focusListener = null;
        }
    }
}
