// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.recognition): a bird identification answer
package com.calverex.smart.ipc.panel.api.recognition.bean;

public class RecognitionResult {
    private String name;
    private String desc;
    private String imageUrl;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
