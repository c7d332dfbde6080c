package com.solvivik.smart.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the support chat: type 1 agent side, 2 the user's own message; messageType is the
 * content kind (text, image, video, card, faqlist, text_score).
 */
public class SupportBean implements MultiItemEntity {
    private int type;
    private String messageType;
    private String strContent;
    private String sendTime;
    private String iconUrl;
    private String title;
    private String msgId;
    private String sendUserId;
    private String recverUserId;
    private CardBean cardBean;
    private List<SupportFAQListBean> supportFAQListBeans;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setRecverUserId(String recverUserId) {
        this.recverUserId = recverUserId;
    }

    public CardBean getCardBean() {
        return cardBean;
    }

    public void setCardBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    public List<SupportFAQListBean> getSupportFAQListBeans() {
        return supportFAQListBeans;
    }

    public void setSupportFAQListBeans(List<SupportFAQListBean> supportFAQListBeans) {
        this.supportFAQListBeans = supportFAQListBeans;
    }
}
