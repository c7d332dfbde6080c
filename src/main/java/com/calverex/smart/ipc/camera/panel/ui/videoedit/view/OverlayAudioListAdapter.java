package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The overlay audio grid: number and name per track. Selecting a track switches overlay audio on,
 * downloads the track into its cache file when it is not there yet, then hands it on.
 */
public class OverlayAudioListAdapter extends RecyclerView.Adapter<OverlayAudioListAdapter.OverlayAudioHolder> {
    private static final String TAG = "OverlayAudioListAdapter";

    public interface OnOverlayAudioItemListener {
        void onBeforeSelectOverlayAudioInfo(OverlayAudioListAssist.OverlayAudioItem item);

        void onDownloadOverlayAudio(OverlayAudioListAssist.OverlayAudioItem item, VideoEditOperationCallback callback);

        void onSelectOverlayAudioInfo(OverlayAudioListAssist.OverlayAudioItem item);
    }

    private final OnOverlayAudioItemListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OverlayAudioListAssist.OverlayAudioItem> mData = new ArrayList<>();
    /** Index into the list; -1 means no track. */
    private int mSelectedPosition = -1;

    public OverlayAudioListAdapter(OnOverlayAudioItemListener listener) {
        mListener = listener;
    }

    /** The caller refreshes the list afterwards. */
    public void setData(List<OverlayAudioListAssist.OverlayAudioItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /** Selects the track at index; -1 (or an index outside the list) only clears the selection. */
    public void selectItem(int index) {
        mSelectedPosition = index;
        notifyDataSetChanged();
        if (index < 0 || index >= mData.size()) {
            return;
        }
        final OverlayAudioListAssist.OverlayAudioItem item = mData.get(index);
        mListener.onBeforeSelectOverlayAudioInfo(item);
        if (new File(item.path).exists()) {
            mListener.onSelectOverlayAudioInfo(item);
            return;
        }
        mListener.onDownloadOverlayAudio(item, new VideoEditOperationCallback() {
            @Override
            public void onSuccess(Object data) {
                mMainHandler.post(() -> {
                    // A track chosen meanwhile wins over this download.
                    if (mSelectedPosition == index && mSelectedPosition < mData.size() && mData.get(index) == item) {
                        mListener.onSelectOverlayAudioInfo(item);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, Object data) {
                L.e(TAG, "download overlay audio fail, " + errorCode + "," + errorMsg + "," + item);
                mMainHandler.post(() -> {
                    // Clear the failed track so that tapping it again retries the download.
                    if (mSelectedPosition == index && mSelectedPosition < mData.size() && mData.get(index) == item) {
                        selectItem(-1);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public OverlayAudioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_edit_overlay_audio_item, parent, false);
        return new OverlayAudioHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OverlayAudioHolder holder, int position) {
        OverlayAudioListAssist.OverlayAudioItem item = mData.get(position);
        holder.index.setText(String.valueOf(item.index));
        holder.name.setText(item.name);
        holder.itemView.setSelected(position == mSelectedPosition);
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION || current == mSelectedPosition) {
                return;
            }
            selectItem(current);
        });
    }

    public static class OverlayAudioHolder extends RecyclerView.ViewHolder {
        TextView index;
        TextView name;

        public OverlayAudioHolder(@NonNull View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.video_edit_rv_item_tv_index);
            name = itemView.findViewById(R.id.video_edit_rv_item_tv_name);
        }
    }
}
