// Stand-in for the smart-home cloud SDK (com.calverex): extra display data of a condition
package com.calverex.smart.scene.model.condition;

public class ConditionExtraInfo implements java.io.Serializable {
    private String cityName;
    private String tempUnit;
    private java.util.Map<String, Integer> convertTemp;
    private String windSpeedUnit;
    private int dpScale;

    public String getCityName() { return cityName; }

    public void setCityName(String cityName) { this.cityName = cityName; }

    public String getTempUnit() { return tempUnit; }

    public void setTempUnit(String tempUnit) { this.tempUnit = tempUnit; }

    public java.util.Map<String, Integer> getConvertTemp() { return convertTemp; }

    public void setConvertTemp(java.util.Map<String, Integer> convertTemp) { this.convertTemp = convertTemp; }

    public String getWindSpeedUnit() { return windSpeedUnit; }

    public void setWindSpeedUnit(String windSpeedUnit) { this.windSpeedUnit = windSpeedUnit; }

    public int getDpScale() { return dpScale; }

    public void setDpScale(int dpScale) { this.dpScale = dpScale; }
}
