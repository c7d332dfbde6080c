// Stand-in for the smart-home cloud SDK (com.calverex): camera plugin
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCPlugin {
    IThingIPCDpHelper createIPCDpHelper(String devId);

    IThingIPCCore getIPCInstance();

    IThingIPCCloud getIPCCloudInstance();

    IThingIPCDoorbell getIPCDoorbellInstance();

    IThingIPCHomeProxy getIPCHomeProxy();

    IThingIPCBird getIPCBirdInstance();

    IThingIPCVAS getIPCVASInstance();

    IThingIPCMsg getIPCMsg();

    IThingIPCPTZ getPTZInstance(String devId);

    IThingIPCTool getIPCTool();
}
