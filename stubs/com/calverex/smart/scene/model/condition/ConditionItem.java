// Stand-in for the smart-home cloud SDK (com.calverex): one kind of condition offered when adding one
package com.calverex.smart.scene.model.condition;

public class ConditionItem implements java.io.Serializable {
    private int conditionIcon;
    private int conditionName;
    private int conditionHint;
    private int type;
    private boolean disable;
    private String subIds;

    public ConditionItem(int conditionIcon, int conditionName, int conditionHint, int type, boolean disable, String subIds) {
        this.conditionIcon = conditionIcon;
        this.conditionName = conditionName;
        this.conditionHint = conditionHint;
        this.type = type;
        this.disable = disable;
        this.subIds = subIds;
    }

    public int getConditionIcon() { return conditionIcon; }

    public int getConditionName() { return conditionName; }

    public int getConditionHint() { return conditionHint; }

    public int getType() { return type; }

    public boolean getDisable() { return disable; }

    public String getSubIds() { return subIds; }

    public ConditionItem(int conditionIcon, int conditionName, int conditionHint, int type) {
        this(conditionIcon, conditionName, conditionHint, type, false, null);
    }

    public ConditionItem(int conditionIcon, int conditionName, int conditionHint, int type, boolean disable) {
        this(conditionIcon, conditionName, conditionHint, type, disable, null);
    }

    private ExtendItem extendItem;

    /** The extension condition behind this item (type 32768: a condition kind of another bundle), or null. */
    public ExtendItem getExtendItem() { return extendItem; }

    public void setExtendItem(ExtendItem extendItem) { this.extendItem = extendItem; }

    /** An extension condition kind: its title, description and icon. */
    public static class ExtendItem implements java.io.Serializable {
        private final String title, description, iconUrl;

        public ExtendItem(String title, String description, String iconUrl) {
            this.title = title;
            this.description = description;
            this.iconUrl = iconUrl;
        }

        public String getTitle() { return title; }

        public String getDescription() { return description; }

        public String getIconUrl() { return iconUrl; }
    }
}
