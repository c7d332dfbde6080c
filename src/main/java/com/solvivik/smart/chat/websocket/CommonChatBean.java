package com.solvivik.smart.chat.websocket;

/**
 * One support-chat frame as the app handles it: the envelope type (100 chat, 1-9 system
 * messages) and its decoded payload.
 */
public class CommonChatBean {
    private int type;
    private CommonChatItemBean chatItemBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommonChatItemBean getChatItemBean() {
        return chatItemBean;
    }

    public void setChatItemBean(CommonChatItemBean chatItemBean) {
        this.chatItemBean = chatItemBean;
    }
}
