// Stand-in for the smart-home cloud SDK (com.calverex): city of a weather condition
package com.calverex.smart.scene.model.condition;

public class LocationCity implements java.io.Serializable {
    private String cityId;
    private String city, area, province;
    private String lat, lon;

    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
}
