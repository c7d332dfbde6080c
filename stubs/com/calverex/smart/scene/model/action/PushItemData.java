// Stand-in for the smart-home cloud SDK (com.calverex): one notification way
package com.calverex.smart.scene.model.action;

public class PushItemData implements java.io.Serializable {
    private com.calverex.smart.scene.model.constant.PushType pushType;
    private boolean checked;
    private String shopUrl;
    private int lastTimes;
    private String unableTip;
    private String contacts;

    public PushItemData(com.calverex.smart.scene.model.constant.PushType pushType, boolean checked, String shopUrl, int lastTimes, String unableTip, String contacts) {
        this.pushType = pushType;
        this.checked = checked;
        this.shopUrl = shopUrl;
        this.lastTimes = lastTimes;
        this.unableTip = unableTip;
        this.contacts = contacts;
    }

    public com.calverex.smart.scene.model.constant.PushType getPushType() { return pushType; }

    public boolean getChecked() { return checked; }

    public String getShopUrl() { return shopUrl; }

    public int getLastTimes() { return lastTimes; }

    public String getUnableTip() { return unableTip; }

    public String getContacts() { return contacts; }
}
