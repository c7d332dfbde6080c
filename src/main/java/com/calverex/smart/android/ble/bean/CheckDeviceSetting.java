/*
 * Pairs a scanned device bean with a short-chain string. The class has no setters; Builder fills
 * the private fields through the static assign methods.
 */
package com.calverex.smart.android.ble.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class CheckDeviceSetting {
    private ScanDeviceBean packet;
    private String shortChain;

    /**
     * Being public and static, these can also overwrite the field of an already-built instance.
     */
    public static void assignPacket(CheckDeviceSetting checkDeviceSetting, ScanDeviceBean scanDeviceBean) {
        checkDeviceSetting.packet = scanDeviceBean;
    }

    public static void assignShortChain(CheckDeviceSetting checkDeviceSetting, String shortChain) {
        checkDeviceSetting.shortChain = shortChain;
    }

    public ScanDeviceBean getPacket() {
        return this.packet;
    }

    public String getShortChain() {
        return this.shortChain;
    }

    public static class Builder {
        private ScanDeviceBean packet;
        private String shortChain;

        public Builder setPacket(ScanDeviceBean packet) {
            this.packet = packet;
            return this;
        }

        public Builder setShortChain(String shortChain) {
            this.shortChain = shortChain;
            return this;
        }

        /**
         * Returns a fresh instance on every call. Unset values stay null, and the packet is passed
         * by reference, not copied.
         */
        public CheckDeviceSetting build() {
            CheckDeviceSetting checkDeviceSetting = new CheckDeviceSetting();
            CheckDeviceSetting.assignPacket(checkDeviceSetting, this.packet);
            CheckDeviceSetting.assignShortChain(checkDeviceSetting, this.shortChain);
            return checkDeviceSetting;
        }
    }
}
