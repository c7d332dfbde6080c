// Stand-in for the AMap search SDK (com.amap.api.services): no AMap server; reverse geocoding and input
// tips come from the platform Geocoder (android.location), answered through the main looper; 1000 is success.
package com.amap.api.services.geocoder;

/** The address found for a point. */
public class RegeocodeAddress {
    private String formatAddress;
    private String country;
    private String province;
    private String city;
    private String district;
    private String township;
    private String neighborhood;

    public String getFormatAddress() { return formatAddress; }
    public void setFormatAddress(String formatAddress) { this.formatAddress = formatAddress; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getTownship() { return township; }
    public void setTownship(String township) { this.township = township; }
    public String getNeighborhood() { return neighborhood; }
    public void setNeighborhood(String neighborhood) { this.neighborhood = neighborhood; }
}
