// Stand-in for the smart-home cloud SDK (com.calverex): one kind of condition offered when adding one
package com.calverex.smart.scene.model.condition;

public class ConditionItem implements java.io.Serializable {
    private int conditionIcon;
    private int conditionName;
    private int conditionTip;
    private int type;
    private boolean disable;

    public ConditionItem(int conditionIcon, int conditionName, int conditionTip, int type, boolean disable) {
        this.conditionIcon = conditionIcon;
        this.conditionName = conditionName;
        this.conditionTip = conditionTip;
        this.type = type;
        this.disable = disable;
    }

    public int getConditionIcon() { return conditionIcon; }

    public int getConditionName() { return conditionName; }

    public int getConditionTip() { return conditionTip; }

    public int getType() { return type; }

    public boolean getDisable() { return disable; }
}
