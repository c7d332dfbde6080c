/*
 * Routes ad lifecycle events to the SDK's reporting channels: tracking URLs through
 * TrackingDispatcher, statistics pingbacks through PingbackReporter, and feedback through
 * FeedbackReporter. dispatchEvent is the central entry point. It merges caller extras into the
 * AdInfo and picks a branch from the event's enum ordinal. For direct-download ads it may then
 * persist a download config row through ApkDownloadDao. Most sends are gated by per-ad guards
 * (markTracked, markStatTracked), and trackImpression and trackComplete also send impressions for
 * the other ads in the same group through trackTrackingEvents. trackPlayProgress feeds quartile
 * and trueview events back into dispatchEvent from a scheduler task, while download and creative
 * events have their own ordinal-based methods.
 */
package com.norvabex.sspsdk.event.dispatch;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.install.SwitchConfig;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.download.ApkDownloadDao;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.feedback.FeedbackReporter;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdEventDispatcher {

    /**
     * Volatile so that a thread reading a non-null reference in getInstance's unlocked first check
     * also sees the fully constructed object.
     */
    public static volatile AdEventDispatcher sInstance;

    /**
     * Lazy singleton with double-checked locking: the unlocked check serves the common case, and
     * the second check inside the class lock stops two racing threads from each constructing an
     * instance.
     */
    public static AdEventDispatcher getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (AdEventDispatcher.class) {
            if (sInstance == null) {
                sInstance = new AdEventDispatcher();
            }
        }
        return sInstance;
    }

    /**
     * 上报NI(曝光)以及曝光关联的事件
     */
    public final void trackImpression(@NonNull AdInfo adInfo) {
        // All impression work sits behind this guard on the ad's own impression event, so nothing
        // is sent when it returns false. The order is: own trackings, mini-drama save, group
        // impressions, reward risk check, feedback.
        if (adInfo.markTracked(TrackingEvent.TRACKING_IMPRESSION)) {
            adInfo.getExtraValueString(ReportKey.KEY_AD_VIEW_RECT);
            adInfo.getExtraValueString(ReportKey.KEY_TOKEN_VIEW_COORDINATE);

            // 发送曝光追踪接口
            TrackingDispatcher.getInstance().sendTrackings(TrackingEvent.TRACKING_IMPRESSION, adInfo);
            // 小剧场广告保存全局数据
            if (adInfo.isMiniDrama()) {
                // The global-data save is handed to the IO scheduler, so the caller of
                // trackImpression does not wait for it.
                ThreadSchedulers.ioScheduler().execute(new GlobalDataSaveTask(adInfo));
            }
            // 发送同组广告的曝光
            trackTrackingEvents(adInfo, 0);
            // 激励广告曝光后请求风控检查
            if (AdType.REWARD.equals(adInfo.getAdType())) {
                // Only reward-type ads request a risk check, and only inside the impression guard.
                RiskController.getInstance().requestRiskCheck(adInfo);
            }
            FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_IMPRESSION, null);
        }
    }

    /**
     * 发送同组广告的曝光
     * @param timePositionAdInfo adInfo
     */
    public void trackStartEvents(@NonNull AdInfo timePositionAdInfo) {
        // Same as the group send triggered by an impression: complete is 0, so a roll ad never
        // takes the send-all path here.
        trackTrackingEvents(timePositionAdInfo, 0);
    }

    /**
     * 发送同组广告的曝光事件
     * @param timePositionAdInfo adInfo
     * @param complete 1表示由播放完成触发，否则为0
     */
    public final void trackTrackingEvents(@NonNull AdInfo timePositionAdInfo, @IntRange(from = 0, to = 1) int complete) {

        // The inventory pingback for the ad set is reported on every call, whether or not the ad
        // has any group items.
        PingbackReporter.getInstance().reportInventoryEvent(timePositionAdInfo.getAdSet());

        String source = timePositionAdInfo.getTimePosition();
        List<AdInfo> items = timePositionAdInfo.getAdGroupItems();

        if (items != null) {
            AdZone adZone = timePositionAdInfo.getAdGroup();

            boolean isSendAll = false;
            boolean isRoll = false;
            boolean isInnerReward = false;

            // 当前广告为roll类型
            if (AdType.ROLL.equals(timePositionAdInfo.getAdType())) {
                isRoll = true;
                // A roll ad sends the whole group only when it is the last item of its zone and
                // the call came from completion, where trackComplete passes 1. Otherwise roll
                // items are limited by position.
                isSendAll = adZone.matchesLastItem(timePositionAdInfo.getOrder()) && complete == 1;
            } else if (AdType.INNERNATIVEREWARD.equals(timePositionAdInfo.getAdType())) {
                // 当前广告为nativeReward类型，则为inner类型
                isInnerReward = true;
                // An inner native reward ad sends the whole group as soon as it is the last item
                // of its zone, whatever complete is.
                isSendAll = adZone.matchesLastItem(timePositionAdInfo.getOrder());
            }

            // 只取逗号前的部分
            if (source != null) {
                // Positions are compared by their text before the first comma, so "3,15" is
                // treated as "3". A source without a comma is used whole.
                int pos = source.indexOf(",");
                if (-1 != pos) {
                    source = source.substring(0, pos);
                }
            }

            // 遍历adGroup所有广告，筛选出当前可以发送的广告曝光事件
            for (AdInfo item : items) {
                // Each item's position is trimmed the same way. A null target stays null and so
                // never counts as the same position as a non-null source.
                String target = item.getTimePosition();
                if (target != null) {
                    int pos = target.indexOf(",");
                    if (-1 != pos) {
                        target = target.substring(0, pos);
                    }
                }

                // Decides whether to skip an item. When source is null, every item is sent.
                // Otherwise an item at the same position is always sent. Roll and inner-reward ads
                // also send items whose position sorts before source. isSendAll sends everything.
                // Positions are compared by length first, then string order, so "9" sorts before "10". For example, with
                // source "3" on a roll ad, "1" and "3" are sent and "5" is skipped.
                if (source != null && !source.equals(target) && !isSendAll && (!isRoll || comparePosition(source, target) <= 0) && (!isInnerReward || comparePosition(source, target) <= 0)) {
                    continue;
                }
                TrackingEvent event = TrackingEvent.TRACKING_IMPRESSION;
                // Each selected item is sent through its own impression guard, the same guard
                // trackImpression checks for the ad it is given.
                if (item.markTracked(event)) {
                    TrackingDispatcher.getInstance().sendTrackings(event, item);
                }
            }
        }
    }

    /**
     * updateConfig rewrites every column of the row, so the stored values are carried over and
     * only the extra JSON is new.
     */
    private static ApkDownloadConfig withExtraJson(ApkDownloadConfig stored, String extraJson) {
        // The builder's download length is the config's file size, as in ApkDownloadDao's reads.
        return new ApkDownloadConfig.ApkDownloadConfigBuilder().setDownloadKey(stored.getDownloadKey())
                .setAppName(stored.getAppName()).setAppIcon(stored.getAppIcon()).setStatus(stored.getStatus())
                .setDownloadLength(stored.getFileSize()).setApkName(stored.getApkName())
                .setRealDownloadType(stored.getRealDownloadType()).setDbEventType(stored.getDbEventType())
                .setPackageName(stored.getPackageName()).setDownloadExtraJson(extraJson).build();
    }

    /**
     * Orders position strings by length first and then lexicographically, which matches numeric
     * order for digit strings without leading zeros. For example, comparePosition("12", "3")
     * returns 1 from the length difference, and comparePosition("25", "31") returns '2' - '3' =
     * -1. A negative result means a sorts first.
     */
    private static int comparePosition(String a, String b) {
        if (a.length() != b.length()) {
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }

    /**
     * 上报事件，关联事件处理
     * @param adInfo 数据模型
     * @param adEvent 事件模型
     * @param adInfoExtras 自定义上报字段信息
     */
    public void dispatchEvent(@NonNull AdInfo adInfo, AdEvent adEvent, Map<ReportKey, Object> adInfoExtras) {
        // A null ad is ignored without reporting anything.
        if (adInfo == null) {
            return;
        }
        if (adInfoExtras != null) {
            // Caller extras are merged into the ad before branching, so every tracker and pingback
            // below sees them.
            adInfo.putAllExtras(adInfoExtras);
        }
        // Branches on the enum ordinal, so the case numbers depend on the declaration order of
        // AdEvent. Reordering or inserting constants there reroutes events here and in the other
        // ordinal switches of this class.
        switch (adEvent.ordinal()) {
            // 上报NI(曝光)以及曝光关联的事件
            case 11:
                trackImpression(adInfo);
                break;
            // 播放开始事件
            case 12:
                // For a roll ad, the start event also counts as its impression; the call goes
                // through trackImpression's own guard.
                if (AdType.ROLL.equals(adInfo.getAdType())) {
                    trackImpression(adInfo);
                }
                TrackingEvent startEvent = TrackingEvent.TRACKING_START;
                // Tracking URLs and the statistics pingback have separate guards, so either can be
                // sent without the other. Feedback is tied to the pingback guard, and the quartile
                // cases below follow the same pattern.
                if (adInfo.markTracked(startEvent)) {
                    // 上报播放点
                    TrackingDispatcher.getInstance().sendTrackings(startEvent, adInfo);
                }
                PingbackEventType startPingbackEventType = PingbackEventType.AD_START;
                if (adInfo.markStatTracked(startPingbackEventType)) {
                    // 上报统计pingback AD_START
                    PingbackReporter.getInstance().addAdEvent(startPingbackEventType, adInfo);
                    FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_START, null);
                }
                break;
            // 播放事件25%(1Q)
            case 13:
                TrackingEvent firstQuartileEvent = TrackingEvent.TRACKING_1Q;
                if (adInfo.markTracked(firstQuartileEvent)) {
                    // 上报播放点
                    TrackingDispatcher.getInstance().sendTrackings(firstQuartileEvent, adInfo);
                }
                PingbackEventType firstQuartilePingbackEventType = PingbackEventType.AD_1Q;
                if (adInfo.markStatTracked(firstQuartilePingbackEventType)) {
                    // 上报统计pingback AD_1Q
                    PingbackReporter.getInstance().addAdEvent(firstQuartilePingbackEventType, adInfo);
                    FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_1Q, null);
                }
                break;
            // 播放事件50%(Mid)
            case 14:
                TrackingEvent middleEvent = TrackingEvent.TRACKING_MID;
                if (adInfo.markTracked(middleEvent)) {
                    // 上报播放点
                    TrackingDispatcher.getInstance().sendTrackings(middleEvent, adInfo);
                }
                PingbackEventType middlePingbackEventType = PingbackEventType.AD_MID;
                if (adInfo.markStatTracked(middlePingbackEventType)) {
                    // 上报统计pingback AD_MID
                    PingbackReporter.getInstance().addAdEvent(middlePingbackEventType, adInfo);
                    FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_MID, null);
                }
                break;
            // 播放事件75%(3Q)
            case 15:
                TrackingEvent thirdQuartileEvent = TrackingEvent.TRACKING_3Q;
                if (adInfo.markTracked(thirdQuartileEvent)) {
                    // 上报播放点
                    TrackingDispatcher.getInstance().sendTrackings(thirdQuartileEvent, adInfo);
                }
                PingbackEventType thirdPingbackEventType = PingbackEventType.AD_3Q;
                if (adInfo.markStatTracked(thirdPingbackEventType)) {
                    // 上报统计pingback AD_3Q
                    PingbackReporter.getInstance().addAdEvent(thirdPingbackEventType, adInfo);
                    FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_3Q, null);
                }
                break;
            // 播放停止事件
            case 16:
                // 播放进度接近时长时，触发播放完成事件
                if (adInfo.getDuration() <= adInfo.getPlayProgress() + 1000) {
                    // Stop counts as completion when progress is within 1000 of the duration. With
                    // duration 15000 and progress 14200, 15000 <= 15200, so trackComplete runs
                    // before the duration pingback is queued.
                    trackComplete(adInfo);
                }
                PingbackEventType statDurationPingbackEventType = PingbackEventType.ST_VIDEO_PLAY_DURATION;
                if (adInfo.markStatTracked(statDurationPingbackEventType)) {
                    adInfo.getPlayProgress();
                    // 上报统计pingback ST_VIDEO_PLAY_DURATION，播放时长
                    PingbackReporter.getInstance().addStatisticsEvent(statDurationPingbackEventType, adInfo, null);
                    FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_STOP, null);
                }
                // 非roll广告重置播放时间
                if (!AdType.ROLL.equals(adInfo.getAdType())) {
                    adInfo.resetPlayTime();
                }
                // Stop ends with flushAll on the pingback reporter, as close does, after its own
                // pingback has been added.
                PingbackReporter.getInstance().flushAll();
                break;
            // 播放完成事件
            case 17:
                trackComplete(adInfo);
                break;
            // 广告可跳过事件
            case 18:
                TrackingEvent viewEvent = TrackingEvent.TRACKING_TRUEVIEW;
                if (adInfo.markTracked(viewEvent)) {
                    // For this event the trueview type is set to 1, while the roll click branch
                    // sets it from the click area through SdkUtils.getViewType.
                    adInfo.putExtra(ReportKey.KEY_TRUEVIEW_TYPE, 1);
                    // 上报trueView点
                    TrackingDispatcher.getInstance().sendTrackings(viewEvent, adInfo);
                    FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW, null);
                }
                break;
            // 点击事件
            case 20:

                // Clicks are dropped when the area is missing, its value is "0", or the click type
                // is UNKNOWN. The break still reaches the download-config block after the switch.
                ClickArea clickArea = adInfo.getClickArea();
                // 首先判断点击区域，过滤掉无效点击事件
                if (clickArea == null || ("0".equals(clickArea.getValue())) || ActionType.UNKNOWN.equals(adInfo.getClickType())) {
                    break;
                }
                // 过滤500毫秒内的连续点击
                long currentTimeMillis = System.currentTimeMillis();
                // Clicks within 500 ms of the stored time are dropped. If the stored value is
                // 10000, a click at 10400 gives 400 <= 500 and is ignored, while one at 10600 is
                // accepted and becomes the new stored time.
                if (currentTimeMillis - adInfo.getPlayTime() <= 500) {
                    break;
                }
                adInfo.setPlayTime(currentTimeMillis);
                // The click count rises only for clicks that passed both filters.
                adInfo.incrementClickCount();

                // click类型的点击区域
                if (clickArea.isClick()) {
                    // 上报点击点
                    TrackingDispatcher.getInstance().sendTrackings(TrackingEvent.TRACKING_CLICK, adInfo);
                } else if (ClickArea.CLOSE.equals(clickArea) || ClickArea.NEGATIVE.equals(clickArea)) {
                    // Close and negative clicks on splash and interstitial ads get an ST_CLOSE
                    // statistics pingback instead of close tracking; other ad types send close
                    // tracking. No markTracked guard applies in this part, so each accepted click
                    // sends again.
                    if (!AdType.SPLASH.equals(adInfo.getAdType()) && !AdType.INTERSTITIAL.equals(adInfo.getAdType())) {
                        TrackingDispatcher.getInstance().sendTrackings(TrackingEvent.TRACKING_CLOSE, adInfo);
                    } else {
                        // 上报统计pingback ST_CLOSE 上报其他关闭事件（用于开屏和插屏）
                        PingbackReporter.getInstance().addStatisticsEvent(PingbackEventType.ST_CLOSE, adInfo, null);
                    }
                }
                // Whether the ST_CLICK pingback is sent is decided by isClickEvent, separately
                // from the tracking choice above.
                if (clickArea.isClickEvent()) {
                    PingbackReporter.getInstance().addStatisticsEvent(PingbackEventType.ST_CLICK, adInfo, null);
                }
                FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_CLICK, null);
                // roll类型广告上报trueview点击
                if (adInfo.isRollAd()) {
                    // For roll ads, a trueview-type click also reports trueview under its guard,
                    // with the view type derived from the click area.
                    if (clickArea.isTrueViewEvent()) {
                        TrackingEvent trueViewEvent = TrackingEvent.TRACKING_TRUEVIEW;
                        if (adInfo.markTracked(trueViewEvent)) {
                            adInfo.putExtra(ReportKey.KEY_TRUEVIEW_TYPE, SdkUtils.getViewType(clickArea));
                            TrackingDispatcher.getInstance().sendTrackings(trueViewEvent, adInfo);
                            FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW, null);
                        }
                    }
                }
                break;
            // 点击事件(关闭)
            case 21:
                // 上报关闭点
                TrackingEvent closeEvent = TrackingEvent.TRACKING_CLOSE;
                // Close tracking and its feedback are guarded, but the flush below runs on every
                // close event.
                if (adInfo.markTracked(closeEvent)) {
                    TrackingDispatcher.getInstance().sendTrackings(TrackingEvent.TRACKING_CLOSE, adInfo);
                    FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_CLOSE, null);
                }
                PingbackReporter.getInstance().flushAll();
                break;
            // 激励广告-点击事件(激励)
            case 25:
                // 上报激励点 + 关联激励上报
                TrackingEvent incentivetaskEvent = TrackingEvent.TRACKING_INCENTIVETASK;
                // Reward tracking, the AD_REWARD pingback and feedback all share one guard on the
                // incentive-task tracking event.
                if (adInfo.markTracked(incentivetaskEvent)) {
                    TrackingDispatcher.getInstance().sendTrackings(TrackingEvent.TRACKING_INCENTIVETASK, adInfo);
                    // 上报统计pingback AD_REWARD
                    PingbackReporter.getInstance().addAdEvent(PingbackEventType.AD_REWARD, adInfo);
                    FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_INCENTIVETASK, null);
                }
                break;
            // 点击事件(deeplink)
            case 24:
                // 上报深度转换点
                TrackingEvent deeplinkEvent = TrackingEvent.TRACKING_CONVERSION;
                if (adInfo.markTracked(deeplinkEvent)) {
                    TrackingDispatcher.getInstance().sendTrackings(deeplinkEvent, adInfo);
                    FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_DEEPLINK, null);
                }
                break;
            case 27: // 扩展曝光
                // Extension impression and close return instead of breaking, so they skip the
                // download-config block below.
                PingbackReporter.getInstance().addAdEvent(PingbackEventType.ST_EXT_IMPRESSION, adInfo);
                return;
            case 29: // 扩展关闭
                PingbackReporter.getInstance().addAdEvent(PingbackEventType.ST_EXT_CLOSE, adInfo);
                return;

            default:
                break;

        }
        // 存储当前广告点击的位置，以及包名
        if (ActionType.DIRECT_DOWNLOAD.equals(adInfo.getClickType()) && !TextUtils.isEmpty(adInfo.getAdTunnelData())) {
            int lastClickPoint = adInfo.getLastClickPoint();
            if (SwitchConfig.isLcswEnabled()) {
                // 缓存Impression点
                if (lastClickPoint == 0 && adEvent == AdEvent.AD_EVENT_IMPRESSION) {
                    // Storage is skipped when apkName is empty or when WebViewUtils.isInterceptUrl
                    // accepts it.
                    String apkName = adInfo.getCreativeObject().optString("apkName");
                    if (!TextUtils.isEmpty(apkName) && !WebViewUtils.isInterceptUrl(apkName)) {
                        Context context = AppForeground.getContext();
                        ApkDownloadConfig stored = ApkDownloadDao.getInstance(context).queryConfig(apkName);
                        if (stored == null) {
                            // A new row carries the apk name, the click-through URL as its
                            // download URL, and the tunnel data as its extra JSON.
                            ApkDownloadDao.getInstance(context).insertConfig(new ApkDownloadConfig.ApkDownloadConfigBuilder().setApkName(apkName).setDownloadUrl(adInfo.getClickThroughUrl()).setDownloadExtraJson(adInfo.getAdTunnelData()).setDbEventType(0).build());
                        } else {
                            ApkDownloadDao.getInstance(context).updateConfig(withExtraJson(stored, adInfo.getAdTunnelData()));
                        }
                    }
                    // 缓存点击点
                } else if (lastClickPoint == 5 && adEvent == AdEvent.AD_EVENT_CLICK) {
                    String apkName = adInfo.getCreativeObject().optString("apkName");
                    if (!TextUtils.isEmpty(apkName) && !WebViewUtils.isInterceptUrl(apkName)) {
                        Context context = AppForeground.getContext();
                        ApkDownloadConfig stored = ApkDownloadDao.getInstance(context).queryConfig(apkName);
                        if (stored == null) {
                            ApkDownloadDao.getInstance(context).insertConfig(new ApkDownloadConfig.ApkDownloadConfigBuilder().setApkName(apkName).setDownloadUrl(adInfo.getClickThroughUrl()).setDownloadExtraJson(adInfo.getAdTunnelData()).setDbEventType(5).build());
                        } else {
                            ApkDownloadDao.getInstance(context).updateConfig(withExtraJson(stored, adInfo.getAdTunnelData()));
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放完成事件关联的其他上报
     * @param adInfo 广告模型
     */
    public final void trackComplete(@NonNull AdInfo adInfo) {
        TrackingEvent event = TrackingEvent.TRACKING_COMPLETE;
        // trackComplete is reached both from the complete event and from a stop near the end, so
        // these guards gate both paths.
        if (adInfo.markTracked(event)) {
            // 上报播放完成点
            TrackingDispatcher.getInstance().sendTrackings(event, adInfo);
        }
        // 上报统计pingback AD_COMPLETE
        PingbackEventType pingbackEventType = PingbackEventType.AD_COMPLETE;
        if (adInfo.markStatTracked(pingbackEventType)) {
            PingbackReporter.getInstance().addAdEvent(pingbackEventType, adInfo);
            FeedbackReporter.getInstance().reportAdEvent(adInfo, AdEvent.AD_EVENT_COMPLETE, null);
        }
        // roll类型发送同组广告的曝光
        if (AdType.ROLL.equals(adInfo.getAdType())) {
            // Passing 1 lets a roll ad that is the last in its zone send impressions for every
            // group item.
            trackTrackingEvents(adInfo, 1);
        }
    }

    /**
     * 上报下载事件
     */
    public void dispatchDownloadEvent(String trackId, @NonNull String trackingUrl, AdEvent adEvent, Map<ReportKey, Object> adInfoExtras) {
        // Routed by ordinal like dispatchEvent; events without a case only reach the feedback call
        // below.
        switch (adEvent.ordinal()) {
            case 31: // 下载错误事件
                PingbackReporter.sendEventPingback(trackingUrl, PingbackEventType.ST_DOWNLOAD_ERROR, adInfoExtras);
                break;
            case 30: // 开始下载事件
                PingbackReporter.sendEventPingback(trackingUrl, PingbackEventType.ST_PRE_DOWNLOAD, adInfoExtras);
                break;
            case 32: // 下载事件(发送下载追踪接口，下载类型为0时上报下载统计Pingback)
                TrackingDispatcher.getInstance().sendTrackingUrls(TrackingEvent.TRACKING_DOWNLOAD, trackingUrl, adInfoExtras);
                // The download type is compared as text, so an Integer 0 and the string "0" both
                // match. A missing key gives "null" and skips the ST_DOWNLOAD pingback.
                if (TextUtils.equals("0", String.valueOf(adInfoExtras.get(ReportKey.KEY_DOWNLOAD_TYPE)))) {
                    PingbackReporter.sendEventPingback(trackingUrl, PingbackEventType.ST_DOWNLOAD, adInfoExtras);
                }
                break;
            case 33: // 下载完成事件
                TrackingDispatcher.getInstance().sendTrackingUrls(TrackingEvent.TRACKING_DOWNLOADED, trackingUrl, adInfoExtras);
                break;
            case 34: // 安装完成事件
                TrackingDispatcher.getInstance().sendTrackingUrls(TrackingEvent.TRACKING_INSTALLED, trackingUrl, adInfoExtras);
                break;
            default:
                break;
        }
        // 下载回调、上报FB
        FeedbackReporter.getInstance().reportDownloadEvent(trackId, adEvent, adInfoExtras);
    }

    public void trackPlayProgress(@NonNull AdInfo adInfo, final int progress) {
        // Progress is stored on the calling thread before the task is queued, where the stop
        // event's completion check reads it through getPlayProgress.
        adInfo.setPlayProgress(progress);
        // 异步分发播放进度事件
        ThreadSchedulers.singleThreadScheduler().execute(new Runnable() {
            @Override
            public void run() {
                int duration = adInfo.getDuration();
                // Thresholds use integer division and strict comparisons. With duration 20000 and
                // progress 12000, 12000 > 5000 and 12000 > 10000 dispatch 1Q and MID, but 12000 >
                // 15000 fails, so 3Q is not dispatched. Each call dispatches every point already
                // passed, leaving repeats to dispatchEvent's guards.
                if (progress > duration / 4) {
                    dispatchEvent(adInfo, AdEvent.AD_EVENT_1Q, null);
                }
                if (progress > duration / 2) {
                    dispatchEvent(adInfo, AdEvent.AD_EVENT_MID, null);
                }
                if (progress > duration * 3 / 4) {
                    dispatchEvent(adInfo, AdEvent.AD_EVENT_3Q, null);
                }
                int billingTime = adInfo.getBillingTime();
                // A negative billing time turns off trueview from progress. Otherwise trueview is
                // dispatched once progress reaches the billing time, inclusive.
                if (billingTime >= 0) {
                    if (progress >= billingTime) {
                        dispatchEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW, null);
                    }
                }
            }
        });
    }

    // 素材相关事件上报
    public void trackCreativeEvent(@NonNull AdInfo adInfo, AdEvent adEvent, Map<String, String> extras) {
        // Ordinals select the creative pingback type; events without a case only go to feedback
        // below.
        switch (adEvent.ordinal()) {
            // 素材开始加载事件
            case 0:
                PingbackReporter.getInstance().addCreativeEvent(PingbackEventType.CREATIVE_LOADING, adInfo, extras);
                break;
            // 素材加载成功事件
            case 1:
                PingbackReporter.getInstance().addCreativeEvent(PingbackEventType.CREATIVE_SUCCESS, adInfo, extras);
                break;
            // 素材加载错误事件
            case 5:
                PingbackReporter.getInstance().addCreativeEvent(PingbackEventType.CREATIVE_HTTP_ERROR, adInfo, extras);
                break;
            // 素材加载超时事件
            case 6:
                PingbackReporter.getInstance().addCreativeEvent(PingbackEventType.CREATIVE_HTTP_TIMEOUT, adInfo, extras);
                break;
            default:
                break;
        }
        // 上报Feedback事件
        FeedbackReporter.getInstance().reportAdEvent(adInfo, adEvent, null);
    }
}
