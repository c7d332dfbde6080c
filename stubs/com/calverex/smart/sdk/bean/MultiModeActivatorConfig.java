// Stand-in for the smart-home cloud SDK (com.calverex): the shared settings of a batch BLE+Wi-Fi pairing
package com.calverex.smart.sdk.bean;

import java.util.Map;

public class MultiModeActivatorConfig {
    public String ssid, pwd, token;
    public long timeout, gid;
    public Map<String, Object> extendsData;

    public static class Builder {
        private final MultiModeActivatorConfig bean = new MultiModeActivatorConfig();

        public Builder setSsid(String ssid) { bean.ssid = ssid; return this; }
        public Builder setPwd(String pwd) { bean.pwd = pwd; return this; }
        public Builder setTimeout(long timeout) { bean.timeout = timeout; return this; }
        public Builder setGid(long gid) { bean.gid = gid; return this; }
        public Builder setToken(String token) { bean.token = token; return this; }
        public Builder setExtendsData(Map<String, Object> extendsData) { bean.extendsData = extendsData; return this; }
        public MultiModeActivatorConfig build() { return bean; }
    }
}
