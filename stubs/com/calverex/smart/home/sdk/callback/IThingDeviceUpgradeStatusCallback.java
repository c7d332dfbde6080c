// Stand-in for the smart-home cloud SDK (com.calverex): firmware upgrade states of a device
package com.calverex.smart.home.sdk.callback;

public interface IThingDeviceUpgradeStatusCallback {
    enum UpgradeStatusEnum {
        NONE(0), READY(1), UPDATING(2), SUCCESS(3), FAILURE(4);

        private final int type;

        UpgradeStatusEnum(int type) { this.type = type; }

        public int getType() { return type; }
    }
}
