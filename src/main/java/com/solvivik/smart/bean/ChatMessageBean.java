package com.solvivik.smart.bean;

/**
 * A support chat message from the app server.
 */
public class ChatMessageBean {
    private String id;
    private String sendUserId;
    private String recverUserId;
    private String msgType;
    private String title;
    private String content;
    private long sendTime;

    public String getId() {
        return id;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getRecverUserId() {
        return recverUserId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }
}
