// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): a day of a month that has SD-card recordings
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackDateBean {
    private final String yearMonth;
    private final String day;

    public PlayBackDateBean(String yearMonth, String day) {
        this.yearMonth = yearMonth;
        this.day = day;
    }

    public String getYearMonth() { return yearMonth; }
    public String getDay() { return day; }
}
