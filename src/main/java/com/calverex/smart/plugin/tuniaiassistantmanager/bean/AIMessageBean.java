package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * A message of the assistant service: the home and request it answers, and its payload.
 */
public class AIMessageBean {
    private Long homeId;
    private String requestId;
    private DataData data;

    public Long getHomeId() { return homeId; }
    public void setHomeId(Long homeId) { this.homeId = homeId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public DataData getData() { return data; }
    public void setData(DataData data) { this.data = data; }
}
