/*
 * Sits between the SDK loader and the caller's FeedAdListener. On a successful load it reports
 * once with type 10 and then hands over each loaded ad wrapped in a FeedAdWrapper with the same
 * posId, so listeners set on those ads later also report.
 */
package com.ae.init.ads.kwad.feed;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports feed ad loads through ThirdReportUtil and hands wrapped ads to the original listener.
 */
public class FeedLoadListener implements KsLoadManager.FeedAdListener {

    public KsLoadManager.FeedAdListener listener;
    public String posId;

    public FeedLoadListener(KsLoadManager.FeedAdListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    @Override
    public void onError(int code, String msg) {
        // Errors are forwarded only; nothing is reported through ThirdReportUtil.
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> loaded) {
        // Sent once per callback whatever the list size, even when no listener is set or the list
        // is null or empty.
        ThirdReportUtil.reportLoad(posId, 10);
        if (listener != null) {
            List<KsFeedAd> adList = loaded;
            // A null list is passed on as null, and an empty list becomes a new empty list.
            if (loaded != null) {
                adList = new ArrayList<>();
                for (KsFeedAd ad : loaded) {
                    adList.add(new FeedAdWrapper(ad, posId));
                }
            }
            listener.onFeedAdLoad(adList);
        }
    }
}
