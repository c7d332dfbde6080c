// Stand-in for the camera SDK's message beans (com.calverex.smart.ipc.messagecenter.bean): a message category
// (its message codes, e.g. "ipc_motion") of the message centre's filter
package com.calverex.smart.ipc.messagecenter.bean;

public class CameraMessageClassifyBean {
    private String describe;
    private String[] msgCode;

    public CameraMessageClassifyBean() {
    }

    public CameraMessageClassifyBean(String describe, String[] msgCode) {
        this.describe = describe;
        this.msgCode = msgCode;
    }

    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public String[] getMsgCode() { return msgCode; }
    public void setMsgCode(String[] msgCode) { this.msgCode = msgCode; }
}
