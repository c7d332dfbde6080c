/*
 * Bundles a scanned device bean with an encrypted key string and a random string. Builder writes
 * them into a new instance through the static assign methods, which are the only way the private
 * fields change.
 */
package com.calverex.smart.android.ble.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class ResetBleSetting {
    private String encryptedKey;
    private ScanDeviceBean packet;
    private String random;

    /**
     * These are public static, so code other than Builder can change the fields of an existing
     * instance as well.
     */
    public static void assignEncryptedKey(ResetBleSetting resetBleSetting, String encryptedKey) {
        resetBleSetting.encryptedKey = encryptedKey;
    }

    public static void assignPacket(ResetBleSetting resetBleSetting, ScanDeviceBean scanDeviceBean) {
        resetBleSetting.packet = scanDeviceBean;
    }

    public static void assignRandom(ResetBleSetting resetBleSetting, String random) {
        resetBleSetting.random = random;
    }

    /**
     * Getters return values as stored and may be null if the builder field was never set.
     */
    public String getEncryptedKey() {
        return this.encryptedKey;
    }

    public ScanDeviceBean getPacket() {
        return this.packet;
    }

    public String getRandom() {
        return this.random;
    }

    public static class Builder {
        private String encryptedKey;
        private ScanDeviceBean packet;
        private String random;

        public Builder setEncryptedKey(String encryptedKey) {
            this.encryptedKey = encryptedKey;
            return this;
        }

        public Builder setPacket(ScanDeviceBean packet) {
            this.packet = packet;
            return this;
        }

        public Builder setRandom(String random) {
            this.random = random;
            return this;
        }

        /**
         * The assign order does not matter, because each call writes a separate field. Every call
         * returns a new instance, and the packet is shared by reference with the builder.
         */
        public ResetBleSetting build() {
            ResetBleSetting resetBleSetting = new ResetBleSetting();
            ResetBleSetting.assignPacket(resetBleSetting, this.packet);
            ResetBleSetting.assignEncryptedKey(resetBleSetting, this.encryptedKey);
            ResetBleSetting.assignRandom(resetBleSetting, this.random);
            return resetBleSetting;
        }
    }
}
