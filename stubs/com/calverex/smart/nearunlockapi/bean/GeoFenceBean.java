// Stand-in for the smart-home BLE-lock near-unlock bundle API (com.calverex.smart.nearunlockapi): a lock's unlock fence
package com.calverex.smart.nearunlockapi.bean;

public class GeoFenceBean {
    private String devId;
    private String rssi;
    private boolean status;
    private int activeTime;
    private GeofenceInfoBean geofenceInfo;

    public String getDevId() { return devId; }

    public void setDevId(String devId) { this.devId = devId; }

    public String getRssi() { return rssi; }

    public void setRssi(String rssi) { this.rssi = rssi; }

    public boolean getStatus() { return status; }

    public void setStatus(boolean status) { this.status = status; }

    public int getActiveTime() { return activeTime; }

    public void setActiveTime(int activeTime) { this.activeTime = activeTime; }

    public GeofenceInfoBean getGeofenceInfo() { return geofenceInfo; }

    public void setGeofenceInfo(GeofenceInfoBean geofenceInfo) { this.geofenceInfo = geofenceInfo; }

    public static class GeofenceInfoBean {
        private String entityId;
        private String geotitle;
        private CenterBean center;
        private double radius;
        private int type;

        public String getEntityId() { return entityId; }

        public void setEntityId(String entityId) { this.entityId = entityId; }

        public String getGeotitle() { return geotitle; }

        public void setGeotitle(String geotitle) { this.geotitle = geotitle; }

        public CenterBean getCenter() { return center; }

        public void setCenter(CenterBean center) { this.center = center; }

        public double getRadius() { return radius; }

        public void setRadius(double radius) { this.radius = radius; }

        public void setRadius(int radius) { this.radius = radius; }

        public int getType() { return type; }

        public void setType(int type) { this.type = type; }

        public static class CenterBean {
            private double latitude;
            private double longitude;

            public double getLatitude() { return latitude; }

            public void setLatitude(double latitude) { this.latitude = latitude; }

            public double getLongitude() { return longitude; }

            public void setLongitude(double longitude) { this.longitude = longitude; }
        }
    }
}
