package com.milavex.sdk.base.models.rtb;

import android.os.Parcelable;

import com.milavex.sdk.ProtoHelper;
import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.Message;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.ProtoReader;
import com.milavex.sdk.share.proto.ProtoWriter;
import com.milavex.sdk.share.proto.WireField;
import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * One ad offered in a bid response: price, creative (texts, images, video), actions, app info, trackers and extra/setting maps.
 */
public final class Bid extends AndroidMessage<Bid, Bid.Builder> {
    public static final ProtoAdapter<Bid> ADAPTER = new ProtoAdapter_Bid();

    public static final Parcelable.Creator<Bid> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String id;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String impid;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer price;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String adid;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String crid;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer ad_type;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String title;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String desc;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String icon;

    @WireField(tag = 10, adapter = "com.milavex.sdk.base.models.rtb.Image#ADAPTER", label = WireField.Label.REPEATED)
    public final List<Image> images;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String video_url;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String video_cover;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer video_duration;

    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String landing_page;

    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String deeplink;

    @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String download_url;

    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer interaction_type;

    @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer click_type;

    @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer template_id;

    @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String cta_text;

    @WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String app_name;

    @WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String app_version;

    @WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String developer;

    @WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String privacy_url;

    @WireField(tag = 25, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String permission_url;

    @WireField(tag = 26, adapter = "com.milavex.sdk.base.models.rtb.Tracking#ADAPTER")
    public final Tracking tracking;

    @WireField(tag = 27, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.milavex.sdk.base.models.rtb.ExtField#ADAPTER")
    public final Map<String, ExtField> extra;

    @WireField(tag = 28, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.milavex.sdk.base.models.rtb.ExtField#ADAPTER")
    public final Map<String, ExtField> setting;

    @WireField(tag = 29, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String advid;

    @WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String log_id;

    @WireField(tag = 31, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer orientation;

    public Bid(String id, String impid, Integer price, String adid, String crid, Integer ad_type, String title, String desc, String icon, List<Image> images, String video_url, String video_cover, Integer video_duration, String landing_page, String deeplink, String download_url, Integer interaction_type, Integer click_type, Integer template_id, String cta_text, String app_name, String app_version, String developer, String privacy_url, String permission_url, Tracking tracking, Map<String, ExtField> extra, Map<String, ExtField> setting, String advid, String log_id, Integer orientation, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.impid = impid;
        this.price = price;
        this.adid = adid;
        this.crid = crid;
        this.ad_type = ad_type;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.images = ProtoHelper.unmodifiableListChecked("images", images);
        this.video_url = video_url;
        this.video_cover = video_cover;
        this.video_duration = video_duration;
        this.landing_page = landing_page;
        this.deeplink = deeplink;
        this.download_url = download_url;
        this.interaction_type = interaction_type;
        this.click_type = click_type;
        this.template_id = template_id;
        this.cta_text = cta_text;
        this.app_name = app_name;
        this.app_version = app_version;
        this.developer = developer;
        this.privacy_url = privacy_url;
        this.permission_url = permission_url;
        this.tracking = tracking;
        this.extra = ProtoHelper.unmodifiableMapChecked("extra", extra);
        this.setting = ProtoHelper.unmodifiableMapChecked("setting", setting);
        this.advid = advid;
        this.log_id = log_id;
        this.orientation = orientation;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.impid = impid;
        builder.price = price;
        builder.adid = adid;
        builder.crid = crid;
        builder.adType = ad_type;
        builder.title = title;
        builder.desc = desc;
        builder.icon = icon;
        builder.images = ProtoHelper.immutableCopyOfList("images", images);
        builder.videoUrl = video_url;
        builder.videoCover = video_cover;
        builder.videoDuration = video_duration;
        builder.landingPage = landing_page;
        builder.deeplink = deeplink;
        builder.downloadUrl = download_url;
        builder.interactionType = interaction_type;
        builder.clickType = click_type;
        builder.templateId = template_id;
        builder.ctaText = cta_text;
        builder.appName = app_name;
        builder.appVersion = app_version;
        builder.developer = developer;
        builder.privacyUrl = privacy_url;
        builder.permissionUrl = permission_url;
        builder.tracking = tracking;
        builder.extra = ProtoHelper.immutableCopyOfMap("extra", extra);
        builder.setting = ProtoHelper.immutableCopyOfMap("setting", setting);
        builder.advid = advid;
        builder.logId = log_id;
        builder.orientation = orientation;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Bid)) return false;
        Bid o = (Bid) other;
        return unknownFields().equals(o.unknownFields())
                && ProtoHelper.equalsNullable(id, o.id)
                && ProtoHelper.equalsNullable(impid, o.impid)
                && ProtoHelper.equalsNullable(price, o.price)
                && ProtoHelper.equalsNullable(adid, o.adid)
                && ProtoHelper.equalsNullable(crid, o.crid)
                && ProtoHelper.equalsNullable(ad_type, o.ad_type)
                && ProtoHelper.equalsNullable(title, o.title)
                && ProtoHelper.equalsNullable(desc, o.desc)
                && ProtoHelper.equalsNullable(icon, o.icon)
                && images.equals(o.images)
                && ProtoHelper.equalsNullable(video_url, o.video_url)
                && ProtoHelper.equalsNullable(video_cover, o.video_cover)
                && ProtoHelper.equalsNullable(video_duration, o.video_duration)
                && ProtoHelper.equalsNullable(landing_page, o.landing_page)
                && ProtoHelper.equalsNullable(deeplink, o.deeplink)
                && ProtoHelper.equalsNullable(download_url, o.download_url)
                && ProtoHelper.equalsNullable(interaction_type, o.interaction_type)
                && ProtoHelper.equalsNullable(click_type, o.click_type)
                && ProtoHelper.equalsNullable(template_id, o.template_id)
                && ProtoHelper.equalsNullable(cta_text, o.cta_text)
                && ProtoHelper.equalsNullable(app_name, o.app_name)
                && ProtoHelper.equalsNullable(app_version, o.app_version)
                && ProtoHelper.equalsNullable(developer, o.developer)
                && ProtoHelper.equalsNullable(privacy_url, o.privacy_url)
                && ProtoHelper.equalsNullable(permission_url, o.permission_url)
                && ProtoHelper.equalsNullable(tracking, o.tracking)
                && extra.equals(o.extra)
                && setting.equals(o.setting)
                && ProtoHelper.equalsNullable(advid, o.advid)
                && ProtoHelper.equalsNullable(log_id, o.log_id)
                && ProtoHelper.equalsNullable(orientation, o.orientation);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (impid != null ? impid.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (adid != null ? adid.hashCode() : 0);
            result = result * 37 + (crid != null ? crid.hashCode() : 0);
            result = result * 37 + (ad_type != null ? ad_type.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (desc != null ? desc.hashCode() : 0);
            result = result * 37 + (icon != null ? icon.hashCode() : 0);
            result = result * 37 + images.hashCode();
            result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
            result = result * 37 + (video_cover != null ? video_cover.hashCode() : 0);
            result = result * 37 + (video_duration != null ? video_duration.hashCode() : 0);
            result = result * 37 + (landing_page != null ? landing_page.hashCode() : 0);
            result = result * 37 + (deeplink != null ? deeplink.hashCode() : 0);
            result = result * 37 + (download_url != null ? download_url.hashCode() : 0);
            result = result * 37 + (interaction_type != null ? interaction_type.hashCode() : 0);
            result = result * 37 + (click_type != null ? click_type.hashCode() : 0);
            result = result * 37 + (template_id != null ? template_id.hashCode() : 0);
            result = result * 37 + (cta_text != null ? cta_text.hashCode() : 0);
            result = result * 37 + (app_name != null ? app_name.hashCode() : 0);
            result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
            result = result * 37 + (developer != null ? developer.hashCode() : 0);
            result = result * 37 + (privacy_url != null ? privacy_url.hashCode() : 0);
            result = result * 37 + (permission_url != null ? permission_url.hashCode() : 0);
            result = result * 37 + (tracking != null ? tracking.hashCode() : 0);
            result = result * 37 + extra.hashCode();
            result = result * 37 + setting.hashCode();
            result = result * 37 + (advid != null ? advid.hashCode() : 0);
            result = result * 37 + (log_id != null ? log_id.hashCode() : 0);
            result = result * 37 + (orientation != null ? orientation.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (impid != null) builder.append(", impid=").append(impid);
        if (price != null) builder.append(", price=").append(price);
        if (adid != null) builder.append(", adid=").append(adid);
        if (crid != null) builder.append(", crid=").append(crid);
        if (ad_type != null) builder.append(", ad_type=").append(ad_type);
        if (title != null) builder.append(", title=").append(title);
        if (desc != null) builder.append(", desc=").append(desc);
        if (icon != null) builder.append(", icon=").append(icon);
        if (!images.isEmpty()) builder.append(", images=").append(images);
        if (video_url != null) builder.append(", video_url=").append(video_url);
        if (video_cover != null) builder.append(", video_cover=").append(video_cover);
        if (video_duration != null) builder.append(", video_duration=").append(video_duration);
        if (landing_page != null) builder.append(", landing_page=").append(landing_page);
        if (deeplink != null) builder.append(", deeplink=").append(deeplink);
        if (download_url != null) builder.append(", download_url=").append(download_url);
        if (interaction_type != null) builder.append(", interaction_type=").append(interaction_type);
        if (click_type != null) builder.append(", click_type=").append(click_type);
        if (template_id != null) builder.append(", template_id=").append(template_id);
        if (cta_text != null) builder.append(", cta_text=").append(cta_text);
        if (app_name != null) builder.append(", app_name=").append(app_name);
        if (app_version != null) builder.append(", app_version=").append(app_version);
        if (developer != null) builder.append(", developer=").append(developer);
        if (privacy_url != null) builder.append(", privacy_url=").append(privacy_url);
        if (permission_url != null) builder.append(", permission_url=").append(permission_url);
        if (tracking != null) builder.append(", tracking=").append(tracking);
        if (!extra.isEmpty()) builder.append(", extra=").append(extra);
        if (!setting.isEmpty()) builder.append(", setting=").append(setting);
        if (advid != null) builder.append(", advid=").append(advid);
        if (log_id != null) builder.append(", log_id=").append(log_id);
        if (orientation != null) builder.append(", orientation=").append(orientation);
        return builder.replace(0, 2, "Bid{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Bid, Builder> {
        public String id;
        public String impid;
        public Integer price;
        public String adid;
        public String crid;
        public Integer adType;
        public String title;
        public String desc;
        public String icon;
        public List<Image> images = ProtoHelper.emptyList();
        public String videoUrl;
        public String videoCover;
        public Integer videoDuration;
        public String landingPage;
        public String deeplink;
        public String downloadUrl;
        public Integer interactionType;
        public Integer clickType;
        public Integer templateId;
        public String ctaText;
        public String appName;
        public String appVersion;
        public String developer;
        public String privacyUrl;
        public String permissionUrl;
        public Tracking tracking;
        public Map<String, ExtField> extra = ProtoHelper.newLinkedMap();
        public Map<String, ExtField> setting = ProtoHelper.newLinkedMap();
        public String advid;
        public String logId;
        public Integer orientation;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setImpid(String impid) {
            this.impid = impid;
            return this;
        }

        public Builder setPrice(Integer price) {
            this.price = price;
            return this;
        }

        public Builder setAdid(String adid) {
            this.adid = adid;
            return this;
        }

        public Builder setCrid(String crid) {
            this.crid = crid;
            return this;
        }

        public Builder setAdType(Integer adType) {
            this.adType = adType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setImages(List<Image> images) {
            ProtoHelper.checkElementsNotNull(images);
            this.images = images;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setVideoCover(String videoCover) {
            this.videoCover = videoCover;
            return this;
        }

        public Builder setVideoDuration(Integer videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public Builder setLandingPage(String landingPage) {
            this.landingPage = landingPage;
            return this;
        }

        public Builder setDeeplink(String deeplink) {
            this.deeplink = deeplink;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setInteractionType(Integer interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public Builder setClickType(Integer clickType) {
            this.clickType = clickType;
            return this;
        }

        public Builder setTemplateId(Integer templateId) {
            this.templateId = templateId;
            return this;
        }

        public Builder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setDeveloper(String developer) {
            this.developer = developer;
            return this;
        }

        public Builder setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public Builder setPermissionUrl(String permissionUrl) {
            this.permissionUrl = permissionUrl;
            return this;
        }

        public Builder setTracking(Tracking tracking) {
            this.tracking = tracking;
            return this;
        }

        public Builder setExtra(Map<String, ExtField> extra) {
            ProtoHelper.checkMapEntriesNotNull(extra);
            this.extra = extra;
            return this;
        }

        public Builder setSetting(Map<String, ExtField> setting) {
            ProtoHelper.checkMapEntriesNotNull(setting);
            this.setting = setting;
            return this;
        }

        public Builder setAdvid(String advid) {
            this.advid = advid;
            return this;
        }

        public Builder setLogId(String logId) {
            this.logId = logId;
            return this;
        }

        public Builder setOrientation(Integer orientation) {
            this.orientation = orientation;
            return this;
        }

        @Override
        public Bid build() {
            return new Bid(id, impid, price, adid, crid, adType, title, desc, icon, images, videoUrl, videoCover, videoDuration, landingPage, deeplink, downloadUrl, interactionType, clickType, templateId, ctaText, appName, appVersion, developer, privacyUrl, permissionUrl, tracking, extra, setting, advid, logId, orientation, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Bid extends ProtoAdapter<Bid> {
        private final ProtoAdapter<Map<String, ExtField>> extra = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ExtField.ADAPTER);
        private final ProtoAdapter<Map<String, ExtField>> setting = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ExtField.ADAPTER);

        public ProtoAdapter_Bid() {
            super(FieldEncoding.LENGTH_DELIMITED, Bid.class);
        }

        @Override
        public int encodedSize(Bid value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.impid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.price)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.adid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.crid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.ad_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.desc)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.icon)
                    + Image.ADAPTER.asRepeated().encodedSizeWithTag(10, value.images)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.video_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.video_cover)
                    + ProtoAdapter.INT32.encodedSizeWithTag(13, value.video_duration)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.landing_page)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.deeplink)
                    + ProtoAdapter.STRING.encodedSizeWithTag(16, value.download_url)
                    + ProtoAdapter.INT32.encodedSizeWithTag(17, value.interaction_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(18, value.click_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(19, value.template_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(20, value.cta_text)
                    + ProtoAdapter.STRING.encodedSizeWithTag(21, value.app_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(22, value.app_version)
                    + ProtoAdapter.STRING.encodedSizeWithTag(23, value.developer)
                    + ProtoAdapter.STRING.encodedSizeWithTag(24, value.privacy_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(25, value.permission_url)
                    + Tracking.ADAPTER.encodedSizeWithTag(26, value.tracking)
                    + extra.encodedSizeWithTag(27, value.extra)
                    + setting.encodedSizeWithTag(28, value.setting)
                    + ProtoAdapter.STRING.encodedSizeWithTag(29, value.advid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(30, value.log_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(31, value.orientation)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Bid value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.impid);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.price);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.adid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.crid);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.ad_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.desc);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.icon);
            Image.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.images);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.video_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.video_cover);
            ProtoAdapter.INT32.encodeWithTag(writer, 13, value.video_duration);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.landing_page);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.deeplink);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.download_url);
            ProtoAdapter.INT32.encodeWithTag(writer, 17, value.interaction_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 18, value.click_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 19, value.template_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.cta_text);
            ProtoAdapter.STRING.encodeWithTag(writer, 21, value.app_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.app_version);
            ProtoAdapter.STRING.encodeWithTag(writer, 23, value.developer);
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.privacy_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 25, value.permission_url);
            Tracking.ADAPTER.encodeWithTag(writer, 26, value.tracking);
            extra.encodeWithTag(writer, 27, value.extra);
            setting.encodeWithTag(writer, 28, value.setting);
            ProtoAdapter.STRING.encodeWithTag(writer, 29, value.advid);
            ProtoAdapter.STRING.encodeWithTag(writer, 30, value.log_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 31, value.orientation);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Bid decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setId(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setImpid(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setPrice(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setAdid(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setCrid(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.setAdType(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.setDesc(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.setIcon(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.images.add(Image.ADAPTER.decode(reader)); break;
                    case 11: builder.setVideoUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.setVideoCover(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.setVideoDuration(ProtoAdapter.INT32.decode(reader)); break;
                    case 14: builder.setLandingPage(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.setDeeplink(ProtoAdapter.STRING.decode(reader)); break;
                    case 16: builder.setDownloadUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 17: builder.setInteractionType(ProtoAdapter.INT32.decode(reader)); break;
                    case 18: builder.setClickType(ProtoAdapter.INT32.decode(reader)); break;
                    case 19: builder.setTemplateId(ProtoAdapter.INT32.decode(reader)); break;
                    case 20: builder.setCtaText(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.setAppName(ProtoAdapter.STRING.decode(reader)); break;
                    case 22: builder.setAppVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 23: builder.setDeveloper(ProtoAdapter.STRING.decode(reader)); break;
                    case 24: builder.setPrivacyUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 25: builder.setPermissionUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 26: builder.setTracking(Tracking.ADAPTER.decode(reader)); break;
                    case 27: builder.extra.putAll(extra.decode(reader)); break;
                    case 28: builder.setting.putAll(setting.decode(reader)); break;
                    case 29: builder.setAdvid(ProtoAdapter.STRING.decode(reader)); break;
                    case 30: builder.setLogId(ProtoAdapter.STRING.decode(reader)); break;
                    case 31: builder.setOrientation(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Bid redact(Bid value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
