package com.solvivik.smart.bean;

/**
 * A shop carousel picture and the page it opens.
 */
public class ShopBannerBean {
    private String picture;
    private String link;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
