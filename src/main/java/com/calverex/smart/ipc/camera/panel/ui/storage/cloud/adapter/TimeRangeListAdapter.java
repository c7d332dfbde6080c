package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud tab's list of recorded time ranges of the chosen day: start time (in the camera's
 * zone) and snapshot per row; the playing range is highlighted and scrolled to.
 */
public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onClick(TimeRangeBean bean, int position);
    }

    private final Activity mActivity;
    private final RecyclerView mRecyclerView;
    private final String mDevId;
    private final OnItemClickListener mListener;
    private final ICameraCloudPresenter mPresenter;
    private final List<TimeRangeBean> mList = new ArrayList<>();
    private String mEncryptKey;
    private String mSelectedAICodes;
    private CameraFlipMode mFlipType = CameraFlipMode.CLOSE;
    private int mSelectedPosition = -1;

    public TimeRangeListAdapter(Activity activity, RecyclerView recyclerView, String devId, OnItemClickListener listener,
                                ICameraCloudPresenter presenter) {
        this.mActivity = activity;
        this.mRecyclerView = recyclerView;
        this.mDevId = devId;
        this.mListener = listener;
        this.mPresenter = presenter;
    }

    public void setFlipType(CameraFlipMode flipType) {
        mFlipType = flipType;
    }

    public void setSelectedAICodes(String codes) {
        mSelectedAICodes = codes;
    }

    public void updateData(List<TimeRangeBean> list, String encryptKey) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mEncryptKey = encryptKey;
        notifyDataSetChanged();
    }

    public List<TimeRangeBean> getData() {
        return mList;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /** Highlights and scrolls to the range that holds the time (seconds); none holds it: unchanged. */
    public void scrollSelectedPosition(long secondTimestamp) {
        for (int i = 0; i < mList.size(); i++) {
            TimeRangeBean bean = mList.get(i);
            if (secondTimestamp >= bean.getStartTime() && secondTimestamp <= bean.getEndTime()) {
                setSelectedPosition(i);
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.camera_storage_cloud_timerange_recycle_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TimeRangeBean bean = mList.get(position);
        holder.startTime.setText(CameraTimeUtil.timeHMSFormat(bean.getStartTime() * 1000L, mDevId));
        holder.startTime.setSelected(position == mSelectedPosition);
        if (holder.snapshot != null && bean.getSnapshotUrl() != null) {
            if (TextUtils.isEmpty(mEncryptKey)) {
                holder.snapshot.setImageURI(bean.getSnapshotUrl());
            } else {
                holder.snapshot.setImageURI(bean.getSnapshotUrl(), mEncryptKey.getBytes());
            }
        } else if (holder.snapshot != null) {
            holder.snapshot.setImageURI((String) null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(bean, holder.getAdapterPosition());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView startTime;
        final DecryptImageView snapshot;

        public ViewHolder(View itemView) {
            super(itemView);
            startTime = itemView.findViewById(R.id.tv_time_range_start_time);
            snapshot = itemView.findViewById(R.id.iv_time_range_snapshot);
        }
    }
}
