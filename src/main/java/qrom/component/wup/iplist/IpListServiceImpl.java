/*
 * Implements IpListService by delegating to the IpListEngine singleton. Selection first turns the
 * network into a numeric code, failure reports pass through only while connected, and an
 * environment reset re-runs the engine setup.
 */
package qrom.component.wup.iplist;

import TRom.EIPType;

import androidx.annotation.Nullable;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.ConnectInfoManager;

public class IpListServiceImpl implements IpListService {
    public IpListServiceImpl() {
    }

    @Override
    public SelectedIpPort getEngineResult(RunEnvType env, EIPType serIPType, ConnectInfo networkInfo) {
        // networkInfo must be non-null; it is read here and again for its BSSID. A null engine
        // answer is returned as null.
        int netcode = NetTypeCode.getNetCode(networkInfo);
        IpPortNodeInfo ipPort = IpListEngine.getInstance().getIpPort(env, serIPType, netcode);
        if (ipPort == null) {
            return null;
        }
        String extraData = "engine_result";
        return new SelectedIpPort(ipPort, serIPType, env, netcode, networkInfo.getBssid()).setExtraData(extraData);
    }

    @Override
    public void reportResult(SelectedIpPort selectedIpPort, int result) {
        // Reports are dropped while the device is offline, so failures that happen with no network
        // never reach the engine.
        boolean connected = ConnectInfoManager.get().getConnectInfo().isConnected();
        if (!connected) {
            return;
        }
        IpListEngine.getInstance().handleFailure(selectedIpPort, result);
    }

    @Override
    public void stop() {

    }

    @Override
    public void resetEnv(@Nullable RunEnvType env) {
        IpListEngine.getInstance().setup(env);
    }

}
