/*
 * Contract for turning an ad event into tracking URLs: regular tracking links and settlement
 * links, each returned as a list.
 */
package com.norvabex.sspsdk.ad.info;

import com.norvabex.sspsdk.event.dispatch.TrackingEvent;

import java.util.List;

interface TrackingUrlProvider {
    /**
     * 获取组装后的追踪链接列表。
     */
    List<String> buildTrackingUrls(TrackingEvent eventType, AdInfo adInfo);

    /**
     * 创建追踪结算链接。
     */
    List<String> buildSettlementUrls(TrackingEvent type, AdInfo adInfo);
}
