package com.norvabex.sspsdk;

/**
 * SDK settings passed to QyClient.init: app id and name, debug logging and host overrides.
 */
public class QySdkConfig {
    private final String appId;
    private final String appName;
    private final boolean debug;
    private final QyCustomMade qyCustomMade;
    private final String mainProcessName;

    private QySdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        debug = builder.debug;
        qyCustomMade = builder.qyCustomMade;
        mainProcessName = builder.mainProcessName;
    }

    public static Builder newSdkConfig() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public QyCustomMade getQyCustomMade() {
        return qyCustomMade;
    }

    public String getMainProcessName() {
        return mainProcessName;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private QyCustomMade qyCustomMade;
        private String mainProcessName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder qyCustomMade(QyCustomMade customMade) {
            this.qyCustomMade = customMade;
            return this;
        }

        public Builder mainProcessName(String name) {
            this.mainProcessName = name;
            return this;
        }

        public QySdkConfig build() {
            return new QySdkConfig(this);
        }
    }
}
