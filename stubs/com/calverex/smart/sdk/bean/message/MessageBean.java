// Stand-in for the smart-home cloud SDK (com.calverex): message centre: one message
package com.calverex.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

public class MessageBean {
    private String id, msgSrcId, attachPics, extendParams, msgTypeContent, actionURL, msgContent;
    private long homeId, time;
    private boolean needPullEncKey, hasNotRead = true;
    private int imageRotate;
    private List<String> attachVideos = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMsgSrcId() { return msgSrcId; }
    public void setMsgSrcId(String msgSrcId) { this.msgSrcId = msgSrcId; }
    public String getAttachPics() { return attachPics; }
    public void setAttachPics(String attachPics) { this.attachPics = attachPics; }
    public List<String> getAttachVideos() { return attachVideos; }
    public void setAttachVideos(List<String> attachVideos) { this.attachVideos = attachVideos; }
    public String getExtendParams() { return extendParams; }
    public void setExtendParams(String extendParams) { this.extendParams = extendParams; }
    public String getMsgTypeContent() { return msgTypeContent; }
    public void setMsgTypeContent(String msgTypeContent) { this.msgTypeContent = msgTypeContent; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    public String getActionURL() { return actionURL; }
    public void setActionURL(String actionURL) { this.actionURL = actionURL; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public boolean isNeedPullEncKey() { return needPullEncKey; }
    public void setNeedPullEncKey(boolean needPullEncKey) { this.needPullEncKey = needPullEncKey; }
    public boolean isHasNotRead() { return hasNotRead; }
    public void setHasNotRead(boolean hasNotRead) { this.hasNotRead = hasNotRead; }
    public int getImageRotate() { return imageRotate; }
    public void setImageRotate(int imageRotate) { this.imageRotate = imageRotate; }
}
