// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.playback): the day's record pieces and the one playing
package com.calverex.smart.ipc.panel.api.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public class PlayBackBean {
    private List<TimePieceBean> timePieceBeans;
    private List<TimePieceBean> eventTimePieceBeans;
    private TimePieceBean currentTimePieceBean;

    public PlayBackBean(List<TimePieceBean> timePieceBeans, List<TimePieceBean> eventTimePieceBeans, TimePieceBean currentTimePieceBean) {
        this.timePieceBeans = timePieceBeans;
        this.eventTimePieceBeans = eventTimePieceBeans;
        this.currentTimePieceBean = currentTimePieceBean;
    }

    public List<TimePieceBean> getTimePieceBeans() { return timePieceBeans; }
    public List<TimePieceBean> getEventTimePieceBeans() { return eventTimePieceBeans; }
    public TimePieceBean getCurrentTimePieceBean() { return currentTimePieceBean; }
}
