// Stand-in for the camera SDK's message beans (com.calverex.smart.ipc.messagecenter.bean): one alarm message
// of a camera, with its attached pictures ("url" or "url@key", comma-separated) and videos
package com.calverex.smart.ipc.messagecenter.bean;

public class CameraMessageBean {
    private String id;
    private String msgCode;
    private String msgTitle;
    private String msgContent;
    private int time;
    private String attachPics;
    private String[] attachVideos;
    private String[] attachAudios;
    private String[] aiTags;
    private String extendParams;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMsgCode() { return msgCode; }
    public void setMsgCode(String msgCode) { this.msgCode = msgCode; }
    public String getMsgTitle() { return msgTitle; }
    public void setMsgTitle(String msgTitle) { this.msgTitle = msgTitle; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    /** Seconds. */
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public String getAttachPics() { return attachPics; }
    public void setAttachPics(String attachPics) { this.attachPics = attachPics; }
    public String[] getAttachVideos() { return attachVideos; }
    public void setAttachVideos(String[] attachVideos) { this.attachVideos = attachVideos; }
    public String[] getAttachAudios() { return attachAudios; }
    public void setAttachAudios(String[] attachAudios) { this.attachAudios = attachAudios; }
    public String[] getAiTags() { return aiTags; }
    public void setAiTags(String[] aiTags) { this.aiTags = aiTags; }
    public String getExtendParams() { return extendParams; }
    public void setExtendParams(String extendParams) { this.extendParams = extendParams; }
}
