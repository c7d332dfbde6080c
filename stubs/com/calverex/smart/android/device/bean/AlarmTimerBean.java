// Stand-in for the smart-home cloud SDK (com.calverex): one timer as the timer pages show it
package com.calverex.smart.android.device.bean;

public class AlarmTimerBean {
    private String id, loops, value, time, groupId, aliasName;
    private int status;
    private boolean isAppPush;

    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getLoops() { return loops; }
    public void setLoops(String v) { loops = v; }
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String v) { groupId = v; }
    public String getAliasName() { return aliasName; }
    public void setAliasName(String v) { aliasName = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { status = v; }
    public boolean getIsAppPush() { return isAppPush; }
    public void setIsAppPush(boolean v) { isAppPush = v; }
}
