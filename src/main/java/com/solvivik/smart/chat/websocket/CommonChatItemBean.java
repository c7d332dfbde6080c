package com.solvivik.smart.chat.websocket;

import com.solvivik.smart.bean.CardBean;

/**
 * Payload fields of a support-chat frame; each frame type fills its own subset. faq/faqId mark a
 * question sent from the FAQ list.
 */
public class CommonChatItemBean {
    private String messageId;
    private String agentId;
    private String content;
    private String token;
    private int workStatus;
    private String sessionId;
    private int status;
    private String userInfo;
    private int notifyType;
    private String sendUserId;
    private String recverUserId;
    private String recverType;
    private String msgType;
    private CardBean cardBean;
    private String userId;
    private boolean online;
    private int score;
    private int count;
    private boolean faq;
    private String faqId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setRecverUserId(String recverUserId) {
        this.recverUserId = recverUserId;
    }

    public void setRecverType(String recverType) {
        this.recverType = recverType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setCardBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFaq() {
        return faq;
    }

    public void setFaq(boolean faq) {
        this.faq = faq;
    }

    public String getFaqId() {
        return faqId;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }
}
