// Stand-in for the smart-home cloud SDK (com.calverex): one scene offered as a linkage action
package com.calverex.smart.scene.action.linkage;

public class ChooseLinkageData implements java.io.Serializable {
    private String linkageColor;
    private String linkageId;
    private String linkageName;
    private boolean checked;
    private boolean switchOn;
    private com.calverex.smart.scene.model.constant.SceneType sceneType;
    private boolean containGeo;

    public ChooseLinkageData(String linkageColor, String linkageId, String linkageName, boolean checked, boolean switchOn, com.calverex.smart.scene.model.constant.SceneType sceneType, boolean containGeo) {
        this.linkageColor = linkageColor;
        this.linkageId = linkageId;
        this.linkageName = linkageName;
        this.checked = checked;
        this.switchOn = switchOn;
        this.sceneType = sceneType;
        this.containGeo = containGeo;
    }

    public String getLinkageColor() { return linkageColor; }

    public String getLinkageId() { return linkageId; }

    public String getLinkageName() { return linkageName; }

    public boolean getChecked() { return checked; }

    public boolean getSwitch() { return switchOn; }

    public com.calverex.smart.scene.model.constant.SceneType getSceneType() { return sceneType; }

    public boolean getContainGeo() { return containGeo; }
}
