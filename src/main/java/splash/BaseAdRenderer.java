/*
 * Base for splash ad renderers, built as a Handler. The constructor stores the ad, its bid info
 * and callbacks, and picks a shake or default template that drives the countdown. checkAdFinished
 * reports completion once both content display and countdown are done, and dispose reports a show
 * error. Both paths stop the template's countdown.
 */
package splash;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.IRenderCallback;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashInteractionListener;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.TanxSplashAdView;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ut.impl.TanxSplashUt;
import com.alimm.tanx.core.utils.LogUtils;

import velronia.DefaultSplashTemplate;
import velronia.ShakeSplashTemplate;
import velronia.SplashTemplate;

/**
 * Nothing in this class sets contentShowComplete, countDownFinished or startTime; checkAdFinished
 * only reads them, and startTime is the elapsedRealtime base for the reported duration.
 */
public abstract class BaseAdRenderer extends Handler {
    public Context context;
    public SplashTemplate template;
    public ITanxAd ad = null;
    public BidInfo bidInfo = null;
    public IRenderCallback renderCallback = null;
    public boolean isFromCache = false;
    public boolean isRendered = false;
    public boolean isLoaded = false;
    public boolean isFinished = false;
    public boolean contentShowComplete = false;
    public boolean countDownFinished = false;
    public long startTime = 0;
    public ITanxSplashExpressAd expressAd = null;
    public TanxSplashAdView rootView = null;
    public ITanxSplashInteractionListener interactionListener = null;

    public BaseAdRenderer(IRenderCallback iRenderCallback, Context context, TanxSplashAdView tanxSplashAdView, ITanxAd iTanxAd, boolean fromCache) {
        // With no ad or no bid info the constructor returns at once, leaving every field at its
        // default, including a null template and a null root view.
        if (iTanxAd == null || iTanxAd.getBidInfo() == null) {
            return;
        }
        this.renderCallback = iRenderCallback;
        this.context = context;
        this.rootView = tanxSplashAdView;
        this.ad = iTanxAd;
        this.bidInfo = iTanxAd.getBidInfo();
        this.isFromCache = fromCache;
        BidInfo bidInfo = this.bidInfo;
        // The shake template is used only for shake ads when sensors are enabled in the config.
        if (bidInfo == null || !bidInfo.getInteractType2Shake() || TanxCoreSdk.getConfig() == null || !TanxCoreSdk.getConfig().isEnableSensor()) {
            this.template = new DefaultSplashTemplate(this, context, tanxSplashAdView, iTanxAd);
        } else {
            this.template = new ShakeSplashTemplate(this, context, tanxSplashAdView, iTanxAd);
        }
        this.template.getClass();
        LogUtils.d("BaseAdRenderer", "BaseAdRenderer:, mTemplate = " + this.template + ", rootView = " + tanxSplashAdView);
    }

    public final void checkAdFinished() {
        LogUtils.d("BaseAdRenderer", new StringBuilder("checkAdFinished: mContentShowComplete = ")
                .append(this.contentShowComplete).append(", mCountDownFinished = ").append(this.countDownFinished).toString());
        // Both conditions must hold, so whichever of content completion or countdown end arrives
        // second triggers the report.
        if (this.contentShowComplete && this.countDownFinished) {
            BaseAdRenderer renderer = this.template.controller;
            if (renderer.isFinished) {
                return;
            }
            // Setting isFinished before the callback means onAdFinished fires at most once for the
            // controller, even if this method is called again.
            renderer.isFinished = true;
            // The countdown is over; this also drops the template's window focus listener.
            this.template.stopCountDown();
            if (renderer.renderCallback != null) {
                // Duration example: a startTime of 1000 and an elapsedRealtime of 6000 report 5000
                // ms.
                renderer.renderCallback.onAdFinished(renderer.isFromCache, renderer.bidInfo, SystemClock.elapsedRealtime() - renderer.startTime);
            }
        }
    }

    /**
     * Reports the failed view creation through TanxSplashUt when an express ad is set, stops the
     * countdown, then passes the code to onAdShowError.
     */
    public final void dispose(int code, String message) {
        ITanxSplashExpressAd iTanxSplashExpressAd = this.expressAd;
        if (iTanxSplashExpressAd != null) {
            TanxSplashUt.utSplashViewCreate(iTanxSplashExpressAd, iTanxSplashExpressAd.getFromType(), false, code, message);
        }
        BaseAdRenderer imageRenderer = (SplashAdImageRenderer) this;
        LogUtils.d("BaseAdRenderer", "dispose: type = " + imageRenderer.isFromCache + ", this = " + imageRenderer);
        imageRenderer.template.stopCountDown();
        IRenderCallback iRenderCallback = this.renderCallback;
        if (iRenderCallback != null) {
            iRenderCallback.onAdShowError(code);
        }
    }
}
