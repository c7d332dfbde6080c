// Stand-in for the smart-home cloud SDK (com.calverex): one condition choice
package com.calverex.smart.scene.model.condition;

public class ConditionItemDetail {
    private String entityId, entityName, entitySubId;
    private int entityType;

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getEntitySubId() { return entitySubId; }
    public void setEntitySubId(String entitySubId) { this.entitySubId = entitySubId; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
}
