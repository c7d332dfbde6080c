// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api): one right granted on a shared device
package com.calverex.smart.ipc.panel.api.bean;

public class SharedDeviceAuthorizedBean {
    public enum SharedDeviceAuthorizedEnum {
        CLOUD_STORAGE_WATCH("cloud_storage_watch"), CLOUD_STORAGE_MANAGE("cloud_storage_manage");

        private final String value;

        SharedDeviceAuthorizedEnum(String value) {
            this.value = value;
        }

        public String getValue() { return value; }
    }

    private String authorizedCode;
    private int authorizedValue;

    public SharedDeviceAuthorizedBean() {
    }

    public SharedDeviceAuthorizedBean(String authorizedCode, int authorizedValue) {
        this.authorizedCode = authorizedCode;
        this.authorizedValue = authorizedValue;
    }

    public String getAuthorizedCode() { return authorizedCode; }
    public int getAuthorizedValue() { return authorizedValue; }
}
