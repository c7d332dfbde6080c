// Stand-in for the smart-home push centre (com.calverex.smart.pushcenter): one push message
package com.calverex.smart.pushcenter.bean;

public class PushCenterBean {
    private String link;
    private boolean fromMQTT;

    public PushCenterBean() {
    }

    public PushCenterBean(String link, boolean fromMQTT) {
        this.link = link;
        this.fromMQTT = fromMQTT;
    }

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }

    public boolean isFromMQTT() { return fromMQTT; }

    public void setFromMQTT(boolean fromMQTT) { this.fromMQTT = fromMQTT; }

    @Override
    public String toString() {
        return "PushCenterBean{link=" + link + ", fromMQTT=" + fromMQTT + "}";
    }
}
