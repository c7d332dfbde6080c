// Stand-in for the smart-home cloud SDK (com.calverex): one weather kind in the weather list
package com.calverex.smart.scene.condition.weather;

public class WeatherListData implements java.io.Serializable {
    private String entitySubId;
    private String weatherTypeName;
    private boolean conflict;

    public WeatherListData(String entitySubId, String weatherTypeName, boolean conflict) {
        this.entitySubId = entitySubId;
        this.weatherTypeName = weatherTypeName;
        this.conflict = conflict;
    }

    public String getEntitySubId() { return entitySubId; }

    public String getWeatherTypeName() { return weatherTypeName; }

    public boolean isConflict() { return conflict; }
}
