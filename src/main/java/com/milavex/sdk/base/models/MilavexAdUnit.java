package com.milavex.sdk.base.models;

import android.net.Uri;
import android.text.TextUtils;

import com.milavex.sdk.AdConfig;
import com.milavex.sdk.AdLoadParams;
import com.milavex.sdk.AdSettingBase;
import com.milavex.sdk.AdSettingConfig;
import com.milavex.sdk.CacheDirs;
import com.milavex.sdk.DefaultSessionManager;
import com.milavex.sdk.FileTypes;
import com.milavex.sdk.MacroCommon;
import com.milavex.sdk.Md5Utils;
import com.milavex.sdk.SplashSettings;
import com.milavex.sdk.base.models.rtb.Bid;
import com.milavex.sdk.base.models.rtb.ExtField;
import com.milavex.sdk.base.models.rtb.Tracking;
import com.milavex.sdk.share.common.track.AdTracker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One ad as the SDK holds it: the bid from the server, the load it came from, its cache file,
 * settings and the per-show state (click rules, close style, report flags).
 */
public class MilavexAdUnit implements Serializable {
    private final Bid bid;
    private final String responseId;
    private final String bidId;
    private final AdLoadParams adRequest;
    private final String uuid = UUID.randomUUID().toString();
    private transient DefaultSessionManager sessionManager;
    private transient MacroCommon macroCommon;
    private transient AdSettingBase adConfig;
    private Map<String, ExtField> settingMap;
    private boolean portrait = true;
    private boolean fullScreen;
    private int width;
    private int height;
    private boolean destroyed;

    public String validValue;
    public int autoPlay;
    public int videoMute;
    public int ccm = -1;
    public int ccr;
    public int mcr;
    public int closeStyle;
    public int closeType;
    public int total;
    public int index;
    public int templateId;
    public String uClickType = "";
    public boolean showToMediaCallBack;
    public int skipTotalTime;
    public boolean isVisible;

    public MilavexAdUnit(Bid bid, String responseId, String bidId, AdLoadParams adRequest) {
        this.bid = bid;
        this.responseId = responseId;
        this.bidId = bidId;
        this.adRequest = adRequest;
        this.templateId = bid.template_id != null ? bid.template_id : 0;
        this.settingMap = bid.setting;
    }

    public Bid getAd() {
        return bid;
    }

    public String getUuid() {
        return uuid;
    }

    public AdLoadParams getAdRequest() {
        return adRequest;
    }

    public DefaultSessionManager getSessionManager() {
        return sessionManager;
    }

    public void setSessionManager(DefaultSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public MacroCommon getMacroCommon() {
        if (macroCommon == null) macroCommon = new MacroCommon(this);
        return macroCommon;
    }

    /** The settings object of this ad's type: splash, interstitial/reward, or banner/native. */
    public AdSettingBase getAdConfig() {
        if (adConfig == null) {
            int type = getAd_type();
            adConfig = type == 1 ? SplashSettings.create(this) : (type == 2 || type == 5) ? AdConfig.create(this) : AdSettingConfig.create(this);
        }
        return adConfig;
    }

    public Map<String, ExtField> getSettingMap() {
        return settingMap;
    }

    public void setSettingMap(Map<String, ExtField> settingMap) {
        this.settingMap = settingMap;
    }

    public ExtField getExtra(String key) {
        return bid.extra != null ? bid.extra.get(key) : null;
    }

    /** The load's ad type when known, else the one the bid names. */
    public int getAd_type() {
        if (adRequest != null) return adRequest.getAdType();
        return bid.ad_type != null ? bid.ad_type : 0;
    }

    public boolean rewardType() {
        return getAd_type() == 5;
    }

    public boolean interType() {
        return getAd_type() == 2;
    }

    public boolean isVideoAd() {
        return !TextUtils.isEmpty(bid.video_url);
    }

    public boolean isImageAd() {
        return !isVideoAd() && !bid.images.isEmpty();
    }

    /** Valid while less than the server's valid_m minutes (validValue "<loadMillis>_<minutes>") have passed. */
    public boolean isValid() {
        if (destroyed) return false;
        if (TextUtils.isEmpty(validValue)) return true;
        try {
            String[] parts = validValue.split("_");
            return System.currentTimeMillis() - Long.parseLong(parts[0]) < Long.parseLong(parts[1]) * 60_000L;
        } catch (Exception e) {
            return true;
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public String getAdSourceUrl() {
        return isVideoAd() ? bid.video_url : getImage_url();
    }

    /** The cache file of the ad's video or image: md5 of the URL plus the URL's extension. */
    public String getAdSourceFilePath() {
        String url = getAdSourceUrl();
        if (url == null) url = "";
        String dir = isVideoAd() ? CacheDirs.getVideoDir() : getAd_type() == 4 ? CacheDirs.getNativeDir() : CacheDirs.getSplashDir();
        String ext = FileTypes.getExtension(Uri.parse(url).getPath());
        return dir + File.separator + Md5Utils.toMd5Hex(url) + (ext.isEmpty() ? "" : "." + ext);
    }

    public String getTitle() {
        return bid.title;
    }

    public String getDesc() {
        return bid.desc;
    }

    public String getIconUrl() {
        return bid.icon;
    }

    public String getImage_url() {
        return bid.images.isEmpty() ? null : bid.images.get(0).url;
    }

    public String getVideo_url() {
        return bid.video_url;
    }

    public String getVideo() {
        return bid.video_url;
    }

    public String getVideoThumbUrl() {
        return bid.video_cover;
    }

    public String getLanding_page() {
        return bid.landing_page;
    }

    public String getLandUrl() {
        return bid.landing_page;
    }

    public String getDeeplinkUrl() {
        return bid.deeplink;
    }

    public String getDownloadUrl() {
        return bid.download_url;
    }

    public String getCTAText() {
        return bid.cta_text;
    }

    public int getInteractionType() {
        return bid.interaction_type != null ? bid.interaction_type : 0;
    }

    /** Interaction type 3 is an app download. */
    public boolean downloadInteractionType() {
        return getInteractionType() == 3;
    }

    public int getClickType() {
        return bid.click_type != null ? bid.click_type : 0;
    }

    public int getPrice() {
        return bid.price != null ? bid.price : 0;
    }

    public String getAdId() {
        return bid.adid;
    }

    public String getAdmId() {
        return bid.crid;
    }

    public String getAdvID() {
        return bid.advid;
    }

    public String getBidId() {
        return bidId;
    }

    public String getImpId() {
        return bid.impid;
    }

    public String getLogId() {
        return bid.log_id != null ? bid.log_id : responseId;
    }

    public String getLoad_id() {
        return adRequest != null ? adRequest.getLoadId() : null;
    }

    public String getCodeId() {
        return adRequest != null ? adRequest.getCodeId() : null;
    }

    /** The download app's info for the privacy dialog, or null when the bid names no app. */
    public Map<String, String> getPrivacyMap() {
        if (TextUtils.isEmpty(bid.app_name)) return null;
        Map<String, String> map = new HashMap<>();
        map.put("app_name", bid.app_name);
        map.put("app_version", bid.app_version);
        map.put("developer", bid.developer);
        map.put("privacy_url", bid.privacy_url);
        map.put("permission_url", bid.permission_url);
        return map;
    }

    /** The tracking URLs the bid gives for an event. */
    public List<AdTracker> getAdTracker(String eventType) {
        List<AdTracker> result = new ArrayList<>();
        Tracking t = bid.tracking;
        if (t == null) return result;
        List<String> urls;
        switch (eventType) {
            case "show": urls = t.imp_trackers; break;
            case "click": urls = t.click_trackers; break;
            case "win": urls = t.nurls; break;
            case "lose": urls = t.lurls; break;
            case "video_play_start": urls = t.player_start_trackers; break;
            case "video_play_end": urls = t.player_end_trackers; break;
            case "play_one_quarters": urls = t.player_first_quartile_trackers; break;
            case "play_two_quarters": urls = t.player_midpoint_trackers; break;
            case "play_three_quarters": urls = t.player_third_quartile_trackers; break;
            default: urls = null;
        }
        if (urls != null) {
            for (String url : urls) result.add(new AdTracker(url, AdTracker.MessageType.TRACKING_URL));
        }
        return result;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
