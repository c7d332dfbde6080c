// Stand-in for the smart-home cloud SDK (com.calverex): a request for the Wi-Fi list a BLE device sees
package com.calverex.smart.android.ble.bean;

public class QueryWifiSetting {
    public int size;
    public long timeout;
    public String uuid;

    public static class Builder {
        private final QueryWifiSetting bean = new QueryWifiSetting();

        public Builder setSize(int size) { bean.size = size; return this; }
        public Builder setTimeout(long timeout) { bean.timeout = timeout; return this; }
        public Builder setUuid(String uuid) { bean.uuid = uuid; return this; }
        public QueryWifiSetting build() { return bean; }
    }
}
