/*
 * Adapts a YF native express ad to the AnyThink CustomNativeAd contract, so the mediation layer
 * can show it as a finished view. loadAd asks the SDK for one ad at a given size. When rendering
 * succeeds, the first ExpView is placed inside mediaContainer, which is the container
 * getAdMediaView returns. getAdMediaView picks an Activity and starts showAds, storing that
 * Activity so a later render can build its wrapper layout on it. Click, exposure and close
 * callbacks are passed on to the notify methods of CustomNativeAd.
 */
package com.solvivik.smart.utils.yf_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.yfanads.android.core.nat.YFAdNativeExpressAds;
import com.yfanads.android.core.nat.YFNativeExpressListener;
import com.yfanads.android.model.ExpView;
import com.yfanads.android.model.YFAdError;
import com.yfanads.android.utils.YFLog;

import java.util.List;

public class YFNativeExpressAd extends CustomNativeAd  implements YFNativeExpressListener {
    public final String tag=YFNativeExpressAd.class.getSimpleName();
    public Context context;
    public Activity activity;
    public YFAdNativeExpressAds ads;
    /**
     * Created once in the constructor from the given context; it is the view handed to the
     * mediation, and rendered ads are added into it.
     */
    public FrameLayout mediaContainer;
    public ExpView expView;

    public ATBiddingListener biddingListener;

    public YFNativeExpressAd(Context context, YFAdNativeExpressAds nativeExpressAds, ATBiddingListener biddingListener){
        this.context=context;
        this.biddingListener=biddingListener;
        this.ads =nativeExpressAds;
        mediaContainer=new FrameLayout(this.context);
    }


    @Override
    public boolean isNativeExpress() {
        return true;
    }


    @Override
    public void onAdFailed(YFAdError error) {

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdClicked(ExpView view) {
        notifyAdClicked();
    }

    @Override
    public void onAdClosed(ExpView view) {
        // Detach the rendered ad view from its parent
        try {
            // The rendered view is removed from whatever parent holds it, so the ad leaves the
            // screen before the close is reported as a dislike; a failure here is only printed, so
            // the notice below is still sent.
            if(this.expView!=null && this.expView.getView()!=null){
                ViewParent viewParent = this.expView.getView().getParent();
                if(viewParent instanceof ViewGroup){
                    ((ViewGroup) viewParent).removeView(this.expView.getView());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyAdDislikeClick();
    }

    @Override
    public void onAdRenderFailed(ExpView view) {

    }

    @Override
    public void onAdExposure(ExpView view) {
        notifyAdImpression();
    }

    @Override
    public void destroy() {
        // After this call ads is null, so loadAd and showAdInActivity must not be called again on
        // this instance.
        if(ads !=null) {
            ads.destroy();
            ads =null;
        }
        activity=null;
        context=null;
    }



    @Override
    public View getAdMediaView(Object... object) {
        // Prefers the Activity behind the ATNativeAdView passed first; if that view's context is
        // not an Activity, the cast throws and the constructor context is used instead.
        if(object[0] instanceof ATNativeAdView){
            try {
                Activity a=(Activity) ((ATNativeAdView)object[0]).getContext();
                showAdInActivity(a);
            } catch (Exception e) {
                showAdInActivity((Activity) context);
            }
        }else{
            showAdInActivity((Activity) context);
        }
        return mediaContainer;
    }

    public final void showAdInActivity(Activity a){
        YFLog.info(tag +" getAdMediaView activity:"+a);
        // Stored before showAds so that onAdRenderSuccess, if this call triggers it, can wrap the
        // ad in a layout built on this Activity.
        this.activity =a;
        ads.showAds(a);
    }

    public void loadAd(String unitid,int width,int height){
        // Only one ad is requested, which is why onAdRenderSuccess reads only index 0 of the
        // rendered list.
        ads.setAdsNumbers(1);
        ads.setViewAcceptedSize(width,height);
        // loadOnly fetches without displaying; display starts later from getAdMediaView.
        ads.loadOnly(unitid);
    }

    @Override
    public void onAdRenderFailed() {

    }

    @Override
    public void onAdRenderSuccess(List<ExpView> list) {
        expView=list.get(0);
        // Three cases: a view that already exists is added as is; otherwise the ad renders into a
        // new FrameLayout made from the stored Activity; with no Activity yet, it renders straight
        // into mediaContainer, whose context came from the constructor.
        if(expView.getView()!=null){
            mediaContainer.addView(expView.getView());
        }else if(activity!=null){
            FrameLayout frameLayout=new FrameLayout(activity);
            expView.render(frameLayout);
            mediaContainer.addView(frameLayout);
        }else{
            expView.render(mediaContainer);
        }
    }
}
