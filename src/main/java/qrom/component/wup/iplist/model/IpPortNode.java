/*
 * One IP address and port, loadable from JSON and compared by value on both fields.
 */
package qrom.component.wup.iplist.model;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class IpPortNode extends BaseIpData {

    public String ip = "";

    public int port = 0;

    public IpPortNode() {}

    public IpPortNode(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public IpPortNode(IpPortNode node) {
        ip = node.getIp();
        port = node.getPort();
    }

    /**
     * Unlike IpListInfo, this uses getString and getInt, so a missing or mistyped key throws
     * JSONException to the caller.
     */
    public void fromJson(@NonNull JSONObject json) throws JSONException {
        ip = json.getString("ip");
        port = json.getInt("port");
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String toAddressString() {
        return new StringBuilder(32).append(ip).append(":").append(port)
                .toString();
    }

    /**
     * Two nodes are equal only when both port and ip match, in line with hashCode, so nodes behave
     * as keys in sets and maps.
     */
    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof IpPortNode)) {
            return false;
        }

        IpPortNode thatIP = (IpPortNode)obj;
        if (port != thatIP.getPort()) {
            return false;
        }

        if (!ip.equals(thatIP.getIp())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // For example, port 80 with an ip hashing to h gives 2480 + h.
        return 31 * port + (ip != null ? ip.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder(32).append("IPPortNode[").append(ip).append(":")
                .append(port).append("]").toString();
    }
}
