// Stand-in for the smart-home cloud SDK (com.calverex): one option of a weather condition
package com.calverex.smart.scene.model.condition;

public class WeatherEnumData implements java.io.Serializable {
    private String weatherSubType;
    private String weatherName;
    private Integer sunTimer;
    private boolean checked;

    public WeatherEnumData(String weatherSubType, String weatherName, Integer sunTimer, boolean checked) {
        this.weatherSubType = weatherSubType;
        this.weatherName = weatherName;
        this.sunTimer = sunTimer;
        this.checked = checked;
    }

    public String getWeatherSubType() { return weatherSubType; }

    public String getWeatherName() { return weatherName; }

    public Integer getSunTimer() { return sunTimer; }

    public boolean getChecked() { return checked; }
}
