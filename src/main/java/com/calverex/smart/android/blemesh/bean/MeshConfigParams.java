/*
 * Holds the settings for one mesh node configuration: a set of strings plus a list of module maps,
 * built through the nested Builder. Callers set the fields they need on a Builder and call
 * build(), which passes the builder to the private constructor. The constructor then reads each
 * value through the Builder's static accessors. Any field left unset on the builder stays null in
 * the result. After construction, only meshId can change, through setMeshId.
 */
package com.calverex.smart.android.blemesh.bean;

import java.util.List;
import java.util.Map;

public class MeshConfigParams {
    private String deviceKey;
    private String mac;
    private String meshId;
    /**
     * Each entry maps string keys to arbitrary values. The list reference is taken from the
     * builder as is, so later changes to that same list show up here.
     */
    private List<Map<String, Object>> modulesList;
    private String nodeId;
    private String options;
    private String productKey;
    private String uuid;
    private String ver;

    /**
     * Snapshots the builder's current values, so later setter calls on the same builder do not
     * alter an instance already built.
     */
    private MeshConfigParams(Builder builder) {
        this.meshId = Builder.meshIdOf(builder);
        this.uuid = Builder.uuidOf(builder);
        this.nodeId = Builder.nodeIdOf(builder);
        this.productKey = Builder.productKeyOf(builder);
        this.ver = Builder.verOf(builder);
        this.deviceKey = Builder.deviceKeyOf(builder);
        this.mac = Builder.macOf(builder);
        this.options = Builder.optionsOf(builder);
        this.modulesList = Builder.modulesListOf(builder);
    }

    public String getDeviceKey() {
        return this.deviceKey;
    }

    public String getMac() {
        return this.mac;
    }

    public String getMeshId() {
        return this.meshId;
    }

    public List<Map<String, Object>> getModulesList() {
        return this.modulesList;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public String getOptions() {
        return this.options;
    }

    public String getProductKey() {
        return this.productKey;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getVer() {
        return this.ver;
    }

    /**
     * This is the only setter on the built object, so meshId is the only field that can be
     * replaced after build().
     */
    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public static class Builder {
        private String deviceKey;
        private String mac;
        private String meshId;
        private List<Map<String, Object>> modulesList;
        private String nodeId;
        private String options;
        private String productKey;
        private String uuid;
        private String ver;

        /**
         * These static accessors let the outer class read the builder's private fields. Each
         * returns null for a field that was never set.
         */
        public static String verOf(Builder builder) {
            return builder.ver;
        }

        public static String deviceKeyOf(Builder builder) {
            return builder.deviceKey;
        }

        public static String macOf(Builder builder) {
            return builder.mac;
        }

        public static String meshIdOf(Builder builder) {
            return builder.meshId;
        }

        public static List modulesListOf(Builder builder) {
            return builder.modulesList;
        }

        public static String optionsOf(Builder builder) {
            return builder.options;
        }

        public static String nodeIdOf(Builder builder) {
            return builder.nodeId;
        }

        public static String productKeyOf(Builder builder) {
            return builder.productKey;
        }

        public static String uuidOf(Builder builder) {
            return builder.uuid;
        }

        /**
         * A builder can be reused: each call returns a new instance holding the values set so far.
         * The setters return this, so calls can be chained.
         */
        public MeshConfigParams build() {
            return new MeshConfigParams(this);
        }

        public Builder setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
            return this;
        }

        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setMeshId(String meshId) {
            this.meshId = meshId;
            return this;
        }

        public Builder setModulesList(List<Map<String, Object>> modulesList) {
            this.modulesList = modulesList;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public Builder setOptions(String options) {
            this.options = options;
            return this;
        }

        public Builder setProductKey(String productKey) {
            this.productKey = productKey;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setVer(String ver) {
            this.ver = ver;
            return this;
        }
    }
}
