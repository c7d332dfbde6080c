/*
 * Describes one scan request: duration, filter type, scan filter, tag and response callback. The
 * constructor is private, so Builder creates the object and copies its values in through the
 * static assign methods. Builder defaults are 10000 for duration and FilterType.ADD for type.
 * getResponse substitutes a do-nothing callback when none was given, so callers can invoke it
 * without a null check.
 */
package com.calverex.smart.android.ble.bean;

import com.calverex.sdk.blescan.ScanFilter;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.scanner.FilterType;
import com.calverex.smart.android.ble.scanner.InnerScanResponse;

public class ScanReq {
    private long duration;
    private String reqTag;
    private InnerScanResponse response;
    private ScanFilter scanFilter;
    private FilterType type;

    public static void assignDuration(ScanReq scanReq, long duration) {
        scanReq.duration = duration;
    }

    public static void assignReqTag(ScanReq scanReq, String reqTag) {
        scanReq.reqTag = reqTag;
    }

    public static void assignResponse(ScanReq scanReq, InnerScanResponse innerScanResponse) {
        scanReq.response = innerScanResponse;
    }

    public static void assignScanFilter(ScanReq scanReq, ScanFilter scanFilter) {
        scanReq.scanFilter = scanFilter;
    }

    public static void assignType(ScanReq scanReq, FilterType filterType) {
        scanReq.type = filterType;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getReqTag() {
        return this.reqTag;
    }

    /**
     * Synchronized so that concurrent first calls create only one placeholder. The placeholder is
     * stored, so every later call returns that same object unless assignResponse replaces it.
     */
    public synchronized InnerScanResponse getResponse() {
        // 未设置回调时使用空实现
        if (this.response == null) {
            this.response = new InnerScanResponse() {
                @Override
                public void onDeviceFounded(ScanDeviceBean scanDeviceBean) {
                }

                @Override
                public void onScanCancel() {
                }

                @Override
                public void onScanStart() {
                }

                @Override
                public void onScanStop() {
                }
            };
        }
        return this.response;
    }

    public ScanFilter getScanFilter() {
        return this.scanFilter;
    }

    public FilterType getType() {
        return this.type;
    }

    /**
     * Duration is the only field with a public setter, so it can still change after build.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // The output omits the response and the scan filter. The hex hash code tells instances
        // apart.
        return "{ScanRequest@" + Integer.toHexString(hashCode()) + " duration=" + this.duration + ", type=" + this.type + ", reqTag=" + this.reqTag + "}";
    }

    private ScanReq() {
    }

    public static class Builder {
        private String reqName;
        private InnerScanResponse response;
        private ScanFilter scanFilter;
        /**
         * These defaults apply when setDuration or setType is never called.
         */
        private long duration = 10000;
        private FilterType type = FilterType.ADD;

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setResponse(InnerScanResponse innerScanResponse) {
            this.response = innerScanResponse;
            return this;
        }

        public Builder setScanFilter(ScanFilter scanFilter) {
            this.scanFilter = scanFilter;
            return this;
        }

        /**
         * The tag is kept as reqName, and build copies it into ScanReq.reqTag.
         */
        public Builder setTag(String tag) {
            this.reqName = tag;
            return this;
        }

        public Builder setType(FilterType filterType) {
            this.type = filterType;
            return this;
        }

        /**
         * The lock only orders build calls on this builder; the setters are not synchronized. A
         * null response stays null here until getResponse replaces it.
         */
        public synchronized ScanReq build() {
            ScanReq scanReq = new ScanReq();
            ScanReq.assignDuration(scanReq, this.duration);
            ScanReq.assignType(scanReq, this.type);
            ScanReq.assignResponse(scanReq, this.response);
            ScanReq.assignScanFilter(scanReq, this.scanFilter);
            ScanReq.assignReqTag(scanReq, this.reqName);
            return scanReq;
        }
    }
}
