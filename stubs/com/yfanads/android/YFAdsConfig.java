// Stand-in for the YF ads SDK (com.yfanads.android): no network; a load for a unit id is answered on the main thread with an ad built from it.
package com.yfanads.android;

public class YFAdsConfig {
    final String appId;

    private YFAdsConfig(String appId) {
        this.appId = appId;
    }

    public static class YFAdsConfigBuilder {
        private final String appId;

        public YFAdsConfigBuilder(String appId) {
            this.appId = appId;
        }

        public YFAdsConfig builder() {
            return new YFAdsConfig(appId);
        }
    }
}
