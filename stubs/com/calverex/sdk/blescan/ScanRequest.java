// Stand-in for the smart-home cloud SDK (com.calverex): BLE scan: one scan request
package com.calverex.sdk.blescan;

public class ScanRequest {
    public FilterTypeEnum type;
    public long duration;
    public String tag;
    public LeScanResponse response;

    public void setDuration(long duration) { this.duration = duration; }

    @Override
    public String toString() { return "ScanRequest(" + tag + ", " + duration + " ms)"; }

    public static class Builder {
        private final ScanRequest request = new ScanRequest();

        public Builder setType(FilterTypeEnum type) { request.type = type; return this; }
        public Builder setDuration(long duration) { request.duration = duration; return this; }
        public Builder setTag(String tag) { request.tag = tag; return this; }
        public Builder setResponse(LeScanResponse response) { request.response = response; return this; }
        public ScanRequest build() { return request; }
    }
}
