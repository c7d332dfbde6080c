// Stand-in for the camera SDK middleware (com.calverex.smart.camera.middleware): cloud storage day bean
package com.calverex.smart.camera.middleware.cloud.bean;

/** One day that has cloud recordings: its date text ("yyyy-MM-dd") and start/end in seconds. */
public class CloudDayBean {
    public enum STATUS { SELECT, UN_SELECT }

    private String uploadDay;
    private long currentStartDayTime;
    private long currentDayEndTime;
    private String timeZoneId;
    private STATUS status = STATUS.UN_SELECT;

    public CloudDayBean() {
    }

    public CloudDayBean(String uploadDay, long currentStartDayTime, long currentDayEndTime) {
        this.uploadDay = uploadDay;
        this.currentStartDayTime = currentStartDayTime;
        this.currentDayEndTime = currentDayEndTime;
    }

    public String getUploadDay() { return uploadDay; }
    public void setUploadDay(String uploadDay) { this.uploadDay = uploadDay; }
    public long getCurrentStartDayTime() { return currentStartDayTime; }
    public void setCurrentStartDayTime(long t) { this.currentStartDayTime = t; }
    public long getCurrentDayEndTime() { return currentDayEndTime; }
    public void setCurrentDayEndTime(long t) { this.currentDayEndTime = t; }
    public String getTimeZoneId() { return timeZoneId; }
    public void setTimeZoneId(String timeZoneId) { this.timeZoneId = timeZoneId; }
    public STATUS getStatus() { return status; }
    public void setStatus(STATUS status) { this.status = status; }

    /** "yyyy-MM-dd", the form the calendar picks. */
    public String getYearAndMonthAndDay() { return uploadDay; }

    /** "MM-dd" for the day list. */
    public String getMonthAndDay() {
        return uploadDay != null && uploadDay.length() >= 10 ? uploadDay.substring(5, 10) : uploadDay;
    }

    /** "yyyy-MM". */
    public String getYearAndMonth() {
        return uploadDay != null && uploadDay.length() >= 7 ? uploadDay.substring(0, 7) : uploadDay;
    }

    /** Day of month. */
    public String getDay() {
        return uploadDay != null && uploadDay.length() >= 10 ? uploadDay.substring(8, 10) : uploadDay;
    }

    @Override
    public String toString() {
        return "CloudDayBean{" + uploadDay + "}";
    }
}
