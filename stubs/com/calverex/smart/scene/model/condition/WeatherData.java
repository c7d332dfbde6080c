// Stand-in for the smart-home cloud SDK (com.calverex): a weather condition being edited
package com.calverex.smart.scene.model.condition;

public class WeatherData implements java.io.Serializable {
    private int entityType;
    private String entitySubId;
    private String icon;
    private com.calverex.smart.scene.model.constant.DatapointType datapointType;
    private String entityName;
    private WeatherValueData valueData;
    private java.util.List<WeatherEnumData> enumData;
    private SceneCondition sceneCondition;

    public WeatherData(int entityType, String entitySubId, String icon, com.calverex.smart.scene.model.constant.DatapointType datapointType, String entityName, WeatherValueData valueData, java.util.List<WeatherEnumData> enumData, SceneCondition sceneCondition) {
        this.entityType = entityType;
        this.entitySubId = entitySubId;
        this.icon = icon;
        this.datapointType = datapointType;
        this.entityName = entityName;
        this.valueData = valueData;
        this.enumData = enumData;
        this.sceneCondition = sceneCondition;
    }

    public int getEntityType() { return entityType; }

    public String getEntitySubId() { return entitySubId; }

    public String getIcon() { return icon; }

    public com.calverex.smart.scene.model.constant.DatapointType getDatapointType() { return datapointType; }

    public String getEntityName() { return entityName; }

    public WeatherValueData getValueData() { return valueData; }

    public java.util.List<WeatherEnumData> getEnumData() { return enumData; }

    public SceneCondition getSceneCondition() { return sceneCondition; }
}
