package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tapsdk.tapad.internal.network.json.JsonUtils;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad of a response, read from its AdDetail. It is parcelled as the AdDetail bytes plus the
 * response data, so a copy in another component reads the same values.
 */
public class AdInfo implements Parcelable {
    public final TapAdResp.AdDetail detail;
    public final TrackBackData trackBackData;
    public final String trackId;
    public final long spaceId;
    public final long expireTime;
    public final InteractionInfo btnInteractionInfo;
    public final InteractionInfo viewInteractionInfo;
    public final MaterialInfo materialInfo;
    public final AppInfo appInfo;
    public final LogoInfo logoInfo;
    public final List<String> viewMonitorUrls;
    public final List<String> clickMonitorUrls;
    public final List<String> installStartMonitorUrls;
    public final List<String> dpSuccessMonitorUrlsList;
    public final List<String> dpFailedMonitorUrlsList;
    public final List<String> openDeeplinkMonitorUrls;
    public final int sampleRatioInstall;
    public final Map<String, Object> mediaExtraInfoMap = new HashMap<>();
    public final TapADTrackerObject tapADTrackerObject;
    public String cachedVideoUri = "";

    public AdInfo(TapAdResp.AdDetail detail, TrackBackData trackBackData) {
        this.detail = detail;
        this.trackBackData = trackBackData;
        trackId = detail.getTrackId();
        spaceId = detail.getSpaceId() != 0 || trackBackData == null ? detail.getSpaceId() : trackBackData.spaceId;
        expireTime = detail.getExpireTime();
        btnInteractionInfo = detail.hasBtnInteractionInfo() ? new InteractionInfo(detail.getBtnInteractionInfo()) : null;
        viewInteractionInfo = detail.hasViewInteractionInfo() ? new InteractionInfo(detail.getViewInteractionInfo()) : null;
        materialInfo = detail.hasMaterial() ? new MaterialInfo(detail.getMaterial()) : null;
        appInfo = detail.hasAppInfo() ? new AppInfo(detail.getAppInfo()) : null;
        logoInfo = detail.hasLogoInfo() ? new LogoInfo(detail.getLogoInfo()) : null;
        viewMonitorUrls = new ArrayList<>(detail.getViewMonitorUrlsList());
        clickMonitorUrls = new ArrayList<>(detail.getClickMonitorUrlsList());
        installStartMonitorUrls = new ArrayList<>(detail.getInstallStartMonitorUrlsList());
        dpSuccessMonitorUrlsList = new ArrayList<>(detail.getDpSuccessMonitorUrlsList());
        dpFailedMonitorUrlsList = new ArrayList<>(detail.getDpFailedMonitorUrlsList());
        openDeeplinkMonitorUrls = new ArrayList<>(detail.getOpenDeeplinkMonitorUrlsList());
        sampleRatioInstall = detail.getSampleRatioInstall();
        if (detail.getMediaExtraInfo().length() > 0) {
            try {
                mediaExtraInfoMap.putAll(JsonUtils.toMap(new JSONObject(detail.getMediaExtraInfo())));
            } catch (Exception ignored) {
            }
        }
        tapADTrackerObject = new TapADTrackerObject(this);
    }

    public List<DynamicHeader> getViewMonitorHeaderListWrapper() {
        return DynamicHeader.fromList(detail.getViewMonitorHeadersList());
    }

    public List<DynamicHeader> getClickMonitorHeaderListWrapper() {
        return DynamicHeader.fromList(detail.getClickMonitorHeadersList());
    }

    public List<DynamicHeader> getInstallStartMonitorHeaderListWrapper() {
        return DynamicHeader.fromList(detail.getInstallStartMonitorHeadersList());
    }

    public List<DynamicHeader> getOpenDeepLinkMonitorHeaderListWrapper() {
        return DynamicHeader.fromList(detail.getOpenDeeplinkMonitorHeadersList());
    }

    public List<DynamicHeader> getLandingHeaderListWrapper() {
        return DynamicHeader.fromList(detail.getLandingHeadersList());
    }

    /**
     * The feed template id, e.g. "feed_text_image_download_1"; "" selects the default template.
     */
    public String getExpressFeedAdStyle() {
        return detail.getExpressFeedAdStyle();
    }

    /**
     * 0 opens web pages in the in-app dialog, anything else in the system browser.
     */
    public int getDefaultOpenWebMode() {
        return detail.getDefaultOpenWebMode();
    }

    public int getInnerWebViewIsSelf() {
        return detail.getInnerWebviewIsSelf();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(detail.toByteArray());
        dest.writeString(trackBackData != null ? trackBackData.requestId : null);
        dest.writeString(trackBackData != null ? trackBackData.trackBackParams : null);
        dest.writeLong(trackBackData != null ? trackBackData.spaceId : 0);
        dest.writeString(cachedVideoUri);
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            try {
                TapAdResp.AdDetail detail = TapAdResp.AdDetail.parseFrom(in.createByteArray());
                AdInfo info = new AdInfo(detail, new TrackBackData(in.readString(), in.readString(), in.readLong()));
                info.cachedVideoUri = in.readString();
                return info;
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
