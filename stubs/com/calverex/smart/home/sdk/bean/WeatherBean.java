// Stand-in for the smart-home cloud SDK (com.calverex): weather of the home location
package com.calverex.smart.home.sdk.bean;

public class WeatherBean {
    private String temp, condition, iconUrl, inIconUrl, city;

    public String getTemp() { return temp; }
    public void setTemp(String temp) { this.temp = temp; }
    public String getCondition() { return condition; }
    public void setCondition(String condition) { this.condition = condition; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getInIconUrl() { return inIconUrl; }
    public void setInIconUrl(String inIconUrl) { this.inIconUrl = inIconUrl; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
