// Stand-in for the smart-home cloud SDK (com.calverex): one kind of action offered when adding one
package com.calverex.smart.scene.model.action;

public class ActionItem implements java.io.Serializable {
    private int actionIcon;
    private int actionName;
    private String actionType;
    private boolean manual;

    public ActionItem(int actionIcon, int actionName, String actionType, boolean manual) {
        this.actionIcon = actionIcon;
        this.actionName = actionName;
        this.actionType = actionType;
        this.manual = manual;
    }

    public int getActionIcon() { return actionIcon; }

    public int getActionName() { return actionName; }

    public String getActionType() { return actionType; }

    public boolean isManual() { return manual; }
}
