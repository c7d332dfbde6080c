// Stand-in for the smart-home cloud SDK (com.calverex): one condition choice
package com.calverex.smart.scene.model.condition;

public class ConditionItemDetail implements java.io.Serializable {
    private String entityId, entityName, entitySubId;
    private int entityType;
    /** {"property": {"type": bool|value|enum, min, max, step, scale, unit}} of a device data point. */
    private java.util.Map<String, Object> property;
    /** [[key, name], ...] options of a bool or enum data point. */
    private java.util.List<java.util.List<Object>> valueRangeJson;
    /** Operators of a value data point, as a JSON array text. */
    private String operators;

    public java.util.Map<String, Object> getProperty() { return property; }
    public void setProperty(java.util.Map<String, Object> property) { this.property = property; }
    public java.util.List<java.util.List<Object>> getValueRangeJson() { return valueRangeJson; }
    public void setValueRangeJson(java.util.List<java.util.List<Object>> valueRangeJson) { this.valueRangeJson = valueRangeJson; }
    public String getOperators() { return operators; }
    public void setOperators(String operators) { this.operators = operators; }

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getEntitySubId() { return entitySubId; }
    public void setEntitySubId(String entitySubId) { this.entitySubId = entitySubId; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
}
