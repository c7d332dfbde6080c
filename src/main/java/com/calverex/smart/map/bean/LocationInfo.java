package com.calverex.smart.map.bean;

/**
 * A place on the map: its point and address parts (province, city, district, township,
 * neighbourhood, address line).
 */
public class LocationInfo {
    private double lat;
    private double lng;
    private String province;
    private String city;
    private String district;
    private String township;
    private String neighorhood;
    private String address;

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getTownship() { return township; }
    public void setTownship(String township) { this.township = township; }
    public String getNeighorhood() { return neighorhood; }
    public void setNeighorhood(String neighorhood) { this.neighorhood = neighorhood; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
