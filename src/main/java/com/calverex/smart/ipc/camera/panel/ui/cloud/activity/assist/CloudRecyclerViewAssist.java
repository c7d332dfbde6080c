package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The day list and the shown day's motion events. Choosing a day or an event first settles a
 * running recording (the page asks), then the presenter loads the day or plays the event.
 */
public class CloudRecyclerViewAssist {
    private final CameraCloudActivity activity;
    private final ICameraCloudPresenter presenter;
    private final DayAdapter dayAdapter = new DayAdapter();
    private final EventAdapter eventAdapter = new EventAdapter();
    private RecyclerView dayList;
    private RecyclerView eventList;
    private View eventEmptyView;
    private View timeBarContainer;
    private String mDevId;

    public CloudRecyclerViewAssist(CameraCloudActivity activity, ICameraCloudPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void init(String devId, int screenWidth) {
        mDevId = devId;
        dayList = activity.findViewById(R.id.rv_day_list);
        dayList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        dayList.setAdapter(dayAdapter);
        eventList = activity.findViewById(R.id.rv_cloud_record_list);
        eventList.setLayoutManager(new LinearLayoutManager(activity));
        eventList.setAdapter(eventAdapter);
        eventEmptyView = activity.findViewById(R.id.ll_cloud_record_empty);
        timeBarContainer = activity.findViewById(R.id.fl_time_bar_container);
    }

    /** The range-selection cover over the event list (shown while a range is picked). */
    public void setTimeBarViewVisibility(int visibility) {
        timeBarContainer.setVisibility(visibility);
    }

    public void setSelectDayView(int position) {
        dayAdapter.selected = position;
        dayAdapter.notifyDataSetChanged();
        if (position >= 0) {
            dayList.scrollToPosition(position);
        }
    }

    public void updateDayListView(int currentPosition, List<CloudDayBean> days) {
        dayAdapter.days = new ArrayList<>(days);
        setSelectDayView(currentPosition);
    }

    public void hideRangeListView(boolean hide) {
        eventList.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void listDataEmpty(boolean empty) {
        eventEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        eventList.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            eventAdapter.events = new ArrayList<>();
            eventAdapter.notifyDataSetChanged();
        }
    }

    /** timestamp: the playing position (seconds) the list marks; encryptKey: key of the pictures. */
    public void updateTimeRangeList(List<TimeRangeBean> timeRangeBeans, List<CloudTimeRangeGroupBean> groups, long timestamp, String encryptKey) {
        eventAdapter.events = new ArrayList<>(timeRangeBeans);
        eventAdapter.notifyDataSetChanged();
        eventList.setVisibility(View.VISIBLE);
        scrollSelectedPosition(timestamp);
    }

    /** Marks the event playing at the time (ms or s) and scrolls to it. */
    public void scrollSelectedPosition(long time) {
        long seconds = time > 100000000000L ? time / 1000 : time;
        int playing = -1;
        for (int i = 0; i < eventAdapter.events.size(); i++) {
            TimeRangeBean event = eventAdapter.events.get(i);
            if (seconds >= event.getStartTime() && seconds < event.getEndTime()) {
                playing = i;
                break;
            }
        }
        if (playing != eventAdapter.playing) {
            eventAdapter.playing = playing;
            eventAdapter.notifyDataSetChanged();
            if (playing >= 0) {
                eventList.scrollToPosition(playing);
            }
        }
    }

    public void screenChange(boolean isPortrait) {
        dayList.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        eventList.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
    }

    private static TextView newItem(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<CloudDayBean> days = new ArrayList<>();
        int selected = -1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(newItem(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CloudDayBean day = days.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(day.getMonthAndDay());
            view.setTextColor(position == selected ? Color.parseColor("#FF592A") : Color.GRAY);
            view.setOnClickListener(v -> activity.checkRecordingAction(new RecordCallback() {
                @Override
                public void onStop() {
                    presenter.selectCloudDay(day);
                    setSelectDayView(days.indexOf(day));
                }
            }));
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }

    private class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<TimeRangeBean> events = new ArrayList<>();
        int playing = -1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(newItem(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TimeRangeBean event = events.get(position);
            StringBuilder text = new StringBuilder(CameraTimeUtil.timeHMSFormat(event.getStartTime() * 1000L, mDevId));
            if (event.getAiDetectList() != null) {
                for (AIEventBean ai : event.getAiDetectList()) {
                    text.append("  ").append(ai.getAiCodeDesc() != null ? ai.getAiCodeDesc() : ai.getAiCode());
                }
            }
            TextView view = (TextView) holder.itemView;
            view.setText(text);
            view.setTextColor(position == playing ? Color.parseColor("#FF592A") : Color.DKGRAY);
            view.setOnClickListener(v -> activity.checkRecordingAction(new RecordCallback() {
                @Override
                public void onStop() {
                    presenter.playByTimeRangeData(event);
                }
            }));
        }

        @Override
        public int getItemCount() {
            return events.size();
        }
    }
}
