// Stand-in for the smart-home cloud SDK (com.calverex): one condition of a scene
package com.calverex.smart.scene.model.condition;

public class SceneCondition implements java.io.Serializable {
    private String id, entityId, entitySubIds;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    private int entityType;
    private java.util.List<Object> expr;
    private String entityName, iconUrl, exprDisplay;
    private boolean devDelMark;
    private ConditionExtraInfo extraInfo;
    /** A timer-only condition (a manual scene run on a schedule). */
    private boolean onlyTime;
    public boolean isOnlyTime() { return onlyTime; }
    public void setOnlyTime(boolean onlyTime) { this.onlyTime = onlyTime; }

    public SceneCondition() {
    }

    public SceneCondition(com.calverex.scene.core.bean.ConditionBase base) {
        entityId = base.entityId;
        entitySubIds = base.entitySubIds;
        entityType = base.entityType;
        expr = base.expr;
    }

    /** The condition's core fields (entity, type, expression) as the rule engine takes them. */
    public com.calverex.scene.core.bean.ConditionBase getCondition() {
        com.calverex.scene.core.bean.ConditionBase base = new com.calverex.scene.core.bean.ConditionBase();
        base.entityId = entityId;
        base.entitySubIds = entitySubIds;
        base.entityType = entityType;
        base.expr = expr;
        return base;
    }

    private String productId;

    /** The product of the condition's device (a recommendation names it when the device may be missing). */
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntitySubIds() { return entitySubIds; }
    public void setEntitySubIds(String entitySubIds) { this.entitySubIds = entitySubIds; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public java.util.List<Object> getExpr() { return expr; }
    public void setExpr(java.util.List<Object> expr) { this.expr = expr; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getExprDisplay() { return exprDisplay; }
    public void setExprDisplay(String exprDisplay) { this.exprDisplay = exprDisplay; }
    /** Set when the condition's device was removed from the home. */
    public boolean isDevDelMark() { return devDelMark; }
    public ConditionExtraInfo getExtraInfo() { return extraInfo; }
    public void setExtraInfo(ConditionExtraInfo extraInfo) { this.extraInfo = extraInfo; }
}
