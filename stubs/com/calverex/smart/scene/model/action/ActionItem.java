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

    private ExtendItem extendItem;

    /** The extension action behind this item (a page of another bundle), or null for a built-in kind. */
    public ExtendItem getExtendItem() { return extendItem; }

    public void setExtendItem(ExtendItem extendItem) { this.extendItem = extendItem; }

    /** An extension action: its executor and the page that creates it. */
    public static class ExtendItem implements java.io.Serializable {
        private final String actionExecutor;
        private final String jumpUrl;

        public ExtendItem(String actionExecutor, String jumpUrl) {
            this.actionExecutor = actionExecutor;
            this.jumpUrl = jumpUrl;
        }

        public String getActionExecutor() { return actionExecutor; }

        public String getJumpUrl() { return jumpUrl; }
    }
}
