/*
 * Adapter for the playback list of recorded time pieces. Each row shows a start time and a
 * thumbnail loaded through ImageLoaderImpl. Thumbnails are fetched only after the first video
 * frame has arrived and while the list is not scrolling; otherwise rows get a cached image or a
 * placeholder, and a refresh after scrolling stops starts the downloads. The adapter also keeps a
 * selected piece in step with the playing timestamp, found by binary search, and scrolls to it
 * unless the user is touching the list, in which case a 10 second timer brings it back.
 * selectedPoint, lastPosition, touchScrolling and the scroll flags are state shared by the binding
 * and scrolling code.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.sdk.R;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.RecyclerScrollListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.imageloader.ImageLoader;
import com.calverex.smart.ipc.camera.panel.ui.storage.imageloader.ImageLoaderImpl;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BitmapUtils;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlaybackEventListAdapter extends RecyclerView.Adapter<PlaybackEventListAdapter.ViewHolder>
        implements RecyclerScrollListener.ScrollStateListener {
    private static final String TAG = "[PLAYBACK]PlaybackEventListAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TimePieceBean> mTimeRangeList;
    private String mDevId;
    private HandlerUtil handlerUtil = new HandlerUtil();
    /**
     * Fixed 16:9 thumbnail ratio, used only by resize for the rotated flip modes.
     */
    private float whRatio = (float) 16 / 9;
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    /**
     * Set by onRecvFirstFrame and never cleared in this class. Until it is set, every bind shows
     * only cached images or placeholders.
     */
    boolean recvFirstFrame = false;
    /**
     * Follows the RecyclerView scroll state: true for any state other than idle.
     */
    boolean isScrolling = false;
    private RecyclerView recyclerView;
    private String mEncryptKey;
    private Drawable mPlaceholderDrawable;
    private CameraPostprocessor postprocessor = new CameraPostprocessor();
    private final ImageLoaderImpl mImageLoader;
    private IPlayBackPresenter mPresenter;

    private SelectedPoint selectedPoint;//当前选中位置

    /**
     * Passed to CenterLayoutManager.smoothScrollToPosition as a start position and replaced by
     * what that call returns.
     */
    int lastPosition = 0;//列表最后或第一个元素

    /**
     * True while the user drives the list. It stops the automatic scroll to the selection.
     */
    private boolean touchScrolling = false;//是否在滑动中

    public PlaybackEventListAdapter(Context context, RecyclerView recycleView, String devId,
                                    OnItemClickListener listener, IPlayBackPresenter iPlayBackPresenter) {
        this.mContext = context;
        this.mTimeRangeList = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
        this.mDevId = devId;
        this.recyclerView = recycleView;

        // One listener receives both scroll and touch events and reports back through
        // onScrollState.
        RecyclerScrollListener scrollListener = new RecyclerScrollListener(this);
        recycleView.addOnScrollListener(scrollListener);
        recycleView.setOnTouchListener(scrollListener);
        mPresenter = iPlayBackPresenter;
        mImageLoader = new ImageLoaderImpl(iPlayBackPresenter.getP2PCamera());

        synchronized (this) {
            mOnItemClickListener = listener;
        }
        // Decoded once and shared as both the placeholder and the failure image for every row.
        Bitmap bmp = BitmapUtils.decodeSampledBitmapFromFile(context, R.drawable.ipc_image, 200, 200);
        mPlaceholderDrawable = new BitmapDrawable(context.getResources(), bmp);

        initScrollListener();
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (!isScrolling && recvFirstFrame) { //滑动停止时，如果有第一帧，开始加载图片
                    // The 100 ms delay and the second check skip the refresh if scrolling started
                    // again in between. The refresh rebinds rows with justPlaceholder false, so
                    // their thumbnails download.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (!isScrolling && recvFirstFrame) { //滑动停止时，刷新视图
                            notifyDataSetChanged();
                        }
                    }, 100L);
                }
            }
        });
    }

    /**
     * Negative positions, such as a missing selection, are ignored. A pending return-to-selection
     * timer is cancelled, and the full refresh redraws the highlight that setBtStatus applies.
     */
    private void smoothScrollToPosition(int position) {
        L.i(TAG, "smoothScrollToPosition" + position);
        if (position >= 0) {
            handlerUtil.cancelAction(1);
            CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
            lastPosition = layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), lastPosition, position);
            notifyDataSetChanged();
        }
    }

    /**
     * 二分法查找列表中是否存在包含当前时间戳区间
     *
     * @return 存在返回对应 SelectedPoint，否则返回 null
     */
    public SelectedPoint binarySearch(@NonNull List<TimePieceBean> list, long time) {
        int left = 0;
        int right = list.size() - 1;
        while (left <= right) {
            int mid = (left + right) / 2;

            int startTime = list.get(mid).getStartTime();
            int endTime = list.get(mid).getEndTime();
            // A piece whose end is before its start becomes empty, so it can never match and the
            // search just moves past it.
            if (endTime < startTime) {
                endTime = startTime;
            }

            // Intervals are half-open: start is included, end is not.
            if (time >= startTime && time < (endTime)) {
                return new SelectedPoint(mid, list.get(mid));
            }
            // Moving right for earlier times means the search expects the newest piece first.
            // Example: pieces [200,300), [100,200), [0,100) and time 50. Mid 1 has end 200, and 50
            // < 200, so left becomes 2. Mid 2 then matches and index 2 is returned.
            if (time < endTime) {
                left = mid + 1;
            }
            if (time >= endTime) {
                right = mid - 1;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mTimeRangeList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mTimeRangeList.get(position), position, mContext);
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(com.calverex.smart.ipc.camera.panel.ui.R.layout.camera_storage_cloud_timerange_recycle_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the row's pending thumbnail download, so its result is not forwarded to the
        // reused view.
        holder.viewRecycled();
    }


    public void onRecvFirstFrame() {
        recvFirstFrame = true;
        // With no rows there is nothing to rebind.
        if (mTimeRangeList != null && !mTimeRangeList.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollState(int state) {
        // A positive state posts, under action id 1, a return to the selected piece that runs
        // after 10 * 1000 ms. Any other state cancels that action and marks the user as scrolling.
        if (state > 0) {
            handlerUtil.postAction(1, new Runnable() {
                @Override
                public void run() {
                    touchScrolling = false;
                    CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
                    lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (selectedPoint != null) {
                        smoothScrollToPosition(selectedPoint.position);
                    }
                }
            }, 10 * 1000);
        } else {
            handlerUtil.cancelAction(1);
            touchScrolling = true;
        }
    }

    /**
     * 滚动到当前播放视频的缩略图
     */
    public void scrollSelectedPosition(TimePieceBean playTimePiece) {
        L.i(TAG, "scrollSelectedPotion,playTimePiece=" + playTimePiece);
        // A null piece leaves the selection unchanged.
        if (playTimePiece == null) {
            return;
        }
        scrollSelectedPositionByPlayTimestamp(playTimePiece.getStartTime());
    }

    /**
     * 滚动到当前播放视频的缩略图
     */
    public void scrollSelectedPositionByPlayTimestamp(long secondTimestamp) {
        // The timestamp is in seconds, the same unit as the piece start times, which update
        // multiplies by 1000 for display.
        SelectedPoint selected = binarySearch(mTimeRangeList, secondTimestamp);
        // equals compares positions only, so a timestamp inside the piece already selected does
        // nothing.
        if (selected != null && !selected.equals(selectedPoint)) {
            L.i(TAG, "scrollSelectedPotion: " + selected + " touchScrolling=" + touchScrolling);
            selectedPoint = selected;
            // While the user is touch-scrolling, the selection is only recorded. The 10 second
            // action from onScrollState scrolls to it later.
            if (!touchScrolling) {
                smoothScrollToPosition(selectedPoint.position);
            }
        }
    }


    public void setFlipType(CameraFlipMode isFlip) {
        this.flipType = isFlip;
        postprocessor.setMirror(isFlip);
    }

    public void setSelectedPosition(int position) {
        // position must be a valid index into the current list, or get throws.
        selectedPoint = new SelectedPoint(position, mTimeRangeList.get(position));
        CenterLayoutManager layoutManager = (CenterLayoutManager) recyclerView.getLayoutManager();
        // Moving toward lower indexes starts from the last visible row, and moving toward higher
        // ones from the first visible row.
        if (position < lastPosition) {
            lastPosition = layoutManager.findLastVisibleItemPosition();
        } else {
            lastPosition = layoutManager.findFirstVisibleItemPosition();
        }
        smoothScrollToPosition(selectedPoint.position);
    }

    public void updateData(List<TimePieceBean> timeRangeList, String encryptKey) {
        // A null list keeps the current rows, but the key is still replaced, even by null.
        if (timeRangeList != null) {
            mTimeRangeList.clear();
            mTimeRangeList.addAll(timeRangeList);
        }
        mEncryptKey = encryptKey;

        if (selectedPoint != null) {
            int i = 0;
            for (; i < mTimeRangeList.size(); i++) {
                // Matched by identity, so the selection survives only if the new list holds the
                // same bean object. Equal but new beans clear it.
                if (mTimeRangeList.get(i) == selectedPoint.bean) {
                    selectedPoint.position = i;
                    break;
                }
            }
            if (i >= mTimeRangeList.size()) {
                selectedPoint = null;
            }
        }

        // New data ends any touch-scroll state and drops a pending return-to-selection action.
        touchScrolling = false;
        handlerUtil.cancelAction(1);
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvStartTime;
        private final TextView mTvEventModel;
        private final DecryptImageView mSnapshot;
        private final LottieAnimationView mIvSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvStartTime = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_time_range_start_time);
            mTvEventModel = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_time_range_event_model);
            mSnapshot = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_time_range_snapshot);
            mIvSelected = itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_time_range_selected);

            //  回放列表不显示 AI 标签
            itemView.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.rv_cloud_ai_tag_icon_list).setVisibility(View.GONE);
            mTvEventModel.setVisibility(View.GONE);
        }

        /**
         * Only ROTATE90 and ROTATE270 change the size. Width is fixed and height is width divided
         * by 1 / whRatio. With 16/9, newWhRatio is 0.5625, so the 40 dp width is used; a width of
         * 120 px gives a height of 213 px.
         */
        private void resize(float whRatio, CameraFlipMode flipType, View target) {
            //旋转 调整视频尺寸
            if (flipType == CameraFlipMode.ROTATE90 ||
                    flipType == CameraFlipMode.ROTATE270) {
                float newWhRatio = 1f / whRatio;
                int maxWidth;
                if(newWhRatio > 1f){
                    maxWidth = DensityUtil.dip2px(102);
                }else {
                    maxWidth = DensityUtil.dip2px(40);
                }
                int minWidth = maxWidth;
                int height = (int) (maxWidth / newWhRatio);
                // The cast needs the thumbnail's layout params to be ConstraintLayout params.
                ViewGroup.MarginLayoutParams constraintParams = (ConstraintLayout.LayoutParams) target.getLayoutParams();
                constraintParams.width = minWidth;
                constraintParams.height = height;
                target.setLayoutParams(constraintParams);
            }
        }

        public void setBtStatus(int position, TextView eventModel,
                                TextView startTime) {
            //设置选中的 item
            if (selectedPoint != null && position == selectedPoint.position) {
                eventModel.setSelected(true);
                startTime.setSelected(true);
            } else {
                eventModel.setSelected(false);
                startTime.setSelected(false);
            }
        }

        public void update(TimePieceBean timePieceBean, int position, Context context) {
            try {
                // The start time is in seconds and is turned into milliseconds for formatting. If
                // formatting throws, the text from an earlier bind stays.
                mTvStartTime.setText(CameraTimeUtil.timeHMSFormat(timePieceBean.getStartTime() * 1000L, mDevId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            resize(whRatio, flipType, mSnapshot);

            String cachePath = IPCCameraUtils.getCachePath(context, mDevId);
            String folder = cachePath + "/" + "playback" + "/" + "storage";
            // Makes sure the download target folder exists before any download writes to it.
            new File(folder).mkdirs();
            //  正在滑动或未收到首帧时取消加载缩略图
            if (isScrolling || !recvFirstFrame) {
                // In this state loadImage below is also called with justPlaceholder true, so only
                // an already cached file or the placeholder is shown.
                mImageLoader.cancelLoad(mSnapshot);
            }
            //没有缓存时 显示占位标签
            mImageLoader.loadImage(new ImageLoader.LoadImageInfo(timePieceBean.getStartTime(),
                    timePieceBean.getEndTime(), 0, null, folder, flipType,
                    postprocessor, mPlaceholderDrawable, mPlaceholderDrawable),
                    mSnapshot,
                    isScrolling || !recvFirstFrame);


            setBtStatus(position, mTvEventModel, mTvStartTime);

            itemView.setTag(timePieceBean);
            itemView.setContentDescription("thing_ipc_sdcard_list");
            // The listener captures the bean and position of this bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(timePieceBean, position);
                    }
                }
            });
        }

        public void viewRecycled() {
            mImageLoader.cancelLoad(mSnapshot);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(TimePieceBean timeRangeBean, int position);
    }


    /**
     * Position and bean of the selected piece. updateData rewrites position when the list changes.
     */
    public class SelectedPoint {
        public int position;
        public TimePieceBean bean;

        public SelectedPoint(int position, TimePieceBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality ignores bean, which matches hashCode hashing position alone.
            return obj != null && obj instanceof SelectedPoint && ((SelectedPoint) obj).position == position;
        }

        @Override
        public int hashCode() {
            return Objects.hash(position);
        }

        @Override
        public String toString() {
            return "SelectedPoint{" +
                    "position=" + position +
                    ", bean=" + bean +
                    '}';
        }
    }

}
