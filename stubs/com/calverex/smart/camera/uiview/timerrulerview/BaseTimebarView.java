// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the timeline ruler both storage tabs draw their record
// pieces on; it keeps what it is given (pieces, current time, selection) and reports moves to its listener
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class BaseTimebarView extends View {
    public interface OnTimelineUnitModeChangedListener {
        void onChanged(ThingTimelineUnitMode oldMode, ThingTimelineUnitMode newMode);
    }

    protected List<?> recordList = new ArrayList<>();
    protected List<?> aiRecordList = new ArrayList<>();
    protected long currentTimeInMillisecond;
    protected long currentTimeConfig;
    protected boolean selectTimeArea;
    protected long selectMin = 10, selectMax = 600;
    protected boolean queryNewVideoData = true;
    protected boolean supportAov;
    protected boolean forcePortrait;
    protected TimeZone timeZone = TimeZone.getDefault();
    protected ThingTimelineUnitMode unitMode = ThingTimelineUnitMode.Mode_600;
    private OnTimelineUnitModeChangedListener unitModeListener;

    public BaseTimebarView(Context context) {
        super(context);
    }

    public BaseTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTimebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initData() {
        recordList = new ArrayList<>();
        aiRecordList = new ArrayList<>();
    }

    public void setRecordDataExistTimeClipsList(List<?> list) {
        recordList = list == null ? new ArrayList<>() : list;
        invalidate();
    }

    public void setRecordDataExistTimeClipsList(List<?> list, Object current) {
        setRecordDataExistTimeClipsList(list);
    }

    public List<?> getRecordDataExistTimeClipsList() {
        return recordList;
    }

    public void setAiRecordDataExistTimeClipsList(List<?> list) {
        aiRecordList = list == null ? new ArrayList<>() : list;
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long time) {
        currentTimeInMillisecond = time;
        invalidate();
    }

    public long getCurrentTimeInMillisecond() {
        return currentTimeInMillisecond;
    }

    public void setCurrentTimeConfig(long time) {
        currentTimeConfig = time;
        currentTimeInMillisecond = time;
    }

    public void setTimeZone(TimeZone timeZone) {
        if (timeZone != null) this.timeZone = timeZone;
    }

    public void setRecordColor(int r, int g, int b) {
    }

    public void setAIRecordColor(int r, int g, int b) {
    }

    public void setAovColor(int r, int g, int b) {
    }

    public void setEventColor(int r, int g, int b) {
    }

    public void setSupportAov(boolean supportAov) {
        this.supportAov = supportAov;
    }

    public void setForcePortrait(boolean forcePortrait) {
        this.forcePortrait = forcePortrait;
    }

    public void setChangeOrientation(boolean isPortrait, float videoHLRatio) {
        requestLayout();
    }

    public void setChangeOrientation(boolean isPortrait, int orientation) {
        requestLayout();
    }

    public void setSelectTimeAreaRange(long min, long max) {
        selectMin = min;
        selectMax = max;
    }

    public void showSelectTimeArea(boolean show) {
        selectTimeArea = show;
        invalidate();
    }

    public boolean isSelectTimeArea() {
        return selectTimeArea;
    }

    /** Start of the selected area, in seconds: the current time. */
    public long getSelectTimeAreaStartTime() {
        return currentTimeInMillisecond / 1000;
    }

    /** End of the selected area, in seconds: the shortest allowed length after the start. */
    public long getSelectTimeAreaEndTime() {
        return currentTimeInMillisecond / 1000 + selectMin;
    }

    public void setQueryNewVideoData(boolean query) {
        queryNewVideoData = query;
    }

    public void setCanQueryData() {
        queryNewVideoData = true;
    }

    public void setUnitMode(ThingTimelineUnitMode mode) {
        ThingTimelineUnitMode old = unitMode;
        unitMode = mode;
        if (unitModeListener != null && old != mode) unitModeListener.onChanged(old, mode);
        invalidate();
    }

    public ThingTimelineUnitMode getUnitMode() {
        return unitMode;
    }

    public void setOnTimelineUnitModeChangedListener(OnTimelineUnitModeChangedListener listener) {
        unitModeListener = listener;
    }
}
