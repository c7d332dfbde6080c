// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, why one kind of scan failed
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;

public class ThingActivatorScanFailureBean {
    public ThingActivatorScanType scanType;
    public String errorCode, errorMsg;

    public ThingActivatorScanFailureBean(ThingActivatorScanType scanType, String errorCode) { this(scanType, errorCode, null); }

    public ThingActivatorScanFailureBean(ThingActivatorScanType scanType, String errorCode, String errorMsg) {
        this.scanType = scanType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() { return "ThingActivatorScanFailureBean(" + scanType + ", " + errorCode + ")"; }
}
