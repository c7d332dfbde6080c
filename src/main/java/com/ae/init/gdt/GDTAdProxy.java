/*
 * Uses the TYPE_SECOND watcher to decide whether GDT ad traffic is reported. wrapListener swaps a
 * known listener for a reporting proxy, and reportAdType sends a request code for a known ad
 * object. Both ask isInitDone on every call, so each call uses the watcher's appId and
 * VivoAdManager's getGdtAppId as they stand at that moment. While the watcher reports done,
 * listeners come back unchanged and no request is reported.
 */
package com.ae.init.gdt;

import com.ae.init.AdWatchers;
import com.ae.init.gdt.listener.BannerListenerProxy;
import com.ae.init.gdt.listener.InterstitialListenerProxy;
import com.ae.init.gdt.listener.NativeExpressListenerProxy;
import com.ae.init.gdt.listener.NativeUnifiedListenerProxy;
import com.ae.init.gdt.listener.RewardVideoListenerProxy;
import com.ae.init.gdt.listener.SplashListenerProxy;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.vivo.mobilead.util.ThirdReportUtil;

public class GDTAdProxy {

    // Wraps known GDT listeners in reporting proxies unless the watcher says nothing needs reporting.
    public static <T> T wrapListener(T listener, String appId){
        // A null listener returns null without consulting the watcher.
        if(listener == null) return null;
        // Reporting is active only when the watcher's appId is non-empty and differs from
        // VivoAdManager's GDT app id.
        if(!AdWatchers.getInstance().getWatcher(AdWatchers.TYPE_SECOND).isInitDone()){
            // When a listener implements several of these interfaces, the first match picks the
            // proxy: an object that is both a SplashADListener and a RewardVideoADListener gets
            // only the splash proxy. The unchecked cast back to T holds only if T is the matched
            // listener interface. If T names the caller's concrete class, the assignment at the
            // call site throws ClassCastException.
            if(listener instanceof SplashADListener){
                return (T) new SplashListenerProxy((SplashADListener) listener, appId);
            } else if(listener instanceof NativeExpressAD.NativeExpressADListener){
                return (T) new NativeExpressListenerProxy((NativeExpressAD.NativeExpressADListener) listener, appId);
            } else if(listener instanceof UnifiedBannerADListener){
                return (T) new BannerListenerProxy((UnifiedBannerADListener) listener, appId);
            } else if(listener instanceof RewardVideoADListener){
                return (T) new RewardVideoListenerProxy((RewardVideoADListener) listener, appId);
            } else if(listener instanceof UnifiedInterstitialADListener){
                return (T) new InterstitialListenerProxy((UnifiedInterstitialADListener) listener, appId);
            } else if(listener instanceof NativeADUnifiedListener){
                return (T) new NativeUnifiedListenerProxy((NativeADUnifiedListener) listener, appId);
            } else{
                return listener;
            }
        } else {
            return listener;
        }
    }

    /**
     * Passes appId and one fixed code per ad class to ThirdReportUtil.reportRequest, under the same watcher condition as
     * wrapListener. The first matching class in the chain decides the code; null or unlisted
     * objects pass nothing.
     */
    public static void reportAdType(Object obj, String appId){
        if(obj == null) return;
        if(!AdWatchers.getInstance().getWatcher(AdWatchers.TYPE_SECOND).isInitDone()) {
            if (obj instanceof UnifiedBannerView) {
                ThirdReportUtil.reportRequest(appId, 12);
            } else if (obj instanceof UnifiedInterstitialAD) {
                ThirdReportUtil.reportRequest(appId, 13);
            } else if (obj instanceof NativeExpressAD) {
                ThirdReportUtil.reportRequest(appId, 10);
            } else if (obj instanceof RewardVideoAD) {
                ThirdReportUtil.reportRequest(appId, 8);
            } else if (obj instanceof SplashAD) {
                ThirdReportUtil.reportRequest(appId, 7);
            } else if (obj instanceof NativeUnifiedAD) {
                ThirdReportUtil.reportRequest(appId, 1);
            }
        }

    }

}
