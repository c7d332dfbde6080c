// Stand-in for the smart-home cloud SDK (com.calverex): one recommended scene template of the discover list
package com.calverex.smart.scene.model.recommend;

import java.util.List;

public class RecommendSceneV2 implements java.io.Serializable {
    private long id;
    private String templateName, icon, displayColor;
    private Integer ruleGenre;
    private List<String> conditionIcons, actionIcons;
    private boolean filterRoom;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTemplateName() { return templateName; }
    public void setTemplateName(String templateName) { this.templateName = templateName; }
    /** 1 tap-to-run, 2 automation. */
    public Integer getRuleGenre() { return ruleGenre; }
    public void setRuleGenre(Integer ruleGenre) { this.ruleGenre = ruleGenre; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getDisplayColor() { return displayColor; }
    public void setDisplayColor(String displayColor) { this.displayColor = displayColor; }
    public List<String> getConditionIcons() { return conditionIcons; }
    public void setConditionIcons(List<String> conditionIcons) { this.conditionIcons = conditionIcons; }
    public List<String> getActionIcons() { return actionIcons; }
    public void setActionIcons(List<String> actionIcons) { this.actionIcons = actionIcons; }
    /** A room-round recommendation: opens the mode list rather than one template. */
    public boolean isFilterRoom() { return filterRoom; }
    public void setFilterRoom(boolean filterRoom) { this.filterRoom = filterRoom; }
}
