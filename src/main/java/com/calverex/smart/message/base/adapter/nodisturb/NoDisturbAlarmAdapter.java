/*
 * Shows a list of timed do-not-disturb options in a RecyclerView. Every row except the last starts
 * a one-off do-not-disturb window, and the last row cancels the current one. Each row's state
 * lives in its TemperatureBean as none, loading or done. A click marks its row loading, sets the
 * shared isLoading flag to block further clicks, and calls the presenter. The callback then
 * settles the rows after at least 300 ms on success, redraws the whole list and asks the device
 * list service to refresh.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.NodisturbSelectDevicesBean;
import com.calverex.smart.message.base.bean.TemperatureBean;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbPresenter;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NoDisturbAlarmAdapter extends RecyclerView.Adapter<NoDisturbAlarmAdapter.NoDisturbViewHolder> {

    /**
     * getItemViewType gives TYPE_CANCEL only to the last position and TYPE_ONCE_ALARM to every
     * other position.
     */
    private static final int TYPE_ONCE_ALARM = 3;
    private static final int TYPE_CANCEL = 4;

    /**
     * Rows are kept in display order. A row's index also picks the window length in the click
     * handler, and index 4 is read as the cancel row.
     */
    List<TemperatureBean> items = new ArrayList<>();

    private NoDisturbPresenter mPresenter;

    /**
     * These are the values stored through setSelected and read back in bind. NONE hides both tick
     * and spinner, LOADING shows the spinner, and DOWN shows the tick.
     */
    private static final int SELECTED_NONE = 0;
    private static final int SELECTED_LOADING = 1;
    private static final int SELECTED_DOWN = 2;

    /**
     * Holds the index of the row that showed the tick before a cancel request, so a failed request
     * can restore it. It starts at 4 and keeps its last value when no row was ticked.
     */
    Integer beforeSelect = 4;
    /**
     * True while a request from this adapter is in flight. Both click handlers return at once
     * while it is set, so the adapter sends one request at a time.
     */
    boolean isLoading = false;

    Context context;

    public NoDisturbAlarmAdapter(Context context, NoDisturbPresenter presenter) {
        this.context = context;
        this.mPresenter = presenter;
    }

    /**
     * Returns the local time hoursToAdd hours from now as yyyy-MM-dd HH:mm. Calendar.add carries
     * into the date, so 23:30 plus 3 hours gives the next day at 02:30.
     */
    public static String addHoursToCurrentTime(int hoursToAdd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.HOUR_OF_DAY, hoursToAdd);

        return sdf.format(calendar.getTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five rows, positions 0 to 3 are one-off alarms and 4 is cancel. An empty list
        // matches no position.
        if (position == getItemCount() - 1) {
            return TYPE_CANCEL;
        } else {
            return TYPE_ONCE_ALARM;
        }
    }

    public void updateList(List<TemperatureBean> newData) {
        // Copies first so that passing items itself does not empty the list at clear. No change is
        // notified here, so rows redraw only after a later notify call.
        List<TemperatureBean> tempData = new ArrayList<>(newData);
        items.clear();
        items.addAll(tempData);
    }

    @Override
    public void onBindViewHolder(@NonNull NoDisturbViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Only the first row gets top corners and only the last gets bottom corners. A single row
        // takes the top shape because the first branch wins.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
        } else if (position == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
        } else {
            holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
        }

        TemperatureBean item = items.get(position);
        holder.textView.setText(item.getLabel());
        // bind sets the tick or spinner from the bean's stored state, so every
        // notifyDataSetChanged below redraws all rows from items.
        holder.bind(item);
        switch (viewType) {
            case TYPE_ONCE_ALARM:
                // The handler uses position as it was bound, while the callbacks below re-read
                // holder.getAdapterPosition() at the moment they run.
                holder.itemView.setOnClickListener(v -> {
                    if (isLoading) return;
                    // Marks the tapped row loading and clears every other row, the cancel row
                    // included, before the request is sent.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).setSelected(SELECTED_LOADING);
                        } else {
                            items.get(i).setSelected(0);
                        }
                    }
                    isLoading = true;
                    notifyDataSetChanged();

                    NodisturbSelectDevicesBean selectDevicesBean = new NodisturbSelectDevicesBean();
                    // Applies the window to all devices, and the bean is sent as a JSON string.
                    selectDevicesBean.setAllDevIds(true);
                    String nonDisturbParams = JSON.toJSONString(selectDevicesBean);

                    int hoursToAdd;

                    // The row index picks the window length: 0 gives 1 hour, 1 gives 3, 2 gives
                    // 12, and 3 or any higher index gives 24.
                    switch (position) {
                        case 0:
                            hoursToAdd = 1;
                            break;
                        case 1:
                            hoursToAdd = 3;
                            break;
                        case 2:
                            hoursToAdd = 12;
                            break;
                        case 3:
                        default:
                            hoursToAdd = 24;
                            break;
                    }
                    // Taken before the request so the success path can keep the spinner up for at
                    // least 300 ms.
                    long startTime = System.currentTimeMillis();
                    // The end time comes from addHoursToCurrentTime, while the start time comes
                    // from NotificationSettingUtil.
                    mPresenter.addOnceNodisturbAlarm(NotificationSettingUtil.getCurrentTime(), addHoursToCurrentTime(hoursToAdd), nonDisturbParams, new IBooleanCallback() {
                        @Override
                        public void onError(String code, String error) {
                            isLoading = false;
                            // On failure only the tapped row is reset. The other rows stay as the
                            // click left them, which is all cleared.
                            items.get(holder.getAdapterPosition()).setSelected(SELECTED_NONE);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccess() {
                            long endTime = System.currentTimeMillis();
                            long delay = endTime - startTime;
                            long minDelay = 300;
                            // Waits whatever remains of 300 ms. A reply after 120 ms waits 180 ms
                            // more, and a reply after 500 ms gives a negative difference that
                            // Math.max turns into 0.
                            new Handler().postDelayed(() -> {
                                isLoading = false;
                                for (int i = 0; i < items.size(); i++) {
                                    if (i == holder.getAdapterPosition()) {
                                        items.get(i).setSelected(SELECTED_DOWN);
                                    } else {
                                        items.get(i).setSelected(SELECTED_NONE);
                                    }
                                }
                                notifyDataSetChanged();
                                AbsDeviceListService absDeviceListService = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
                                // Refreshes the device list only when the service, its external
                                // config and its refresh action are all present. Otherwise this
                                // step is skipped.
                                if (absDeviceListService != null && absDeviceListService.getExternalDeviceListConfig() != null && absDeviceListService.getExternalDeviceListConfig().getRefreshAction() != null) {
                                    absDeviceListService.getExternalDeviceListConfig().getRefreshAction().startRefresh(true, false);
                                }
                            }, Math.max(minDelay - delay, 0));
                        }
                    });
                });
                break;
            case TYPE_CANCEL:
                holder.itemView.setOnClickListener(v -> {
                    if (isLoading) return;
                    // Cancel does nothing when the stored one-off id reads as 0. That same stored
                    // id is what the request below removes.
                    if (ThingSecurityUserSharePreferenceUtil.getLong(NoDisturbPresenter.KEY_ONCE_NODISTURB_ID) == 0) return;
                    // Also ignored when row 4 is not in state NONE, so a cancel already shown as
                    // done or loading is not sent again. This check expects at least five rows.
                    if (items.get(4).isSelected() != SELECTED_NONE) return;
                    isLoading = true;
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).setSelected(SELECTED_LOADING);
                        } else {
                            // Remembers which row held the tick so onError can put it back. If no
                            // row did, beforeSelect keeps its earlier value.
                            if (items.get(i).isSelected() == SELECTED_DOWN) {
                                beforeSelect = i;
                            }
                            items.get(i).setSelected(SELECTED_NONE);
                        }
                    }

                    long start = System.currentTimeMillis();
                    notifyDataSetChanged();
                    mPresenter.removeOnceNodisturb(ThingSecurityUserSharePreferenceUtil.getLong(NoDisturbPresenter.KEY_ONCE_NODISTURB_ID), new IBooleanCallback() {
                        @Override
                        public void onError(String code, String error) {
                            isLoading = false;
                            // Rolls back: the cancel row is cleared, the remembered row is ticked
                            // again, and a failure toast is shown.
                            items.get(holder.getAdapterPosition()).setSelected(SELECTED_NONE);
                            items.get(beforeSelect).setSelected(SELECTED_DOWN);
                            notifyDataSetChanged();
                            ToastUtil.shortToast(context, context.getString(com.calverex.smart.base.R.string.fail));
                        }

                        @Override
                        public void onSuccess() {
                            long end = System.currentTimeMillis();
                            long delay = end - start;
                            long minDelay = 300;
                            new Handler().postDelayed(() -> {
                                isLoading = false;
                                for (int i = 0; i < items.size(); i++) {
                                    // Success ticks index 4 as the cancel row and clears the rest,
                                    // whatever the holder's position.
                                    if (i == 4) {
                                        items.get(i).setSelected(SELECTED_DOWN);
                                    } else {
                                        items.get(i).setSelected(SELECTED_NONE);
                                    }
                                }
                                notifyDataSetChanged();
                                AbsDeviceListService absDeviceListService = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
                                if (absDeviceListService != null && absDeviceListService.getExternalDeviceListConfig() != null && absDeviceListService.getExternalDeviceListConfig().getRefreshAction() != null) {
                                    absDeviceListService.getExternalDeviceListConfig().getRefreshAction().startRefresh(true, false);
                                }
                            }, Math.max(minDelay - delay, 0));
                        }
                    });
                });
                break;
        }
    }

    @NonNull
    @Override
    public NoDisturbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_activity_nodisturb_item_option, parent, false);
        return new NoDisturbViewHolder(view);
    }

    /**
     * Holds the title, tick and spinner views of one row, which bind switches by the bean's
     * selection state.
     */
    public static class NoDisturbViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView tickIcon;
        ProgressBar loading;

        public NoDisturbViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvTitle);
            tickIcon = itemView.findViewById(R.id.ivSelector);
            loading = itemView.findViewById(R.id.pbLoading);
        }

        public void bind(TemperatureBean item) {
            if (item.isSelected() == SELECTED_LOADING) {
                tickIcon.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
            } else if (item.isSelected() == SELECTED_DOWN) {
                tickIcon.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            } else {
                tickIcon.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }
        }
    }
}
