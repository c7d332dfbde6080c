// Stand-in for the smart-home cloud SDK (com.calverex): scene or automation
package com.calverex.smart.scene.model;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;

import java.util.List;

public class NormalScene implements java.io.Serializable {
    private String id, name, coverIcon, displayColor;
    private boolean enabled = true, stickyOnTop;
    private List<SceneCondition> conditions;
    private List<SceneAction> actions;
    private int matchType = 1, linkageType, outOfWork;
    private List<com.calverex.smart.scene.model.edit.PreCondition> preConditions;

    /** Tap-to-run when it has no condition or the manual-run placeholder (entity type 99). */
    public com.calverex.smart.scene.model.constant.SceneType sceneType() {
        if (conditions == null || conditions.isEmpty()) return com.calverex.smart.scene.model.constant.SceneType.SCENE_TYPE_MANUAL;
        for (SceneCondition c : conditions) if (c.getEntityType() == 99) return com.calverex.smart.scene.model.constant.SceneType.SCENE_TYPE_MANUAL;
        return com.calverex.smart.scene.model.constant.SceneType.SCENE_TYPE_AUTOMATION;
    }

    public int getMatchType() { return matchType; }
    public void setMatchType(int matchType) { this.matchType = matchType; }
    public int getLinkageType() { return linkageType; }
    public int getOutOfWork() { return outOfWork; }
    public List<com.calverex.smart.scene.model.edit.PreCondition> getPreConditions() { return preConditions; }
    public void setPreConditions(List<com.calverex.smart.scene.model.edit.PreCondition> preConditions) { this.preConditions = preConditions; }

    private boolean validateDevice = true;
    private boolean hasTimer;
    public boolean isHasTimer() { return hasTimer; }
    public void setHasTimer(boolean hasTimer) { this.hasTimer = hasTimer; }
    public boolean getValidateDevice() { return validateDevice; }
    public void setValidateDevice(boolean validateDevice) { this.validateDevice = validateDevice; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCoverIcon() { return coverIcon; }
    public void setCoverIcon(String coverIcon) { this.coverIcon = coverIcon; }
    public String getDisplayColor() { return displayColor; }
    public void setDisplayColor(String displayColor) { this.displayColor = displayColor; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isStickyOnTop() { return stickyOnTop; }
    public void setStickyOnTop(boolean stickyOnTop) { this.stickyOnTop = stickyOnTop; }
    public List<SceneCondition> getConditions() { return conditions; }
    public void setConditions(List<SceneCondition> conditions) { this.conditions = conditions; }
    public List<SceneAction> getActions() { return actions; }
    public void setActions(List<SceneAction> actions) { this.actions = actions; }

    private List<String> roomIds;
    private boolean locationEffect;

    /** Rooms the scene is shown in. */
    public List<String> getRoomIds() { return roomIds; }
    public void setRoomIds(List<String> roomIds) { this.roomIds = roomIds; }

    /** Whether the scene takes effect only at the home's location (its effect scope). */
    public boolean isLocationEffect() { return locationEffect; }
    public void setLocationEffect(boolean locationEffect) { this.locationEffect = locationEffect; }
}
