// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): the cloud-storage banner of a panel
package com.calverex.smart.ipc.panel.api.playback.banner;

public class CameraCloudBannerBean {
    private String title;
    private String imageUrl;
    private String url;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    private String desc;

    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
