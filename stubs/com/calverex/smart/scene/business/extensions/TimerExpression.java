// Stand-in for the smart-home cloud SDK (com.calverex): date, time zone, repeat loops and time of a timer condition
package com.calverex.smart.scene.business.extensions;

public class TimerExpression implements java.io.Serializable {
    private String date;
    private String timeZoneId;
    private String loops;
    private String time;

    public TimerExpression(String date, String timeZoneId, String loops, String time) {
        this.date = date;
        this.timeZoneId = timeZoneId;
        this.loops = loops;
        this.time = time;
    }

    public String getDate() { return date; }

    public String getTimeZoneId() { return timeZoneId; }

    public String getLoops() { return loops; }

    public String getTime() { return time; }
}
