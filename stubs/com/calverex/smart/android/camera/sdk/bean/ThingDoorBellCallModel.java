// Stand-in for the smart-home cloud SDK (com.calverex): one doorbell call
package com.calverex.smart.android.camera.sdk.bean;

public class ThingDoorBellCallModel {
    private String devId, messageId, extra;
    private long time;
    private boolean answeredBySelf, answeredByOther, hungUp, canceled;

    public ThingDoorBellCallModel(String devId, String messageId, String extra, long time) {
        this.devId = devId;
        this.messageId = messageId;
        this.extra = extra;
        this.time = time;
    }

    public String getDevId() { return devId; }
    public String getMessageId() { return messageId; }
    public String getExtra() { return extra; }
    public long getTime() { return time; }
    public boolean isAnsweredBySelf() { return answeredBySelf; }
    public void setAnsweredBySelf(boolean answeredBySelf) { this.answeredBySelf = answeredBySelf; }
    public boolean isAnsweredByOther() { return answeredByOther; }
    public void setAnsweredByOther(boolean answeredByOther) { this.answeredByOther = answeredByOther; }
    public boolean isHungUp() { return hungUp; }
    public void setHungUp(boolean hungUp) { this.hungUp = hungUp; }
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
