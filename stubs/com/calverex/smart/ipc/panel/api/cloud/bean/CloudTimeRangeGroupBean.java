// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): motion events grouped by hour
package com.calverex.smart.ipc.panel.api.cloud.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

public class CloudTimeRangeGroupBean {
    private final String title;
    private final long startTime;
    private final List<TimeRangeBean> timeRangeList;

    public CloudTimeRangeGroupBean(String title, long startTime, List<TimeRangeBean> timeRangeList) {
        this.title = title;
        this.startTime = startTime;
        this.timeRangeList = timeRangeList;
    }

    public void putTimeRange(TimeRangeBean bean) {
        timeRangeList.add(bean);
    }

    public String getTitle() { return title; }
    public long getStartTime() { return startTime; }
    public List<TimeRangeBean> getTimeRangeList() { return timeRangeList; }
}
