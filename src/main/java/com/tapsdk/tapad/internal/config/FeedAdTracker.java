/*
 * Overrides a feed ad's button interaction. A tracker attached to an ad holds the wanted
 * interaction type, floating style and URLs, and applyInteraction rebuilds an AdInfo whose button
 * settings follow them. Two static maps link ads to trackers and AdInfo objects to their AdDetail.
 * putResp must be called for an AdInfo before applyInteraction can change it. Both maps are keyed
 * by weak references and searched by referent identity, and entries whose referents are collected
 * stay until clearAll.
 */
package com.tapsdk.tapad.internal.config;

import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.InteractionInfo;
import com.tapsdk.tapad.model.entities.TapAdResp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 信息流广告追踪器, 按设置的交互类型替换广告数据.
 */
public class FeedAdTracker {

    /**
     * WeakReference keys use identity equality, so a direct map lookup cannot find an ad and both
     * finders scan every entry. These maps are plain, unsynchronized HashMaps.
     */
    public static HashMap<WeakReference<TapFeedAd>, WeakReference<FeedAdTracker>> adToTracker = new HashMap<>();

    public static HashMap<WeakReference<AdInfo>, WeakReference<TapAdResp.AdDetail>> infoToResp = new HashMap<>();

    public WeakReference<TapFeedAd> adRef;

    public int floatingStyle = 1;

    /**
     * The default 2 selects the deep-link branch in applyInteraction; 1 is the floating layer and
     * 3 is download.
     */
    public int interactionType = 2;

    public String downloadUrl = "https://store.example/app/222429";

    public String deepLinkUrl = "demostore://store.example/app?app_id=222429&tapdsp_track=trackid:ky0m70LXZ2WAIOcnmTgLGcWtuTo";

    /**
     * Registers itself on construction, so a second tracker for the same ad adds another entry and
     * findTracker returns whichever one the scan reaches first.
     */
    public FeedAdTracker(TapFeedAd ad) {
        this.adRef = new WeakReference<>(ad);
        adToTracker.put(adRef, new WeakReference<>(this));
    }

    public static FeedAdTracker findTracker(TapFeedAd ad) {
        for (Map.Entry<WeakReference<TapFeedAd>, WeakReference<FeedAdTracker>> entry : adToTracker.entrySet()) {
            TapFeedAd adRef = entry.getKey().get();
            if (adRef == ad) {
                return entry.getValue().get();
            }
        }
        return null;
    }

    public int getFloatingStyle() {
        return floatingStyle;
    }

    /**
     * Clears only the weak reference and leaves the map entry in place, so a later
     * findTracker(null) would match this entry.
     */
    public void clearAdRef() {
        this.adRef.clear();
    }

    public static AdInfo applyInteraction(AdInfo ad, FeedAdTracker interactionType) {
        TapAdResp.AdDetail detail = findResp(ad);
        // If no detail was registered through putResp, or no tracker is given, the original AdInfo
        // comes back untouched.
        if (ad == null || detail == null || interactionType == null) {
            return ad;
        }
        int typeInt = interactionType.interactionType;
        InteractionInfo info = ad.btnInteractionInfo;
        // Skips rebuilding when the ad already matches: the same non-floating type, or floating
        // with a matching style. Tracker style 1 matches info style 1, and any other tracker style
        // matches any info style other than 1. Example: tracker type 1 style 2 against info type 1
        // style 0 returns ad; against info style 1 it rebuilds.
        if (typeInt == info.interactionType) {
            if (typeInt != 1) {
                // 只处理浮层广告
                return ad;
            } else if (interactionType.floatingStyle == 1
            ) {
                if (info.floatingLayerStyle == 1) {
                    return ad;
                }
            } else {
                if (info.floatingLayerStyle != 1) {
                    return ad;
                }
            }
        }

        // A fresh settings object replaces the detail's whole button interaction, and only the
        // field for the chosen type is filled in.
        TapAdResp.InteractionSettings.Builder builder = TapAdResp.InteractionSettings.newBuilder();
        TapAdResp.AdDetail.Builder adDetailBuilder = detail.toBuilder();
        builder.setInteractionType(TapAdResp.InteractionType.forNumber(interactionType.interactionType));
        switch (interactionType.interactionType) {
            case 3:
                builder.setDownloadUrl(interactionType.downloadUrl);
                break;
            case 2:
                builder.setDeepLink(interactionType.deepLinkUrl);
                break;
            case 1:
                // Tracker style 1 maps to layer style 1; every other tracker value becomes 0.
                if (interactionType.floatingStyle == 1) {
                    builder.setFloatingLayerStyle(1);
                } else {
                    builder.setFloatingLayerStyle(0);
                }
                break;
            default:
                break;
        }
        // The new AdInfo is not registered in infoToResp, so applying again to it returns it
        // unchanged unless putResp is called for it.
        return new AdInfo(adDetailBuilder.setBtnInteractionInfo(builder).build(), ad.trackBackData);
    }

    public void setFloatingStyle(int floatingStyle) {
        this.floatingStyle = floatingStyle;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public static TapAdResp.AdDetail findResp(AdInfo info) {
        for (Map.Entry<WeakReference<AdInfo>, WeakReference<TapAdResp.AdDetail>> entry : infoToResp.entrySet()) {
            AdInfo adRef = entry.getKey().get();
            if (adRef == info) {
                return entry.getValue().get();
            }
        }
        return null;
    }

    /**
     * Each call adds a new entry even for an AdInfo that is already registered; findResp returns
     * whichever match the scan reaches first.
     */
    public static void putResp(AdInfo info, TapAdResp.AdDetail detail) {
        infoToResp.put(new WeakReference<>(info), new WeakReference<>(detail));
    }

    public static void clearAll() {
        adToTracker.clear();
        infoToResp.clear();
    }
}
