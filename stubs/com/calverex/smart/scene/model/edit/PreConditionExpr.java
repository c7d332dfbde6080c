// Stand-in for the smart-home cloud SDK (com.calverex): effective-period window of a scene
package com.calverex.smart.scene.model.edit;

public class PreConditionExpr implements java.io.Serializable {
    private String start;
    private String end;
    private String loops;
    private String timeInterval;
    private String timeZoneId;
    private String cityId;
    private String cityName;

    public String getStart() { return start; }

    public void setStart(String start) { this.start = start; }

    public String getEnd() { return end; }

    public void setEnd(String end) { this.end = end; }

    public String getLoops() { return loops; }

    public void setLoops(String loops) { this.loops = loops; }

    public String getTimeInterval() { return timeInterval; }

    public void setTimeInterval(String timeInterval) { this.timeInterval = timeInterval; }

    public String getTimeZoneId() { return timeZoneId; }

    public void setTimeZoneId(String timeZoneId) { this.timeZoneId = timeZoneId; }

    public String getCityId() { return cityId; }

    public void setCityId(String cityId) { this.cityId = cityId; }

    public String getCityName() { return cityName; }

    public void setCityName(String cityName) { this.cityName = cityName; }
}
