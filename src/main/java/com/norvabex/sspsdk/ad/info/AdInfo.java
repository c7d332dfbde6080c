/*
 * Holds the parsed state of one ad inside an ad group and derives its display, billing, reward,
 * price and tracking values. The constructor fixes the slot, group and adType, and parseJson then
 * fills most fields from the server's advert object. parseJson chooses the creative URL and
 * material type by ad type and template, converts second values to milliseconds, registers the
 * tracking URL providers and fills extraParams. Delivery state lives in two bit sets, trackedTypes
 * and trackedStats, which are changed under the instance lock so callers can tell the first mark
 * of each event. Price moves between pending and ready through updatePrice and refreshPrice, and
 * getAdTunnelData serializes download or mini-drama data once and caches it.
 */
package com.norvabex.sspsdk.ad.info;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ads.SdkGlobals;
import com.norvabex.sspsdk.event.dispatch.PingbackEventType;
import com.norvabex.sspsdk.event.dispatch.PingbackReporter;
import com.norvabex.sspsdk.event.dispatch.TrackingEvent;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.device.SimulatorDetector;
import com.norvabex.sspsdk.feedback.FeedbackReporter;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * A class describes data state of ad information. Features of modifying and reading.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdInfo {
    /**
     * Bit set of PingbackEventType entries already marked, one bit per event's bitIndex; only
     * markStatTracked changes it, under the instance lock.
     */
    public long trackedStats = 0; // The tracking field
    /**
     * Bit set of TrackingEvent masks already marked; markTracked writes it and
     * isTrackingImpression reads it, both synchronized on this instance.
     */
    public long trackedTypes = 0; // Tracked type

    /**
     * The constructor reads adType from this group's response, and getCacheKey, getTrackingInfo,
     * getAdGroupItems and updatePrice read its fields directly, so those methods rely on it being
     * set.
     */
    public AdZone adGroup = null; // Advertising group arrangement
    public int slotIndex = 0; // Which advertising space it is in = slot
    public int order = 0; // The playing sequence in ad group
    public int orderItemType = 0;
    public String orderItemId; //库存顺序ID
    public JSONObject creativeObject = null; //动态创意对象
    public int deliverType = 0; // Delivery mode
    public ActionType clickType = ActionType.UNKNOWN; // Click type
    public AdType adType = AdType.UNKNOW; // Ad space type
    public boolean isSingle = true; //是否为单补（非打包）
    public boolean isVideo = false;
    public int duration = 0;//短视频播放时长，单位是毫秒
    /**
     * -1 means no impression time was given; parseJson overwrites it only with a non-negative
     * millisecond value, and getBillingTime treats any value of 0 or more as the billing point.
     */
    public int impressionTime = -1; // The time for sending show Ping at film marketing, milliseconds
    public int skipTime = 0; // Skip time of this ad, milliseconds
    /**
     * Fallback billing points for getBillingTime: billingCp once clickCount is above zero,
     * billingAp before that; parseJson replaces both only from a billingPoint object, multiplying
     * its seconds by 1000.
     */
    public int billingCp = 0; // Charge Cp Time, milliseconds
    public int billingAp = 5000; // Charge ap time, milliseconds
    public long dspId = 0L;
    public int guideShowDuration = 0; //引导页时长，跟deliverType有关，单位是毫秒
    public int billingClickTimes = 0;// 下载点击账期
    public int feInrc; // 精准兴趣标签
    public int verifyByServer;//是否后台验证激励
    public int verifyAdvanceTime;//后台验证激励提前时间
    public int creativeOrientation; //素材横竖屏效果
    public String gH265Url; //265素材链接

    /**
     * Atomic so progress can be written from a player thread while buildStat appends its current
     * value to the stat string.
     */
    public AtomicInteger playProgress = new AtomicInteger(0);
    /**
     * Raised only through incrementClickCount; once above zero, getBillingTime switches from
     * billingAp to billingCp.
     */
    public int clickCount = 0;

    //apk下载相关字段
    public int needShowAppInfo = 0;//是否显示应用信息
    public int downloadShowDialog = 0;//无wifi下载是否给出弹窗提示
    public String lpSdkUrl = ""; // 下载卡片落地页内容
    public JSONObject appInfo;

    public int downloadToolType = 0;
    public String downloadPackageName;
    public String downloadDeepLink;

    // AdExtras 扩展字段
    public String adExtras = "";

    public int actionType = 0;

    //脚本适配模版类型
    public String templateType = "";

    public long playTime = 0L;

    //上翻报表结构
    public String adPbCustomInfo = "";

    public String impressionId;

    // 保存多种类型上报的url
    public final Map<String, TrackingUrlProvider> trackers = new HashMap<>();

    /**
     * Looks up the provider registered under key (parseJson and addCupidTracking fill the map) and
     * lets it build URLs for the event with this ad as context; returns null when no provider has
     * that key.
     */
    public List<String> getTrackingUrls(String key, TrackingEvent event) {
        TrackingUrlProvider provider = trackers.get(key);
        if (provider != null) {
            return provider.buildTrackingUrls(event, this);
        }
        return null;
    }

    public String creativeUrl = "";

    public String tunnelData;  //回传给广告主

    /**
     * Builds one JSON object keyed by tracker name, each value holding the settlement URLs that
     * tracker gives for the event; null trackers and trackers returning no URLs are left out, so
     * an ad with no trackers yields an empty object. Exceptions from a provider reach the caller.
     */
    @NonNull
    public final JSONObject getTrackingJson(TrackingEvent trackingEvent) throws Exception {
        JSONObject trackingJson = new JSONObject();
        for (Map.Entry<String, TrackingUrlProvider> entry : trackers.entrySet()) {
            TrackingUrlProvider trackingUrlBuilder = entry.getValue();
            if (trackingUrlBuilder == null) {
                continue;
            }
            List<String> urls = trackingUrlBuilder.buildSettlementUrls(trackingEvent, this);
            if (urls != null && !urls.isEmpty()) {
                trackingJson.putOpt(entry.getKey(), SdkUtils.toJsonArray(urls));
            }
        }
        return trackingJson;
    }

    /**
     * Report values keyed by ReportKey; a ConcurrentHashMap rejects null keys and values, which is
     * why putExtra and putAllExtras turn a null value into a removal.
     */
    public final Map<ReportKey, Object> extras = new ConcurrentHashMap<>();//广告扩展信息

    public int firstDownloadType = 0;

    public String appName = "";
    public String appIcon = "";

    /**
     * parseJson sets -1 when the advert carries no lastClickPoint.
     */
    public int lastClickPoint; //上次点击时间位置 毫秒数

    public String noUrlReason = "";
    public JSONObject uiConfig;
    public int rewardTiming;
    public int clickRewardTiming;
    public int rewardAmount = 0; //激励金额
    public String exitDialogTitle = "";
    public String clickCountDownTitle = "";
    public String rewardedCountDownTitle = "";
    public String rewardedCloseTitle = "";
    /**
     * Starts from the global app-id check before any parsing; setAllowAutoPlay can override it for
     * this ad.
     */
    public boolean allowAutoPlay = !SdkGlobals.isQcAppId();

    //激励视频弹窗展示：无奖励播放播放到0-3秒关闭时(0:不展示；1：展示)
    public int rewardPopStyle = 0;
    //激励视频自动加载次数：视频广告播放到0-3秒关闭时，自动加载下一条广告的次数；默认展示。
    public int rewardLoadTimes = 0;
    //单次激励视频广告奖励可获得次数
    public int rewardTimes = 1;

    public int webViewInterceptor = 0;

    public String adm; //编码后的原创广告物料回传给广告方使用。

    public String albumId; //播放器视频相关Id
    public String tvId; //播放器视频相关Id
    public String playerLink;
    public int miniDramaType = 0;//是否短剧。0：否,1:国内,2:海外

    // 透明扩展字段
    public int materialType = 0;
    public String trackingExtInfo = "";

    public String adnTokenKey;

    public String adnCodeId;

    public String rewardMsg;

    public final Map<String, String> extraParams = new HashMap<>();

    public String price = "";

    public String timePosition;

    public Float priceValue = null;
    /**
     * Starts true; updatePrice sets it false for this ad and for matched siblings, refreshPrice
     * sets it back to true, and isPriceValid reports it.
     */
    public boolean priceReady = true;

    public int[] trackingTimeouts;

    public Map<String, Object> transparentEventUrls;

    public String creativeId;
    public int extraState = 0;
    public String creativeType;
    public String clickThroughUrl;
    public int[] videoPlayerTimeOutConfig;
    public Map<String, String> thirdHeader;

    public String dspName;

    public String autoOpenUrl;

    public JSONObject coupon;
    /**
     * Long.MAX_VALUE until parseJson sets it, so an unparsed ad never counts as expired; ads
     * rejected by parseJson's early no-URL return also keep this value.
     */
    public long validUntil = Long.MAX_VALUE;

    public int priIndustryId;

    public int fling = 0;//是否显示滑动标示

    public JSONObject rsc;

    /**
     * adType stays UNKNOW unless the group's response exists, in which case its state is used;
     * parseJson branches on this adType when picking the creative URL, so it has to be settled
     * before parsing.
     */
    public AdInfo(int slotIndex, @NonNull AdZone adGroup, boolean isSingle, int[] trackingTimeouts) {
        this.slotIndex = slotIndex;
        this.adGroup = adGroup;
        this.isSingle = isSingle;
        this.trackingTimeouts = trackingTimeouts;
        AdResponse adResponse = adGroup.getContext();
        if (adResponse != null) {
            this.adType = adResponse.getState();
        }
    }

    public ActionType getClickType() {
        return clickType;
    }

    /**
     * Starts from the creative's buttonTitle and overrides it only for deeplink ads naming an apk;
     * an empty result falls back to one of two fixed labels chosen by click type.
     */
    public @NonNull String getButtonTitle() {
        String buttonTitle = null;
        if (creativeObject != null) {
            buttonTitle = creativeObject.optString("buttonTitle");
            // Deeplink ads with an apk name prefer dlButtonTitle, then the fixed prefix joined to
            // appName; with neither, the creative's buttonTitle is kept.
            if (ActionType.DEEPLINK.equals(getClickType()) && WebViewUtils.isNotEmpty(creativeObject.optString("apkName"))) {
                String dlButtonTitle = creativeObject.optString("dlButtonTitle");
                if (!TextUtils.isEmpty(dlButtonTitle)) {
                    buttonTitle = dlButtonTitle;
                } else if (!TextUtils.isEmpty(getAppName())) {
                    buttonTitle = "去" + getAppName();
                }
            }
        }
        // Reached when there is no creative or it gave no title: DIRECT_DOWNLOAD gets the download
        // label, every other click type gets the details label.
        if (WebViewUtils.isEmpty(buttonTitle)) {
            if (ActionType.DIRECT_DOWNLOAD.equals(getClickType())) {
                buttonTitle = "立即下载";
            } else {
                buttonTitle = "了解详情";
            }
        }
        return buttonTitle;
    }


    /**
     * ROLL ads return impressionTime even when it is -1; other ads use impressionTime when set,
     * otherwise billingCp after a click and billingAp before. Example: a non-roll ad with
     * impressionTime -1, no clicks and no billingPoint returns the default 5000.
     */
    public int getBillingTime() {
        if (AdType.ROLL.equals(getAdType()) || impressionTime >= 0) {
            return impressionTime;
        }
        return clickCount > 0 ? billingCp : billingAp;
    }

    /**
     * Returns the KEY_CLICK_AREA extra only when it holds a ClickArea; a value of any other type
     * reads as null, same as an absent one.
     */
    @Nullable
    public ClickArea getClickArea() {
        Object clickArea = getExtraValue(ReportKey.KEY_CLICK_AREA);
        if (clickArea == null) {
            return null;
        } else if (clickArea instanceof ClickArea) {
            return (ClickArea) clickArea;
        } else {
            return null;
        }
    }

    public String getTvId() {
        return tvId;
    }

    @Nullable
    public JSONObject getUiConfig() {
        return uiConfig;
    }


    public @NonNull String getClickCountDownTitleValue() {
        return clickCountDownTitle;
    }

    /**
     * Takes the smallest of the three stored values. Example: rewardTiming 30, duration 15000 and
     * clickRewardTiming 20 give 20; with clickRewardTiming at parseJson's missing-value default of
     * -1 the result is -1.
     */
    public int getEffectiveRewardTiming() {
        return Math.min(Math.min(rewardTiming, duration), clickRewardTiming);
    }

    public int getVerifyAdvanceTime() {
        return verifyAdvanceTime;
    }

    public int getVerifyByServer() {
        return verifyByServer;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public int[] getVideoPlayerTimeOutConfig() {
        return videoPlayerTimeOutConfig;
    }

    public int getWebViewInterceptor() {
        return webViewInterceptor;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * Video ads take the creative's background field and other ads reuse creativeUrl; parseJson
     * only sets isVideo true inside its creativeObject branch.
     */
    public @NonNull String getBackground() {
        return isVideo ? creativeObject.optString("background") : creativeUrl;
    }

    public String getRewardedCloseTitle() {
        return rewardedCloseTitle;
    }

    /**
     * Reads the impression bit under the same lock markTracked uses, so it sees a mark made on
     * another thread.
     */
    public synchronized boolean isTrackingImpression() {
        return (trackedTypes & TrackingEvent.TRACKING_IMPRESSION.getMask()) != 0;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /**
     * Returns a new empty object when there is no creative, so callers can chain opt reads without
     * a null check; anything written to that empty object is not kept.
     */
    public @NonNull JSONObject getCreativeObject() {
        return creativeObject != null ? creativeObject : new JSONObject();
    }

    public boolean isPriceValid() {
        return priceReady;
    }

    public int getCreativeOrientation() {
        return creativeOrientation;
    }

    /**
     * True for orderItemType 4, 5, 7 or 8; parseJson uses it to keep ads that have no creative URL
     * and to keep DEFAULT clicks whose click-through URL is empty.
     */
    public boolean isDownloadType() {
        final int orderItemType = getOrderItemType();

        return orderItemType == 4 || orderItemType == 8
                || orderItemType == 7 || orderItemType == 5;
    }

    public boolean isAllowAutoPlay() {
        return allowAutoPlay;
    }

    public @NonNull String getCreativeUrl() {
        return creativeUrl;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public int getDownloadToolType() {
        return downloadToolType;
    }

    public Long getDspId() {
        return dspId;
    }

    /**
     * Only values 1 and 2 count; getAdTunnelData sends albumId for 1 and tvId for 2.
     */
    public boolean isMiniDrama() {
        return this.miniDramaType == 1 || this.miniDramaType == 2;
    }

    /**
     * True by template name or by deliverType 6, the same deliverType that makes getTotalDuration
     * add the guide page time.
     */
    public boolean isRollAd() {
        return "roll".equals(templateType) || 6 == this.deliverType;
    }

    public String getDspName() {
        return dspName;
    }

    /**
     * Falls back to creativeId when appName is empty; its hash seeds getRandomDelay,
     * getRandomScore and getRandomTimeout, so those values stay the same for the same name.
     */
    public final String getDisplayName() {
        return TextUtils.isEmpty(getAppName()) ? getCreativeId() : getAppName();
    }

    public List<AdInfo> getAdGroupItems() {
        // Returns the group's list itself, not a copy; updatePrice walks the same list.
        return adGroup.emptyTrackingItems;
    }

    /**
     * True only for a DEFAULT click combined with priIndustryId 3014.
     */
    public boolean isDefaultClickError() {
        return ActionType.DEFAULT.equals(getClickType()) && priIndustryId == 3014;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isVideoCreative() {
        // Needs both the video flag and a non-empty creativeUrl, since parseJson can set isVideo
        // while the chosen URL field was empty.
        return isVideo && !TextUtils.isEmpty(creativeUrl);
    }

    public boolean isNotExpired() {
        // Compares wall-clock time with validUntil; equal values still count as valid.
        return validUntil >= System.currentTimeMillis();
    }

    public @NonNull String getExitDialogTitle() {
        return exitDialogTitle;
    }

    public int getExtraState() {
        return extraState;
    }

    public boolean hasAppInfo() {
        // Needs the flag set to exactly 1 and an app info object; parseJson already turns an empty
        // appInfo into null.
        return needShowAppInfo == 1 && appInfo != null;
    }

    public boolean isDownloadShowDialog() {
        return downloadShowDialog == 1;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public boolean isFling() {
        return fling == 1;
    }

    public int getGuideShowDuration() {
        return guideShowDuration;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getFeInrc() {
        return feInrc;
    }

    public int incrementClickCount() {
        // Pre-increments, so the first click returns 1; unlike the tracking marks it is not
        // synchronized.
        return ++clickCount;
    }

    @Nullable
    public Object getExtraValue(ReportKey key) {
        return extras.get(key);
    }

    /**
     * Builds a semicolon-terminated stat string whose content depends on the event type, then adds
     * the simulator flag. Example: a click whose area value is "a", on a simulator, yields
     * "cla:a;devm:1;"; an event type matched by none of the branches on a real device yields an
     * empty string.
     */
    public @NonNull String buildStat(PingbackEventType pingbackEventType) {
        StringBuilder stringBuilder = new StringBuilder();
        if (PingbackEventType.ST_CLICK.equals(pingbackEventType)) {
            ClickArea clickArea = getClickArea();
            if (clickArea != null) {
                stringBuilder.append("cla:").append(clickArea.getAreaValue()).append(";");
            }
        } else if (PingbackEventType.ST_VIDEO_PLAY_DURATION.equals(pingbackEventType)) {
            // Appends the AtomicInteger through its toString, which prints its current value.
            stringBuilder.append("pg:").append(playProgress).append(";");

        } else if (PingbackEventType.ST_EXT_IMPRESSION.equals(pingbackEventType) || PingbackEventType.ST_EXT_CLOSE.equals(pingbackEventType)) {
            // Uses getExtraValueString, so a missing KEY_EXTRA_AREA gives "cla:;" rather than
            // being left out.
            stringBuilder.append("cla:").append(getExtraValueString(ReportKey.KEY_EXTRA_AREA)).append(";");
        }

        // 模拟器信息
        if (SimulatorDetector.getOrCreateInstance().isSimulator()) {
            stringBuilder.append("devm:1;");
        }
        return stringBuilder.toString();
    }

    public void setDurationIfUnset(int dur) {
        // Only zero or negative durations are replaced: 0 becomes dur, while an existing 15000
        // stays.
        if (duration <= 0) {
            duration = dur;
        }
    }

    public void setFeInrc(int feInrc) {
        this.feInrc = feInrc;
    }

    /**
     * Returns true only if this event's bit was clear before, then sets it. Example: with bitIndex
     * 3 the mask is 8; the first call returns true and later calls false. Java shifts a long by
     * bitIndex mod 64.
     */
    public synchronized boolean markStatTracked(PingbackEventType pingbackEventType) {
        long trackedStats = this.trackedStats;
        boolean markFirst = ((1L << pingbackEventType.bitIndex) & trackedStats) == 0;
        this.trackedStats = trackedStats | (1L << pingbackEventType.bitIndex);
        return markFirst;
    }

    public synchronized void setPlayTime(long time) {
        playTime = time;
    }

    public synchronized long getPlayTime() {
        return playTime;
    }

    /**
     * A null value removes the key instead of storing it, since the ConcurrentHashMap cannot hold
     * null.
     */
    public void putExtra(ReportKey key, Object value) {
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
    }

    public void setPlayProgress(int progress) {
        playProgress.set(progress);
    }

    /**
     * Stores the new price as pending for this ad, then copies it as pending to sibling ads in the
     * group whose time position matches this one's first part; a missing price becomes 0 through
     * toFloat's fallback.
     */
    public void updatePrice(Map<String, Object> params) {
        priceReady = false;
        priceValue = SdkUtils.toFloat(params.get("price"), 0F);
        // Single ads and groups without an item list update only themselves.
        if (isSingle() || adGroup.emptyTrackingItems == null) {
            return;
        }
        // Only the part before the first comma is compared; "3,1" becomes "3", and a value with no
        // comma is used whole.
        String position = timePosition;
        if (position != null) {
            int i = position.indexOf(",");
            if (-1 != i) {
                position = position.substring(0, i);
            }
        }
        // Siblings are matched by substring, not by equal position: the part "3" taken from "3,1"
        // also matches "3,2" and "13,0". Each match is marked pending and given the same price.
        for (AdInfo ad : adGroup.emptyTrackingItems) {
            if (ad.timePosition != null && ad.timePosition.contains(position)) {
                ad.priceReady = false;
                ad.priceValue = priceValue;
            }
        }
    }

    /**
     * Reads the advert in a fixed order: placement fields and the creative URL first, then, only
     * when a URL was found or the ad is a download type, the rest of the fields, click type,
     * durations, billing, trackers and extraParams. Later steps depend on earlier ones, such as
     * impressionTime percentages needing duration and extraParams needing the parsed fields.
     */
    public void parseJson(@NonNull JSONObject advert) {
        //库存顺序
        order = advert.optInt("order");
        //库存位置
        timePosition = advert.optString("timePosition");
        //计费类型
        orderItemType = advert.optInt("orderItemType");
        //投放物料渠道
        deliverType = advert.optInt("deliverType", 0);
        //创意Id
        creativeId = advert.optString("creativeId", "");
        //运营位适配模版
        templateType = advert.optString("templateType");
        //创意物料类型
        creativeType = advert.optString("creativeType");

        orderItemId = advert.optString("orderItemId", "");
        creativeObject = advert.optJSONObject("creativeObject");
        // The advert gives seconds; e.g. 3 becomes 3000 ms, which getTotalDuration adds for
        // deliverType 6.
        guideShowDuration = advert.optInt("guideShowDuration", 0) * 1000; //原单位秒
        // Defaults to 1 when missing; a value of 2 selects the second material type in each branch
        // below.
        creativeOrientation = advert.optInt("creativeOrientation", 1);
        adnTokenKey = advert.optString("adnTokenKey");
        price = advert.optString("price", "");

        // Stays empty when there is no creative or no branch matches, which the check after this
        // block depends on.
        String url = "";
        if (creativeObject != null) {
            boolean isVideoSource = creativeObject.optInt("videoSource") == 1;
            // ROLL and REWARD slots take a URL only from the roll template; any other template
            // leaves url empty for them.
            if (AdType.ROLL.equals(getAdType()) || AdType.REWARD.equals(getAdType())) {
                if ("roll".equals(templateType)) {
                    // Both the main and the H.265 URL pass through appendPvIfMp4 with the
                    // creative's videoSource flag; getPlayUrl later prefers the H.265 one when it
                    // is not empty.
                    url = SdkUtils.appendPvIfMp4(creativeObject.optString("m400Url"), isVideoSource);
                    gH265Url = SdkUtils.appendPvIfMp4(creativeObject.optString("gH265"), isVideoSource);
                    isVideo = true;
                    materialType = creativeOrientation != 2 ? 1 : 3;
                }
            } else if (AdType.SPLASH.equals(getAdType())) {
                // Splash material depends on renderType: image uses portraitUrl, video uses
                // dynamicUrl; any other render type leaves url empty.
                if (TextUtils.equals("image", getRenderType())) {
                    url = creativeObject.optString("portraitUrl");
                    materialType = 2;
                } else if (TextUtils.equals("video", getRenderType())) {
                    url = SdkUtils.appendPvIfMp4(creativeObject.optString("dynamicUrl"), isVideoSource);
                    isVideo = true;
                    materialType = 3;
                }
            } else if ("mobile_flow_new".equals(templateType)) {
                url = creativeObject.optString("url");
                materialType = creativeOrientation != 2 ? 0 : 2;
            } else if ("roll".equals(templateType)) {
                url = SdkUtils.appendPvIfMp4(creativeObject.optString("m400Url"), isVideoSource);
                gH265Url = SdkUtils.appendPvIfMp4(creativeObject.optString("gH265"), isVideoSource);
                isVideo = true;
                materialType = creativeOrientation != 2 ? 1 : 3;
            } else if ("common_pause".equals(templateType)) {
                url = creativeObject.optString("url");
                // The URL is read first and only the video render type passes it through
                // appendPvIfMp4 and marks the ad as video.
                if (TextUtils.equals("image", getRenderType())) {
                    materialType = creativeOrientation != 2 ? 0 : 2;
                } else if (TextUtils.equals("video", getRenderType())) {
                    url = SdkUtils.appendPvIfMp4(url, isVideoSource);
                    isVideo = true;
                    materialType = creativeOrientation != 2 ? 1 : 3;
                }
            } else if ("banner_pic".equals(templateType)) {
                url = creativeObject.optString("url");
                materialType = 5;
            } else if ("mobile_focus".equals(templateType)) {
                // This branch sets no materialType, so the field keeps its earlier value.
                url = creativeObject.optString("gPhoneUrl");
            }
            creativeObject.toString();
            // creativeUrl keeps its earlier value when this pass found no URL.
            if (!TextUtils.isEmpty(url)) {
                creativeUrl = url;
            }
        }
        // Ads without a URL are kept only when they are a download type; all others record
        // "no_url" and return here, so every later field, the trackers and extraParams stay at
        // their defaults.
        if (TextUtils.isEmpty(url) && !isDownloadType()) {
            noUrlReason = "no_url";
            return;
        }
        adPbCustomInfo = advert.optString("adPbCustomInfo");

        lpSdkUrl = advert.optString("lpSdkUrl", "");
        downloadToolType = advert.optInt("downloadToolType", 0);
        firstDownloadType = advert.optInt("firstDownloadType", 0);
        downloadPackageName = advert.optString("downloadPackageName");
        downloadDeepLink = advert.optString("downloadDeepLink");
        billingClickTimes = advert.optInt("billingClickTimes");

        autoOpenUrl = advert.optString("autoOpenUrl");

        dspName = advert.optString("dspName");

        dspId = advert.optLong("dspId");

        adm = advert.optString("adm");
        adnCodeId = advert.optString("adnCodeId");
        actionType = advert.optInt("actionType");
        miniDramaType = advert.optInt("isMiniDrama", 0);

        // Lifetime in seconds, 600 by default: the ad expires 600 × 1000 = 600000 ms after
        // parsing.
        long validTime = advert.optLong("validTime", 600);
        validUntil = System.currentTimeMillis() + validTime * 1000L;

        transparentEventUrls = SdkUtils.jsonToMap(advert.optJSONObject("transparentEventUrls"));
        uiConfig = advert.optJSONObject("uiConfig");
        //应用下载信息展示控制
        needShowAppInfo = advert.optInt("needShowAppInfo", 0);
        //无wifi下载是否弹窗提示
        downloadShowDialog = advert.optInt("downloadShowDialog", 0);
        // Defaults to 3 for INNERNATIVEREWARD and 30 for other types, and negative values are
        // clamped to 0; the value is stored without a unit conversion.
        rewardTiming = Math.max(advert.optInt("rewardTiming", adType == AdType.INNERNATIVEREWARD ? 3 : 30), 0);
        // A missing value gives -1, which then wins the minimum in getEffectiveRewardTiming.
        clickRewardTiming = advert.optInt("clickRewardTiming", -1);
        rewardAmount = advert.optInt("rewardAmount", 0);

        // These read through getCreativeObject, so a missing creative gives empty strings instead
        // of a null pointer.
        exitDialogTitle = getCreativeObject().optString("exitDialogTitle", "");
        clickCountDownTitle = getCreativeObject().optString("clickCountDownTitle");
        rewardedCountDownTitle = getCreativeObject().optString("rewardedCountDownTitle", "");
        rewardedCloseTitle = getCreativeObject().optString("rewardedCloseTitle", "");
        rewardMsg = getCreativeObject().optString("rewardMsg");

        lastClickPoint = advert.optInt("lastClickPoint", -1);

        priIndustryId = advert.optInt("priIndustryId");
        albumId = advert.optString("albumId");

        tvId = advert.optString("tvId");
        playerLink = advert.optString("playerLink");
        //视频超时信任参数（单位：秒）
        videoPlayerTimeOutConfig = SdkUtils.toIntArray(advert.optJSONArray("videoPlayerTimeOutConfig"));
        // Replaces the timeouts passed to the constructor with whatever array the advert carries.
        trackingTimeouts = SdkUtils.toIntArray(advert.optJSONArray("trackingTimeouts"));

        webViewInterceptor = advert.optInt("mWebViewDownloadInterceptor", 0);

        impressionId = advert.optString("impressionId", "");

        verifyByServer = advert.optInt("verifyByServer", 0);
        verifyAdvanceTime = advert.optInt("verifyAdvanceTime", 2000);
        advert.optInt("rewardPlayingStyle", 0);
        advert.optInt("rewardCompleteStyle", 0);
        // 透明扩展字段
        trackingExtInfo = advert.optString("trackingExtInfo", "");
        fling = advert.optInt("fling", 0);
        rsc = advert.optJSONObject("rsc");
        // Ensures a trailing separator so the text can be joined with more entries: "a:1" becomes
        // "a:1;", while an empty value stays empty.
        if (!TextUtils.isEmpty(trackingExtInfo) && !trackingExtInfo.endsWith(";")) {
            trackingExtInfo = trackingExtInfo + ";";
        }

        advert.optJSONObject("adConfigInfo");
        thirdHeader = SdkUtils.jsonToStringMap(advert.optJSONObject("thirdHeader"));

        // appName falls back to the account field and appIcon to the portrait field when the first
        // one is empty.
        appName = getCreativeObject().optString("appName");
        if (WebViewUtils.isEmpty(appName)) {
            appName = getCreativeObject().optString("account");
        }

        appIcon = getCreativeObject().optString("appIcon");

        if (WebViewUtils.isEmpty(appIcon)) {
            appIcon = getCreativeObject().optString("portrait");
        }

        // Three reward settings come from adConfigInfo; when it is empty or fails to parse they
        // keep their defaults 0, 0 and 1.
        String config = advert.optString("adConfigInfo", "");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                //激励视频弹窗展示：无奖励播放播放到0-3秒关闭时(0：不展示；1：展示)
                rewardPopStyle = jsonObject.optInt("rewardPopStyle", 0);
                //激励视频自动加载次数：视频广告播放到0-3秒关闭时，自动加载下一条广告的次数；默认展示。
                rewardLoadTimes = jsonObject.optInt("rewardLoadTimes", 0);
                //单次激励视频广告奖励可获得次数
                rewardTimes = jsonObject.optInt("rewardTimes", 1);
            } catch (JSONException e) {
                e.toString();
            }
        }
        JSONObject adExtrasObject = advert.optJSONObject("adExtras");
        if (adExtrasObject != null) {
            appInfo = adExtrasObject.optJSONObject("appInfo");
            // An empty appInfo object is dropped so hasAppInfo returns false for it.
            if (appInfo != null && appInfo.length() == 0) {
                appInfo = null;
            }
            // adExtras keeps the whole extras object as text, not just appInfo.
            adExtras = adExtrasObject.toString();
        }
        //点击跳转链接
        clickThroughUrl = advert.optString("clickThroughUrl");
        //点击跳转类型
        String type = advert.optString("clickThroughType", "0");
        // Maps the click-through type codes: "0" or "1" to DEFAULT, "11" to DIRECT_DOWNLOAD, "14"
        // to DEEPLINK, "67" to REGISTRATION and any other code to UNKNOWN; a missing field counts
        // as "0".
        clickType = "0".equals(type) || "1".equals(type) ? ActionType.DEFAULT :
                "11".equals(type) ? ActionType.DIRECT_DOWNLOAD :
                        ("14".equals(type) ? ActionType.DEEPLINK :
                                ("67".equals(type) ? ActionType.REGISTRATION : ActionType.UNKNOWN));

        // A DEFAULT click becomes UNKNOWN when it has no click-through URL, is not a download type
        // and the creative is not rendered as html.
        if (ActionType.DEFAULT == clickType
                && !isDownloadType() && clickThroughUrl.isEmpty()
                && !TextUtils.equals("html", getRenderType())) { // 不是静态物料点击链接值异常则UNKNOWN
            clickType = ActionType.UNKNOWN;
        }

        //毫秒
        duration = advert.optInt("duration", 0) * 1000;
        // A positive creative duration overrides the advert's: advert 15 and creative 12 give
        // 12000 ms; a creative value of 0 or below keeps 15000.
        if (creativeObject != null) {
            int videoDuration = creativeObject.optInt("duration", -1);
            if (videoDuration > 0) {
                duration = videoDuration * 1000;
            }
        }
        // Reward ads default to -1, stored as -1000, and keep negative values; other ads default
        // to 5 seconds and turn any negative value into 5000.
        if (AdType.REWARD.equals(getAdType())) {
            final int skip = advert.optInt("skipTime", -1);
            skipTime = skip * 1000;
        } else {
            final int skip = advert.optInt("skipTime", 5);
            skipTime = skip < 0 ? 5000 : skip * 1000;
        }
        // Runs after duration is set because a percentage is taken of it: "50%" with duration
        // 30000 gives 15000, "3" gives 3000; negative or unparsable text leaves impressionTime at
        // -1.
        String strImpTime = advert.optString("impressionTime");
        if (!WebViewUtils.isEmpty(strImpTime)) {
            try {
                if (strImpTime.contains("%")) {
                    int temp = Integer.parseInt(strImpTime.replace("%", ""));
                    if (temp >= 0) {
                        impressionTime = duration * temp / 100;
                    }
                } else {
                    int impTime = Integer.parseInt(strImpTime);
                    if (impTime >= 0) {
                        impressionTime = impTime * 1000;
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            //内容营销的计费点
            JSONObject billingPoint = advert.optJSONObject("billingPoint");
            // Only read when no impressionTime text was given; ap defaults to 5 and cp to 0
            // seconds, giving 5000 and 0 ms.
            if (billingPoint != null) {
                //毫秒
                billingAp = billingPoint.optInt("ap", 5) * 1000;
                billingCp = billingPoint.optInt("cp", 0) * 1000;
            }
        }

        // Registered for every ad that passes the no-URL check, so the map always holds this key
        // after a full parse.
        trackers.put("thirdParty", new TrackingUrls(advert));

        JSONObject trackingConfig = advert.optJSONObject("iqiyiTracking");
        // Each builder from the factory is stored only when non-null, under the same name passed
        // to the factory; names the factory does not build leave earlier entries untouched.
        if (trackingConfig != null) {
            TrackingUrlBuilder cupidTrackingBuilder = TrackingFactory.create("cupidTracking", trackingConfig);
            if (cupidTrackingBuilder != null) {
                trackers.put("cupidTracking", cupidTrackingBuilder);
            }
            TrackingUrlBuilder adxTrackingBuilder = TrackingFactory.create("adxTracking", trackingConfig);
            if (adxTrackingBuilder != null) {
                trackers.put("adxTracking", adxTrackingBuilder);
            }
            TrackingUrlBuilder qilinTrackingBuilder = TrackingFactory.create("qilinTracking", trackingConfig);
            if (qilinTrackingBuilder != null) {
                trackers.put("qilinTracking", qilinTrackingBuilder);
            }
        }


        advert.optInt("clickPromotion", 0);//是否是随摇购
        //直播优惠券
        JSONObject liveData = advert.optJSONObject("liveData");
        if (liveData != null) {
            coupon = liveData.optJSONObject("coupon");
            // An empty coupon object is dropped so callers see null.
            if (coupon != null && coupon.length() == 0) {
                coupon = null;
            }
        }

        // orderItemType, impressionId and price are always put; the later keys are added only when
        // their value is non-empty, non-null or positive.
        extraParams.put("orderItemType", orderItemType + "");
        extraParams.put("impressionId", impressionId);

        // Reuses getBackground, so video ads contribute the creative background and others the
        // creative URL.
        String coverUrl = getBackground();
        if (!TextUtils.isEmpty(coverUrl)) {
            extraParams.put("coverUrl", coverUrl);
        }

        Object startUrl = null;
        if (transparentEventUrls != null) {
            startUrl = transparentEventUrls.get(TrackingEvent.TRACKING_START.getKey());
        }
        if (startUrl != null) {
            extraParams.put("startUrl", String.valueOf(startUrl));
        }
        extraParams.put("price", price);
        if (rewardAmount > 0) {
            extraParams.put("rewardAmount", rewardAmount + "");
        }
        if (!TextUtils.isEmpty(rewardMsg)) {
            extraParams.put("rewardMsg", rewardMsg);
        }

        // Copies the response's values under the key names shown, each only when non-empty.
        AdResponse adResponse = getAdSet();
        if (adResponse != null) {
            if (!TextUtils.isEmpty(adResponse.getLastModified())) {
                extraParams.put("nextRequestAds", adResponse.getLastModified());
            }
            if (!TextUtils.isEmpty(adResponse.getFingerprint())) {
                extraParams.put("firstAdIndex", adResponse.getFingerprint());
            }
            if (!TextUtils.isEmpty(adResponse.getAdId())) {
                extraParams.put("adInterval", adResponse.getAdId());
            }
        }

        // Reward ads send their verify settings, reward count, tracking info, raw event URLs and
        // creative URL to the feedback reporter at the end of parsing.
        if (this.adType == AdType.REWARD) {
            FeedbackReporter.getInstance().report(slotIndex, "verify:", verifyByServer, "count:", rewardTimes, getTrackingInfo(), advert.optJSONObject("transparentEventUrls"), creativeUrl);
        }
    }

    public void setAllowAutoPlay(boolean allowAutoPlay) {
        this.allowAutoPlay = allowAutoPlay;
    }

    /**
     * Joins the group type, this ad's time position without commas, and every group ad's position
     * without commas, separated by "|". Example: group type T, timePosition "3,1" and group
     * positions "3,1" and "3,2" give "T:31:31|32".
     */
    public String getCacheKey() {
        final String keyPrefix = adGroup.getType() + ":" + timePosition.replaceAll(",", "") + ":";
        final List<String> positions = new ArrayList<>();
        final List<AdInfo> ads = adGroup.ads;
        if (ads != null && !ads.isEmpty()) {
            for (AdInfo adInfo : ads) {
                positions.add(adInfo.timePosition.replaceAll(",", ""));
            }
        }
        return keyPrefix + SdkUtils.join(positions, "|");
    }

    public String getPlayerLink() {
        return playerLink;
    }

    /**
     * Returns null when there is no group or the group has no response.
     */
    public @Nullable AdResponse getAdSet() {
        AdResponse adResponse = null;
        if (adGroup != null) {
            adResponse = adGroup.getContext();
        }
        return adResponse;
    }

    public int getPlayProgress() {
        return playProgress.get();
    }

    /**
     * Returns the cached text once built; otherwise writes a JSON object with the tracking
     * extension text and either the mini-drama fields or the download fields, their tracking JSON
     * and the pingback value, and caches it.
     */
    public @NonNull String getAdTunnelData() {
        if (!WebViewUtils.isEmpty(tunnelData)) {
            return tunnelData;
        }
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            if (!TextUtils.isEmpty(trackingExtInfo)) {
                stringer.key("trackingExtInfo").value(trackingExtInfo);
            }
            if (isMiniDrama()) {
                stringer.key("impression_id").value(impressionId);
                stringer.key("album_id").value(this.miniDramaType == 1 ? albumId : tvId);
                // Mini-drama ads carry only the conversion tracking URLs; the other branch carries
                // download, downloaded and installed URLs instead.
                stringer.key(TrackingEvent.TRACKING_CONVERSION.getKey()).value(getTrackingJson(TrackingEvent.TRACKING_CONVERSION));
            } else {
                stringer.key("downloadToolType").value(downloadToolType);
                stringer.key("firstDownloadType").value(firstDownloadType);
                stringer.key("downloadPackageName").value(downloadPackageName);
                stringer.key("downloadDeepLink").value(downloadDeepLink);
                // feInrc 字段放在 extraJson 里面
                JSONStringer extraJsonStringer = stringer.key("extraJson");
                JSONObject extraJson = new JSONObject();
                try {
                    extraJson.put("fe_inrc", String.valueOf(feInrc));
                } catch (JSONException e) {
                    Logger.logError("iad_ad", "constructExtraJson(): ", e);
                }
                extraJsonStringer.value(extraJson);
                stringer.key(TrackingEvent.TRACKING_DOWNLOAD.getKey()).value(getTrackingJson(TrackingEvent.TRACKING_DOWNLOAD));
                stringer.key(TrackingEvent.TRACKING_DOWNLOADED.getKey()).value(getTrackingJson(TrackingEvent.TRACKING_DOWNLOADED));
                stringer.key(TrackingEvent.TRACKING_INSTALLED.getKey()).value(getTrackingJson(TrackingEvent.TRACKING_INSTALLED));
                stringer.key("pingback").value(PingbackReporter.buildStatisticsValue(this));
            }
            stringer.endObject();
            tunnelData = stringer.toString();
            return tunnelData;
        } catch (Exception e) {
            Logger.logError("iad_ad", "getAdTunnelData(): ", e);
            return "";
        }
    }

    public Map<ReportKey, Object> getExtras() {
        return extras;
    }

    /**
     * firstDownloadType 6 wins only with a package name; otherwise downloadToolType 0 maps to 1, 1
     * to 2, and values above 1 are returned as they are, e.g. 3 stays 3.
     */
    public int getDownloadType() {
        if (firstDownloadType == 6 && WebViewUtils.isNotEmpty(downloadPackageName)) {
            return firstDownloadType;
        }
        return downloadToolType > 1 ? downloadToolType : downloadToolType + 1;
    }

    public AdType getAdType() {
        return adType;
    }

    /**
     * Returns an empty string when the creative or its renderType is missing.
     */
    public String getRenderType() {
        String renderType = getCreativeObject().optString("renderType");
        return renderType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }


    public int getLastClickPoint() {
        return lastClickPoint;
    }

    public Object getTransparentEvent(TrackingEvent trackingEvent) {
        // Looks up the raw value stored for the event's key; null when the ad had no transparent
        // event URLs.
        return transparentEventUrls == null ? null : transparentEventUrls.get(trackingEvent.getKey());
    }

    /**
     * orderItemType 7 ignores the stored adm and asks the group's response for the token under
     * adnTokenKey, giving an empty string when there is no response.
     */
    public String getAdm() {
        String adm = this.adm;
        if (orderItemType == 7) {
            AdResponse adResponse = getAdSet();
            adm = adResponse == null ? "" : adResponse.getAdUnitToken(adnTokenKey);
        }
        return adm;
    }

    public String getTrackingExtInfo() {
        return trackingExtInfo;
    }

    public int getRandomDelay() {
        // Seeded by the display name's hash, so the same name always yields the same value;
        // nextInt(999) gives 0 to 998, so results run from 10 to 9980010.
        return new Random(getDisplayName().hashCode()).nextInt(999) * 10_000 + 10;
    }

    public String getRewardMsg() {
        return rewardMsg;
    }

    public int getMinRewardDuration() {
        // Smaller of the two stored values, e.g. rewardTiming 30 and duration 15000 give 30.
        return Math.min(rewardTiming, duration);
    }

    public String getAlbumId() {
        return albumId;
    }

    public @Nullable JSONObject getAppInfo() {
        return appInfo;
    }

    public @NonNull String getAppIcon() {
        return appIcon;
    }

    public JSONObject getRsc() {
        return rsc;
    }

    public int getReserved() {
        return 0;
    }

    public @NonNull String getAppName() {
        return appName;
    }

    public float getRandomScore() {
        // Same seeding as getRandomDelay; nextInt(5) gives 0 to 4, so the score is one of 4.5,
        // 4.6, 4.7, 4.8 or 4.9.
        return new Random(getDisplayName().hashCode()).nextInt(5) / 10F + 4.5f;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public AdZone getAdGroup() {
        return adGroup;
    }

    public String getAdnCodeId() {
        return adnCodeId;
    }

    public Map<String, String> getThirdHeader() {
        return thirdHeader;
    }

    public String getAutoOpenUrl() {
        return autoOpenUrl;
    }

    public String getTemplateType() {
        return templateType;
    }

    public int getRewardLoadTimes() {
        return rewardLoadTimes;
    }

    public int getRandomTimeout() {
        // Divides the delay by 100 and multiplies it by 5 to 18, taken from a fresh Random with
        // the same seed. Example: a delay of 10010 gives 100, times a factor between 5 and 18.
        return getRandomDelay() / 100 * (new Random(getDisplayName().hashCode()).nextInt(14) + 5);
    }


    public int getRewardTimes() {
        return rewardTimes;
    }

    public String getTimePosition() {
        return timePosition;
    }

    public @NonNull String getPlayUrl() {
        // Prefers the H.265 URL set for roll templates and falls back to creativeUrl.
        return !TextUtils.isEmpty(gH265Url) ? gH265Url : creativeUrl;
    }

    public int getRewardPopStyle() {
        return rewardPopStyle;
    }

    public int getTotalDuration() {
        // deliverType 6 adds the guide page time: duration 15000 and guide 3000 give 18000.
        if (deliverType == 6) {
            return duration + guideShowDuration;
        } else {
            return duration;
        }
    }

    public Float getPrice() {
        return priceValue;
    }

    public int getBillingClickTimes() {
        return billingClickTimes;
    }

    public String getRewardedCountDownTitle() {
        return rewardedCountDownTitle;
    }

    public String getTrackingInfo() {
        // Produces "sspazId:<zone id>;sspadt:<type code>;" followed by adPbCustomInfo as it is;
        // parseJson passes it to the feedback report for reward ads.
        return "sspazId:" + adGroup.getAdZoneId() + ";sspadt:" + adType.getCode() + ";" + adPbCustomInfo;
    }

    public int[] getTrackingTimeouts() {
        return trackingTimeouts;
    }

    public int getOrderItemType() {
        return orderItemType;
    }

    public @NonNull String getNoUrlReason() {
        return noUrlReason;
    }

    public void setExtraState(int state) {
        extraState = state;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    /**
     * Returns true only on the first mark of this event's mask, then sets it; later calls return
     * false.
     */
    public synchronized boolean markTracked(TrackingEvent trackingEvent) {
        boolean markFirst = (trackedTypes & trackingEvent.getMask()) == 0;
        trackedTypes |= trackingEvent.getMask();
        return markFirst;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Entries with a null key are skipped and null values remove the key, mirroring putExtra,
     * because the ConcurrentHashMap allows neither.
     */
    public void putAllExtras(@NonNull Map<ReportKey, Object> map) {
        for (Map.Entry<ReportKey, Object> entry : map.entrySet()) {
            ReportKey key = entry.getKey();
            Object value = entry.getValue();
            if (key == null) {
                continue;
            }
            if (value != null) {
                extras.put(key, value);
            } else {
                extras.remove(key);
            }
        }
    }

    public int getSlotIndex() {
        return slotIndex;
    }


    /**
     * Missing values read as "", a ClickArea as its area value and anything else through
     * String.valueOf.
     */
    public @NonNull String getExtraValueString(ReportKey key) {
        Object value = extras.get(key);
        if (value == null) {
            return "";
        } else if (value instanceof ClickArea) {
            return ((ClickArea) value).getAreaValue();
        } else {
            return String.valueOf(value);
        }
    }

    public @NonNull String getLpSdkUrl() {
        return lpSdkUrl;
    }

    public @NonNull String getAdExtras() {
        return adExtras;
    }

    public void refreshPrice(Map<String, Object> params) {
        // Unlike updatePrice it marks the price ready and touches only this ad; a missing price
        // becomes 0 through toFloat's fallback.
        priceReady = true;
        priceValue = SdkUtils.toFloat(params.get("price"), 0F);
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Overwrites timePosition from the "w" field and replaces any tracker under the same key with
     * a builder that supports only the impression event, whose common params are the object's
     * fields plus the given map, the map winning on equal keys.
     */
    public void addCupidTracking(@NonNull JSONObject object, Map<String, Object> stringObjectMap) {
        timePosition = object.optString("w");
        TrackingUrlBuilder builder = new TrackingUrlBuilder();
        builder.supportedEvents.add(TrackingEvent.TRACKING_IMPRESSION.getEventName());
        builder.commonParams = SdkUtils.jsonToMap(object);
        builder.commonParams.putAll(stringObjectMap);
        trackers.put("cupidTracking", builder);
    }

    @NonNull
    public String getTrackingCacheKey() {
        // Joins group type, DSP id, order item id, creative id and templateType with "||", using
        // creativeType when templateType is empty.
        return adGroup.getType() + "||" +
                dspId + "||" +
                orderItemId + "||" +
                creativeId + "||" +
                (WebViewUtils.isEmpty(templateType) ? creativeType : templateType);

    }

    public synchronized void resetPlayTime() {
        // Synchronized like setPlayTime and getPlayTime so a reset is seen by other threads
        // reading the play time.
        playTime = 0;
    }
    public String getAdTitle() {
        return getCreativeObject().optString("title");
    }

    public String getAdvertiserName() {
        return getDisplayName();
    }

    public String getCreativeType() {
        return creativeType;
    }

    /** Second video URL, played when the first one fails. */
    public String getBackupUrl() {
        return getCreativeObject().optString("backupUrl");
    }

    /** Start offsets (ms) for each video URL attempt; null when the creative gives none. */
    public int[] getPlayOffsets() {
        // Entries that are not numbers become 0 through optInt's default.
        JSONArray array = getCreativeObject().optJSONArray("playOffsets");
        if (array == null) {
            return null;
        }
        int[] offsets = new int[array.length()];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = array.optInt(i);
        }
        return offsets;
    }

    public int getSourceId() {
        // The same flag parseJson reads to decide whether URLs pass through appendPvIfMp4; 0 when
        // the creative or field is missing.
        return getCreativeObject().optInt("videoSource");
    }

    /** Put before the "ad" badge text: the DSP's name when it has one. */
    public String getAdLabelPrefix() {
        // A null name gives an empty prefix; parseJson's optString already gives an empty string
        // when the field is missing.
        return dspName == null ? "" : dspName;
    }

    /** The host handles the clicks on its own views; the SDK's button gets no click handling. */
    public boolean isExternalClickMode() {
        // Only the text "1" enables this mode; any other value or a missing field leaves it off.
        return "1".equals(getCreativeObject().optString("noNeedClickBtn"));
    }

    public String getDebugInfo() {
        // Joins slot, order, creative id and ad type as "slot:0;order:2;creative:c1;type:"
        // followed by the ad type's text.
        return "slot:" + slotIndex + ";order:" + order + ";creative:" + creativeId + ";type:" + getAdType();
    }
}
