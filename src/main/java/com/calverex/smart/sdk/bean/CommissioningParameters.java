/*
 * Holds the inputs for commissioning (network provisioning): a Matter setup payload, discovery and
 * connection results, space id, token, timeout, Wi-Fi credentials, gateway id and a Matter attach
 * flag. Instances come only from Builder, because the constructor is private and no setters exist;
 * build() copies each builder field into a new object. Fields left unset in the builder arrive as
 * null, 0 or false, and none of them is checked.
 */
package com.calverex.smart.sdk.bean;

import androidx.annotation.Nullable;

import com.calverex.sdk.matter.activator.SetupPayload;

import java.io.Serializable;

/**
 * 配网参数
 */
public class CommissioningParameters implements Serializable {

    @Nullable
    private SetupPayload setupPayload;

    @Deprecated
    @Nullable
    private DiscoveryResult discoveryResult;
    @Nullable
    private ConnectResult connectResult;

    private long spaceId;
    @Nullable
    private String token;
    //配网时长
    private long timeOut = 100000;

    @Nullable
    private String ssid;
    @Nullable
    private String password;

    private String gwId;

    private boolean isAttachToMatter;

    /**
     * Copies every builder field, timeOut included, so the built value always reflects the
     * builder: a builder whose timeOut() was never called yields 0 here, replacing the field's
     * initial value.
     */
    private CommissioningParameters(Builder builder) {
        this.setupPayload = builder.setupPayload;
        this.discoveryResult = builder.discoveryResult;
        this.connectResult = builder.connectResult;
        this.spaceId = builder.spaceId;
        this.token = builder.token;
        this.timeOut = builder.timeOut;
        this.ssid = builder.ssid;
        this.password = builder.password;
        this.gwId = builder.gwId;
        this.isAttachToMatter = builder.atm;
    }

    @Nullable
    public ConnectResult getConnectResult() {
        return connectResult;
    }

    @Nullable
    public DiscoveryResult getDiscoveryResult() {
        return discoveryResult;
    }

    @Nullable
    public String getGwId() {
        return gwId;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    @Nullable
    public SetupPayload getSetupPayload() {
        return setupPayload;
    }

    public long getSpaceId() {
        return spaceId;
    }

    @Nullable
    public String getSsid() {
        return ssid;
    }

    public long getTimeOut() {
        return timeOut;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    public boolean isAttachToMatter() {
        return isAttachToMatter;
    }

    /**
     * Prints setupPayload, discoveryResult, spaceId, token, timeOut, ssid and password;
     * connectResult, gwId and isAttachToMatter do not appear.
     */
    @Override
    public String toString() {
        return "CommissioningParameters{" +
                "setupPayload=" + setupPayload +
                ", discoveryResult=" + discoveryResult +
                ", spaceId=" + spaceId +
                ", token='" + token + '\'' +
                ", timeOut=" + timeOut +
                ", ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                '}';
    }

    /**
     * Mutable, reusable builder: each setter overwrites its field and returns this for chaining,
     * so the last call for a field wins.
     */
    public static final class Builder {
        @Nullable
        private SetupPayload setupPayload;
        @Deprecated
        @Nullable
        private DiscoveryResult discoveryResult;
        @Nullable
        private ConnectResult connectResult;
        private long spaceId;
        @Nullable
        private String token;
        //配网时长
        private long timeOut;
        @Nullable
        private String ssid;
        @Nullable
        private String password;

        private String gwId;
        /**
         * Becomes isAttachToMatter on the built object and stays false unless atm(true) is called.
         */
        private boolean atm = false;

        public Builder() {
        }


        public Builder atm(boolean atm) {
            this.atm = atm;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current state; later setter calls
         * don't change objects already built, though reference fields are shared rather than
         * copied.
         */
        public CommissioningParameters build() {
            return new CommissioningParameters(this);
        }

        /**
         * Feeds the connectResult field even though the method name differs from the field name.
         */
        public Builder connectDeviceResult(ConnectResult result) {
            this.connectResult = result;
            return this;
        }

        public Builder discoveryResult(DiscoveryResult result) {
            this.discoveryResult = result;
            return this;
        }

        public Builder gwId(@Nullable String gwId) {
            this.gwId = gwId;
            return this;
        }

        public Builder password(@Nullable String password) {
            this.password = password;
            return this;
        }

        public Builder setupPayload(SetupPayload setupPayload) {
            this.setupPayload = setupPayload;
            return this;
        }

        public Builder spaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder ssid(@Nullable String ssid) {
            this.ssid = ssid;
            return this;
        }

        /**
         * Stored as given with no range check, so 0 or a negative value passes through unchanged.
         */
        public Builder timeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder token(@Nullable String token) {
            this.token = token;
            return this;
        }

    }
}
