// Stand-in for the smart-home cloud SDK (com.calverex): what an AP pairing reports
package com.calverex.smart.sdk.api;

public interface IThingSmartAPSendInfoListener extends IThingSmartActivatorListener {
    void didPassWIFIToSecurityLevelDeviceWithUUID(int securityLevel, String uuid);
}
