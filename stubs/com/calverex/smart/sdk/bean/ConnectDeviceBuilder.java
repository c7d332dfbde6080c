// Stand-in for the smart-home cloud SDK (com.calverex): how to connect to a Matter device
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback;

public class ConnectDeviceBuilder {
    public long spaceId, timeout;
    public SetupPayload setupPayload;
    public String gwId;
    public IThingConnectDeviceCallback connectCallback;

    public void setSpaceId(long spaceId) { this.spaceId = spaceId; }
    public void setSetupPayload(SetupPayload setupPayload) { this.setupPayload = setupPayload; }
    public void setTimeout(long timeout) { this.timeout = timeout; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public void setConnectCallback(IThingConnectDeviceCallback connectCallback) { this.connectCallback = connectCallback; }
}
