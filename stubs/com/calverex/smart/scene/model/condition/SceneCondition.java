// Stand-in for the smart-home cloud SDK (com.calverex): one condition of a scene
package com.calverex.smart.scene.model.condition;

public class SceneCondition {
    private String entityId, entitySubIds;
    private int entityType;
    private Object expr;

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntitySubIds() { return entitySubIds; }
    public void setEntitySubIds(String entitySubIds) { this.entitySubIds = entitySubIds; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public Object getExpr() { return expr; }
    public void setExpr(Object expr) { this.expr = expr; }
}
