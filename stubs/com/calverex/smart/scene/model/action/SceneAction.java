// Stand-in for the smart-home cloud SDK (com.calverex): one action of a scene
package com.calverex.smart.scene.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

public class SceneAction implements java.io.Serializable {
    private String entityId, actionExecutor;
    private Map<String, Object> executorProperty = new LinkedHashMap<>();
    private Map<String, Object> extraProperty = new LinkedHashMap<>();
    private Map<String, java.util.List<String>> actionDisplayNew;
    private String entityName, devIcon, actionDisplay;

    private String id;
    private RelationGroup relationGroup = new RelationGroup();
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public RelationGroup getRelationGroup() { return relationGroup; }
    public void setRelationGroup(RelationGroup relationGroup) { this.relationGroup = relationGroup; }

    /** The device groups a batch-control action runs on. */
    public static class RelationGroup implements java.io.Serializable {
        private java.util.List<Map<String, Object>> groups = new java.util.ArrayList<>();
        public java.util.List<Map<String, Object>> getGroups() { return groups; }
        public void setGroups(java.util.List<Map<String, Object>> groups) { this.groups = groups; }
    }

    public String getActionDisplay() { return actionDisplay; }
    public void setActionDisplay(String actionDisplay) { this.actionDisplay = actionDisplay; }
    private boolean devDelMark;

    public SceneAction() {
    }

    public SceneAction(com.calverex.scene.core.bean.ActionBase base) {
        entityId = base.entityId;
        actionExecutor = base.actionExecutor;
        executorProperty = base.executorProperty;
    }

    public Map<String, Object> getExtraProperty() { return extraProperty; }
    public void setExtraProperty(Map<String, Object> extraProperty) { this.extraProperty = extraProperty; }
    public Map<String, java.util.List<String>> getActionDisplayNew() { return actionDisplayNew; }
    public void setActionDisplayNew(Map<String, java.util.List<String>> actionDisplayNew) { this.actionDisplayNew = actionDisplayNew; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getDevIcon() { return devIcon; }
    public void setDevIcon(String devIcon) { this.devIcon = devIcon; }
    /** Set when the action's device was removed from the home. */
    public boolean isDevDelMark() { return devDelMark; }

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getActionExecutor() { return actionExecutor; }
    public void setActionExecutor(String actionExecutor) { this.actionExecutor = actionExecutor; }
    public Map<String, Object> getExecutorProperty() { return executorProperty; }
    public void setExecutorProperty(Map<String, Object> executorProperty) { this.executorProperty = executorProperty; }

    private String productId;

    /** The product of the action's device (a recommendation names it when the device may be missing). */
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }

    /** Whether the extra properties carry the standard scene info of a Zigbee switch. */
    public boolean containStandardSceneInfo() {
        return extraProperty != null && extraProperty.get("standardSceneInfo") instanceof java.util.List;
    }

    /** The standard scene info of a Zigbee switch (gateway id, switch id, button), or null. */
    @SuppressWarnings("unchecked")
    public java.util.List<String> getStandardSceneInfo() {
        Object info = extraProperty == null ? null : extraProperty.get("standardSceneInfo");
        return info instanceof java.util.List ? (java.util.List<String>) info : null;
    }
}
