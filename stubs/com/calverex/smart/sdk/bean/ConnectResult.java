// Stand-in for the smart-home cloud SDK (com.calverex): the result of connecting to a Matter device
package com.calverex.smart.sdk.bean;

public class ConnectResult implements java.io.Serializable {
    public String gwId, uuid;
    public Integer discoveryType;

    public String getGwId() { return gwId; }
    public String getUuid() { return uuid; }
    public Integer getDiscoveryType() { return discoveryType; }
}
