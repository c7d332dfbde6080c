/*
 * Holds one chosen IP and port node together with the size of the list it came from, its index in
 * that list and a client IP, and formats them for logs.
 */
package qrom.component.wup.iplist;

public class IpPortNodeInfo {
    public qrom.component.wup.iplist.model.IpPortNode node;
    public int ipListSize;
    public int ipIndex;
    public String clientIp;

    public IpPortNodeInfo(qrom.component.wup.iplist.model.IpPortNode node, int ipListSize, int ipIndex, String clientIp) {
        this.node = node;
        this.ipListSize = ipListSize;
        this.ipIndex = ipIndex;
        this.clientIp = clientIp;
    }

    public qrom.component.wup.iplist.model.IpPortNode getNode() {
        return node;
    }

    public int getIpListSize() {
        return ipListSize;
    }

    public int getIpIndex() {
        return ipIndex;
    }

    public String getClientIp() {
        return clientIp;
    }

    /**
     * Labels keep the m-prefixed names, e.g. a ResolvedIpNode prints IPPortNodeInfo=[mNode=...,
     * mIPListSize=1, mIPIndex=0, mClientIP=].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(48);
        sb.append("IPPortNodeInfo=[");
        sb.append("mNode=").append(node);
        sb.append(", mIPListSize=").append(ipListSize);
        sb.append(", mIPIndex=").append(ipIndex);
        sb.append(", mClientIP=").append(clientIp);
        sb.append("]");
        return sb.toString();
    }
}
