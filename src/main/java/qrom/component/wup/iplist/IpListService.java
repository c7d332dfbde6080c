/*
 * Declares how callers pick an IP and port for an environment and network, report the outcome of
 * using it, and reset environment state.
 */
package qrom.component.wup.iplist;

import TRom.EIPType;

import androidx.annotation.Nullable;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;

public interface IpListService {
    SelectedIpPort getEngineResult(RunEnvType envType, EIPType serIPType, ConnectInfo networkInfo);

    void reportResult(SelectedIpPort ipPort, int client_error);

    void stop();

    void resetEnv(@Nullable RunEnvType envType);

}
