/*
 * Carries the data for one tracking request, built through Builder. The constructor copies each
 * builder field through the builder's static getters. The one derived value is sourceId, which
 * falls back to the ad type's value when the builder's sourceId is null or empty. A builder left
 * without a type and without a sourceId therefore fails at getValue().
 */
package com.norvabex.sspsdk.event.dispatch;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdType;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TrackingInfo {

    public String adId = "";

    public String key;

    public String sourceId = "";

    public AdType type = AdType.UNKNOW;

    public Map<String, Object> extras;
    public String pageUrl;

    public TrackingInfo(Builder builder) {
        // Builder values replace the field defaults, so an unset adId ends up null rather than "",
        // and an unset type ends up null rather than UNKNOW.
        this.adId = Builder.getAdId(builder);
        this.sourceId = Builder.getSourceId(builder);
        // 未设置sourceId时使用广告类型的值
        if (TextUtils.isEmpty(this.sourceId)) {
            // For example, a builder with sourceId "" and a type whose getValue() returns "v"
            // yields sourceId "v".
            this.sourceId = Builder.getType(builder).getValue();
        }
        this.type = Builder.getType(builder);
        this.extras = Builder.getExtras(builder);
        this.key = Builder.getKey(builder);
        this.pageUrl = Builder.getPageUrl(builder);
    }

    public static final class Builder {
        public String adId;
        public String sourceId;
        public AdType type;
        public Map<String, Object> extras;
        public String key;
        public String pageUrl;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setType(AdType type) {
            this.type = type;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setExtras(@NonNull Map<String, Object> extras) {
            // The map is stored by reference, so later changes the caller makes to it show in the
            // built TrackingInfo.
            this.extras = extras;
            return this;
        }

        public TrackingInfo build() {
            return new TrackingInfo(this);
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public static String getAdId(Builder builder) {
            return builder.adId;
        }

        public static String getSourceId(Builder builder) {
            return builder.sourceId;
        }

        public static AdType getType(Builder builder) {
            return builder.type;
        }

        /**
         * Returns a raw Map, which the constructor assigns to Map<String, Object> without a type
         * check.
         */
        public static Map getExtras(Builder builder) {
            return builder.extras;
        }

        public static String getKey(Builder builder) {
            return builder.key;
        }

        public static String getPageUrl(Builder builder) {
            return builder.pageUrl;
        }
    }
}
