// Stand-in for the smart-home cloud SDK (com.calverex): one action of a scene
package com.calverex.smart.scene.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

public class SceneAction {
    private String entityId, actionExecutor;
    private Map<String, Object> executorProperty = new LinkedHashMap<>();

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getActionExecutor() { return actionExecutor; }
    public void setActionExecutor(String actionExecutor) { this.actionExecutor = actionExecutor; }
    public Map<String, Object> getExecutorProperty() { return executorProperty; }
    public void setExecutorProperty(Map<String, Object> executorProperty) { this.executorProperty = executorProperty; }
}
