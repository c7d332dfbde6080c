/*
 * Shows a horizontal row of six timeline scale choices, from 60 minutes down to 1 minute, each
 * tied to a timeline unit mode. The constructor builds the list, gives it to a TimeScaleAdapter
 * with the caller's click listener, and attaches spacing and a horizontal layout to the
 * RecyclerView found in the container. Later calls only forward to the adapter: enabling items,
 * toggling clickability, or selecting the mode that matches the timeline's current unit.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.assist;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.TimeScaleAdapter;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.TimeScaleSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滑动刻度调节
 * 例如：60分钟、30分钟…
 */
public class TimeScaleAssist {
    private String BASETAG = "TimeScaleAssist";
    private final View mContainerView;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private RecyclerView recyclerView;
    private List<TimeScaleAdapter.TimeScaleItem> timeList = new ArrayList<>();
    private TimeScaleAdapter adapter;
    private Activity mActivity;

    public TimeScaleAssist(Activity activity, View container, String deviceId, String tag, TimeScaleAdapter.OnItemClickListener itemClickListener) {
        // The caller's tag is prefixed so log output can be told apart per screen.
        BASETAG = tag + BASETAG;
        mActivity = activity;
        mContainerView = container;
        sharedPreferencesUtil = new SharedPreferencesUtil(activity, "storage");
        // Arrays.asList gives a fixed-size list in the order shown, coarsest to finest. Each label
        // is the minute count followed by the localized minute unit, so the 900 mode shows as 15
        // plus that unit.
        timeList = Arrays.asList(
                new TimeScaleAdapter.TimeScaleItem(ThingTimelineUnitMode.Mode_3600, "60" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleAdapter.TimeScaleItem(ThingTimelineUnitMode.Mode_1800, "30" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleAdapter.TimeScaleItem(ThingTimelineUnitMode.Mode_900, "15" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleAdapter.TimeScaleItem(ThingTimelineUnitMode.Mode_600, "10" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleAdapter.TimeScaleItem(ThingTimelineUnitMode.Mode_300, "5" + mActivity.getString(R.string.ipc_storage_time_scale_minute)),
                new TimeScaleAdapter.TimeScaleItem(ThingTimelineUnitMode.Mode_60, "1" + mActivity.getString(R.string.ipc_storage_time_scale_minute)));

        adapter = new TimeScaleAdapter(timeList, itemClickListener);
        recyclerView = container.findViewById(R.id.rv_time_scale);
        // The spacing is read as a dimension resource and converted to pixels, so the gap scales
        // with screen density.
        int spaceInPixels = activity.getResources().getDimensionPixelSize(R.dimen.thing_dp_6);
        recyclerView.addItemDecoration(new TimeScaleSpacingItemDecoration(spaceInPixels, true));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    public void onDestroy() {
    }

    public void setAdapterClickable(boolean clickable) {
        adapter.setItemClickable(clickable);
    }

    public void setEnableTimerScale(boolean enable) {
        adapter.setAllItemsEnabled(enable);
    }

    /**
     * Marks the item whose mode equals unitMode as selected, then asks the adapter to scroll the
     * list so that item can be seen.
     */
    public void setTimerBarUnitMode(ThingTimelineUnitMode unitMode) {
        adapter.setSelectedValue(unitMode);
        adapter.scrollToSelected(recyclerView);
    }
}
