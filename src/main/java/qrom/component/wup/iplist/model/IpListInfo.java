/*
 * Holds one group's IP/port nodes together with its preferred node index, client IP, address
 * family and last update time, filled from JSON or deep-copied from another instance.
 */
package qrom.component.wup.iplist.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPListInfo IP列表数据类
 */
public class IpListInfo extends BaseIpData {

    public int groupId = -1;

    public int preferNodeIndex;    // 优选IP节点索引

    public List<IpPortNode> ipPortNodes;   // IP节点列表

    public int ipFamily;   // IP协议族

    public long lastUpdateTimestamp;  // 上一次更新时间

    public String clientIp;

    /**
     * Starts with an empty node list, preferNodeIndex -1, an empty client IP and a zero timestamp
     * and family.
     */
    public IpListInfo(int groupId) {
        this.groupId = groupId;
        this.ipPortNodes = new ArrayList<>();
        this.preferNodeIndex = -1;
        this.lastUpdateTimestamp = 0;
        this.clientIp = "";
        this.ipFamily = 0;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void setPreferNodeIndex(int preferNodeIndex) {
        this.preferNodeIndex = preferNodeIndex;
    }

    public int getPreferNodeIndex() {
        return preferNodeIndex;
    }

    public int getIpFamily() {
        return ipFamily;
    }

    public void setIpFamily(int AF) {
        ipFamily = AF;
    }

    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public int getGroupId() {
        return groupId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public final List<IpPortNode> getIpPortNodes() {
        return ipPortNodes;
    }

    /**
     * Missing keys read as 0 or an empty string, so a missing preferNodeIndex becomes 0 rather
     * than the constructor's -1. Nodes are appended to the existing list, not substituted for it.
     * groupId and ipFamily are not read here, and a node without ip or port throws and stops the
     * loop.
     */
    public void fromJson(@NonNull JSONObject json) throws JSONException {
        lastUpdateTimestamp = json.optLong("lastUpdateTimestamp");
        clientIp = json.optString("clientIP");
        preferNodeIndex = json.optInt("preferNodeIndex");

        JSONArray jsonIpPortNode = json.optJSONArray("ipPortNodeList");
        if (jsonIpPortNode != null) {
            for (int i = 0; i < jsonIpPortNode.length(); ++i) {
                IpPortNode node = new IpPortNode();
                node.fromJson(jsonIpPortNode.getJSONObject(i));
                ipPortNodes.add(node);
            }
        }
    }

    /**
     * A deep copy: every node is copied too, so changing the copy's list or nodes leaves the
     * source untouched.
     */
    public IpListInfo(IpListInfo info) {
        this.groupId = -1;
        this.groupId = info.getGroupId();
        this.preferNodeIndex = info.getPreferNodeIndex();
        this.ipFamily = info.getIpFamily();
        this.clientIp = info.getClientIp();
        this.lastUpdateTimestamp = info.getLastUpdateTimestamp();
        this.ipPortNodes = new ArrayList<>();
        for (IpPortNode node : info.getIpPortNodes()) {
            this.ipPortNodes.add(new IpPortNode(node));
        }
    }
}
