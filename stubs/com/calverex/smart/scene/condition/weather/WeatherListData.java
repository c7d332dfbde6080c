// Stand-in for the smart-home cloud SDK (com.calverex): one weather kind in the weather list
package com.calverex.smart.scene.condition.weather;

public class WeatherListData implements java.io.Serializable {
    private String entitySubId;
    private String entityName;
    private boolean conflict;

    public WeatherListData(String entitySubId, String entityName, boolean conflict) {
        this.entitySubId = entitySubId;
        this.entityName = entityName;
        this.conflict = conflict;
    }

    public String getEntitySubId() { return entitySubId; }

    public String getEntityName() { return entityName; }

    public boolean isConflict() { return conflict; }
}
