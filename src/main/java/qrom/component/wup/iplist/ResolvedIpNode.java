/*
 * Adapts a provider-resolved IP and port to IpPortNodeInfo, keeping the original so processFailure
 * can report it back.
 */
package qrom.component.wup.iplist;

import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

public class ResolvedIpNode extends IpPortNodeInfo {
    public final ResolvedIpPort port;

    public ResolvedIpNode(ResolvedIpPort port) {
        // Presented as a one-entry list: size 1, index 0, empty client IP.
        super(new qrom.component.wup.iplist.model.IpPortNode(port.getIp(), port.getPort()), 1, 0, "");
        this.port = port;
    }

    public ResolvedIpPort getPort() {
        return port;
    }
}
