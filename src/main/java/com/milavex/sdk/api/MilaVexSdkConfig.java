package com.milavex.sdk.api;

import java.util.Map;

/** The app's settings for MilaVexSdk.init: "appId" or "appId_channel", user, logging, privacy controller. */
public class MilaVexSdkConfig {
    public String appId;
    public String channelId;
    public String userId;
    public boolean showLog;
    public Map<String, Object> customData;
    public CustomController customController;
    public InitCallback initCallback;

    public interface InitCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public static class Builder {
        private final MilaVexSdkConfig config = new MilaVexSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            config.showLog = showLog;
            return this;
        }

        public Builder setCustomData(Map<String, Object> customData) {
            config.customData = customData;
            return this;
        }

        public Builder setCustomController(CustomController customController) {
            config.customController = customController;
            return this;
        }

        public Builder setInitCallback(InitCallback initCallback) {
            config.initCallback = initCallback;
            return this;
        }

        public MilaVexSdkConfig build() {
            return config;
        }
    }

    @Override
    public String toString() {
        return "MilaVexSdkConfig{appId=" + appId + ", channelId=" + channelId + ", userId=" + userId + ", showLog=" + showLog + "}";
    }
}
