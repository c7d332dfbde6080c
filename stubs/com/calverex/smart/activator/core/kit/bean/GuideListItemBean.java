// Stand-in for the smart-home SDK's activator kit (com.calverex.smart.activator.core.kit): one step of a
// pairing guide (title, text and picture), as the cloud's guide list gives it
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

public class GuideListItemBean implements Serializable {
    private String title;
    private String content;
    private String imageUrl;

    public GuideListItemBean() {
    }

    public GuideListItemBean(String title, String content, String imageUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
