// Stand-in for the smart-home cloud SDK (com.calverex): the timers of one task (category) of a device or group
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class TimerTask {
    public String category;
    private final List<Timer> timerList = new ArrayList<>();

    public TimerTask(String category) { this.category = category; }
    public List<Timer> getTimerList() { return timerList; }

    /** One timer: when (time, weekday loops "1000001"), what (value: data points JSON), whether on. */
    public static class Timer {
        public String id, loops, value, time, remark;
        public int status;
        public boolean appPush;

        public String getId() { return id; }
        public String getTimerId() { return id; }
        public String getLoops() { return loops; }
        public String getValue() { return value; }
        public String getTime() { return time; }
        public int getStatus() { return status; }
        public String getRemark() { return remark; }
        public boolean isAppPush() { return appPush; }
    }
}
