/*
 * Records which node was chosen and the env, IP type and apn index it was chosen for, plus a bssid
 * and optional extra data; processFailure uses the env, type, index and node to find the cached
 * list to rotate.
 */
package qrom.component.wup.iplist;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;

/**
 * 选中的IP、端口结果
 */
public class SelectedIpPort {

    public IpPortNodeInfo nodeInfo;
    public EIPType ipType;
    public RunEnvType envType;
    public int apnIndex;
    public String bssid;
    public String extraData;

    public SelectedIpPort(IpPortNodeInfo nodeInfo, EIPType ipType, RunEnvType envType, int apnIndex, String bssid) {
        this.nodeInfo = nodeInfo;
        this.ipType = ipType;
        this.envType = envType;
        this.apnIndex = apnIndex;
        this.bssid = bssid;
    }

    public IpPortNodeInfo getNodeInfo() {
        return nodeInfo;
    }

    /**
     * Returns this so it can be chained after the constructor; extraData is set only here and
     * otherwise stays null.
     */
    public SelectedIpPort setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public EIPType getIpType() {
        return ipType;
    }

    public RunEnvType getEnvType() {
        return envType;
    }

    public String getBssid() {
        return bssid;
    }

    public int getApnIndex() { return apnIndex;    }

    /**
     * Prints all six fields with their labels, with null fields shown as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("SelectedIPPortResult[");
        sb.append("mNodeInfo=").append(nodeInfo);
        sb.append(", mIPType=").append(ipType);
        sb.append(", mEnvType=").append(envType);
        sb.append(", mApnIndex=").append(apnIndex);
        sb.append(", mBssid=").append(bssid);
        sb.append(", mExtraData=").append(extraData);
        sb.append("]");
        return sb.toString();
    }
}
