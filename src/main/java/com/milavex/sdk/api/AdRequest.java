package com.milavex.sdk.api;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** What the app asks for: the ad slot (code id), the wanted size, video mute and extra params. */
public class AdRequest implements Serializable {
    private final String codeId;
    private final int width;
    private final int height;
    private final Boolean videoMute;
    private final Map<String, Object> extraParams;

    private AdRequest(Builder builder) {
        this.codeId = builder.codeId;
        this.width = builder.width;
        this.height = builder.height;
        this.videoMute = builder.videoMute;
        this.extraParams = builder.extraParams;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** True mutes the ad's video, false plays sound, null leaves it to the ad's own setting. */
    public Boolean getVideoMute() {
        return videoMute;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public static class Builder {
        private String codeId;
        private int width;
        private int height;
        private Boolean videoMute;
        private final Map<String, Object> extraParams = new HashMap<>();

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setVideoMute(Boolean videoMute) {
            this.videoMute = videoMute;
            return this;
        }

        public Builder putExtra(String key, Object value) {
            extraParams.put(key, value);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
