// Stand-in for the smart-home cloud SDK (com.calverex): an AP-mode request to the device
package com.calverex.smart.home.sdk.bean;

public class ApHandlerBean {
    public int size;
    public long timeout;
    public String ssid, password;

    public static class Builder {
        private final ApHandlerBean bean = new ApHandlerBean();

        public Builder setSize(int size) { bean.size = size; return this; }
        public Builder setTimeout(long timeout) { bean.timeout = timeout; return this; }
        public Builder setSsid(String ssid) { bean.ssid = ssid; return this; }
        public Builder setPassword(String password) { bean.password = password; return this; }
        public ApHandlerBean build() { return bean; }
    }
}
