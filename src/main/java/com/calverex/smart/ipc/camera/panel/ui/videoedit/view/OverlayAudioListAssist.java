/*
 * Drives two bottom popups for choosing a video's soundtrack: a two-column list of overlay audio
 * tracks with on/off toggles for overlay and original audio, and a volume panel with one slider
 * per source. Each popup is built on its first show and then reused. The presenter holds the real
 * enable flags, volumes, downloads and list fetch, and this class mirrors that state into the
 * views. setData turns fetched beans into items and refreshes the grid, and a failed fetch empties
 * it so a tappable retry text appears. Showing the volume panel hides the list, and dismissing the
 * panel reopens the list.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;

import java.util.ArrayList;
import java.util.List;

public class OverlayAudioListAssist {

    private static final String TAG = "OverlayAudioListAssist";

    private final OnAudioSetListener mAudioSetListener;

    /**
     * One selectable track. index is its 1-based position from setData, path is the local cache
     * file it is downloaded to, and url is the remote source.
     */
    public static class OverlayAudioItem {

        public int index;

        public String name;

        public String path;

        public String url;

        /**
         * The argument order differs from the field order: originUrl is stored in url and savePath
         * is stored in path.
         */
        public OverlayAudioItem(int index, String name, String originUrl, String savePath) {
            this.index = index;
            this.name = name;
            this.path = savePath;
            this.url = originUrl;
        }

        @NonNull
        @Override
        public String toString() {
            return "OverlayAudioItem{" +
                    "index=" + index +
                    ", name='" + name + '\'' +
                    ", path='" + path + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    private PopupWindow mOverlayAudioListPopupWindow;

    private TextView mOverlayAudio;

    private TextView mOriginAudio;

    private TextView mTvOverlayAudioListError;

    private RecyclerView mRecyclerView;

    private PopupWindow mAudioVolumePopupWindow;

    private SeekBar mOriginAudioVolumeSeekBar;

    private SeekBar mOverlayAudioVolumeSeekBar;

    private TextView mtvOriginAudioVolume;

    private TextView mtvOverlayAudioVolume;

    private OverlayAudioListAdapter mOverlayAudioListAdapter;

    /**
     * Replaced wholesale by setData and setFetchOverlayAudioListFail, never edited in place, so
     * the adapter always receives a complete list.
     */
    private List<OverlayAudioItem> mData = new ArrayList<>();

    private Context mContext;

    /**
     * Saved on each list show, so the volume button and the volume panel's dismiss handler can
     * reopen popups against the same anchor.
     */
    private View mRootView;

    private IVideoEditPresenter mPresenter;

    /**
     * True from list popup creation until the first dismiss. While it is set, both showing the
     * list and receiving data pick the first track, so a list that arrives after the popup opens
     * still gets a default choice.
     */
    private boolean mFirstShowOverlayAudioPopup;

    /**
     * Asked on every show and every tap of the original-audio toggle rather than cached, so a
     * changed answer is reflected the next time a popup opens.
     */
    public interface OnAudioSetListener {

        boolean hasOriginAudio();
    }

    public OverlayAudioListAssist(Context context, IVideoEditPresenter presenter, OnAudioSetListener onAudioSetListener) {
        mFirstShowOverlayAudioPopup = false;
        mPresenter = presenter;
        mAudioSetListener = onAudioSetListener;
        mContext = context;
        mData = new ArrayList<>();
    }

    private void createAudioVolumePopup(Context context) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.video_edit_popwnd_audio_volume,
                null);

        // The window is full screen, and the layout's outside view catches taps to close it.
        // Turning clipping off lets it extend past the screen edges.
        mAudioVolumePopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mAudioVolumePopupWindow.setClippingEnabled(false);
        mAudioVolumePopupWindow.setOutsideTouchable(true);
        mAudioVolumePopupWindow.setFocusable(true);
        mAudioVolumePopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Closing the volume panel always brings the list back, so the panel behaves like a
        // sub-page of the list.
        mAudioVolumePopupWindow.setOnDismissListener(() ->
                showOverlayAudioPopup(mContext, mRootView));
        mOriginAudioVolumeSeekBar = contentView.findViewById(R.id.audio_volume_seekbar_origin_audio_volume);
        mOverlayAudioVolumeSeekBar = contentView.findViewById(R.id.audio_volume_seekbar_overlay_audio_volume);

        mtvOriginAudioVolume = contentView.findViewById(R.id.audio_volume_tv_origin_audio_volume_value);
        mtvOverlayAudioVolume = contentView.findViewById(R.id.audio_volume_tv_overlay_audio_volume_value);

        contentView.findViewById(R.id.audio_volume_view_outside)
                .setOnClickListener(v -> dismissAudioVolumePopup());

        mOriginAudioVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the label here. The programmatic setProgress in
                // showAudioVolumePopup writes the label itself.
                if (fromUser) {
                    mtvOriginAudioVolume.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The presenter is told only once, when the finger lifts, as a fraction: progress
                // 75 becomes 0.75f.
                mPresenter.setOriginAudioVolume(seekBar.getProgress() / 100.0f);
            }
        });

        mOverlayAudioVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mtvOverlayAudioVolume.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPresenter.setOverlayAudioVolume(seekBar.getProgress() / 100.0f);
            }
        });
    }

    public void showAudioVolumePopup(Context context, View rootView) {
        if (mAudioVolumePopupWindow == null) {
            createAudioVolumePopup(context);
        }

        // Returning early avoids re-reading volumes while the user may be dragging a slider.
        if (mAudioVolumePopupWindow.isShowing()) {
            return;
        }

        // mOverlayAudioListPopupWindow is dereferenced without a null check, so the list popup
        // must already have been created.
        if (mOverlayAudioListPopupWindow.isShowing()) {
            dismissOverlayAudioPopup();
        }

        // Presenter fractions are scaled and truncated toward zero, so 0.755 becomes 75.
        mOriginAudioVolumeSeekBar.setProgress((int) (mPresenter.getOriginAudioVolume() * 100));
        mOverlayAudioVolumeSeekBar.setProgress((int) (mPresenter.getOverlayAudioVolume() * 100));

        mtvOriginAudioVolume.setText((int) (mPresenter.getOriginAudioVolume() * 100) + "%");
        mtvOverlayAudioVolume.setText((int) (mPresenter.getOverlayAudioVolume() * 100) + "%");

        // The popup is raised from the bottom by the navigation bar height, which is 0 when the
        // platform dimen is missing.
        int navigationBarHeight = getNavigationHeight(mContext);

        mAudioVolumePopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, navigationBarHeight);

        // Enabled state is applied after showing. The original slider needs both an existing track
        // and the source switched on.
        mOriginAudioVolumeSeekBar.setEnabled(mAudioSetListener.hasOriginAudio() && mPresenter.isEnableOriginAudio());
        mOverlayAudioVolumeSeekBar.setEnabled(mPresenter.isEnableOverlayAudio());

    }

    public void dismissAudioVolumePopup() {
        if (mAudioVolumePopupWindow != null && mAudioVolumePopupWindow.isShowing()) {
            mAudioVolumePopupWindow.dismiss();
        }
    }

    private void createOverlayAudioPopup(Context context) {
        // The flag is set here so the first showOverlayAudioPopup after creation selects item 0.
        mFirstShowOverlayAudioPopup = true;
        final View contentView = LayoutInflater.from(context).inflate(R.layout.video_edit_popwnd_overlay_audio_list,
                null);

        mOverlayAudioListPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mOverlayAudioListPopupWindow.setClippingEnabled(false);

        mOverlayAudioListPopupWindow.setOutsideTouchable(true);
        mOverlayAudioListPopupWindow.setFocusable(true);
        mOverlayAudioListPopupWindow.setAnimationStyle(R.style.PopupAnimation);

        mTvOverlayAudioListError = contentView.findViewById(R.id.overlay_audio_list_tv_error);
        mRecyclerView = contentView.findViewById(R.id.overlay_audio_list_rv_list);

        int spanCount = 2;

        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        mRecyclerView.setLayoutManager(manager);

        // Items get 20dp gaps, split across the two columns by SpaceItemDecoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) context.getResources().getDimension(R.dimen.thing_dp_20), spanCount));

        // Picking a track switches overlay audio on before anything else. The adapter then asks
        // for a download into the item's cache path and finally hands that path and name to the
        // presenter.
        mOverlayAudioListAdapter = new OverlayAudioListAdapter(new OverlayAudioListAdapter.OnOverlayAudioItemListener() {
            @Override
            public void onBeforeSelectOverlayAudioInfo(OverlayAudioItem item) {
                mOverlayAudio.setSelected(true);
                mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_open);
                mPresenter.enableOverlayAudio(true);
            }

            @Override
            public void onDownloadOverlayAudio(OverlayAudioItem item, VideoEditOperationCallback callback) {
                mPresenter.downloadOverlayAudio(mContext, item.url, item.path, callback);
            }

            @Override
            public void onSelectOverlayAudioInfo(OverlayAudioItem item) {
                mPresenter.setOverlayAudioFilePath(item.path, item.name);
            }
        });
        mRecyclerView.setAdapter(mOverlayAudioListAdapter);

        mOverlayAudio = contentView.findViewById(R.id.overlay_audio_list_overlay_audio);
        // Overlay audio starts switched on whenever the popup is built, and the presenter is told
        // immediately.
        mOverlayAudio.setSelected(true);
        mPresenter.enableOverlayAudio(true);
        mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_open);
        // Turning the toggle on selects the first track, and turning it off clears the selection
        // with -1.
        mOverlayAudio.setOnClickListener(v -> {
            mOverlayAudio.setSelected(!mOverlayAudio.isSelected());
            mPresenter.enableOverlayAudio(mOverlayAudio.isSelected());
            if (mOverlayAudio.isSelected()) {
                mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_open);
                mOverlayAudioListAdapter.selectItem(0);
            } else {
                mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_close);
                mOverlayAudioListAdapter.selectItem(-1);
            }
        });

        mOriginAudio = contentView.findViewById(R.id.overlay_audio_list_origin_audio);
        // The original toggle always starts selected. Its text, icon and presenter flag depend on
        // whether the video has an original track.
        mOriginAudio.setSelected(true);
        if (mAudioSetListener.hasOriginAudio()) {
            mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_open);
            mPresenter.enableOriginAudio(true);
            mOriginAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_edit_item_origin_audio_selector, 0, 0);
        } else {
            mOriginAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_edit_origin_audio_none, 0, 0);
            mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_nonexistent);
            mPresenter.enableOriginAudio(false);
        }
        mOriginAudio.setOnClickListener(v -> {
            // With no original track, a tap only shows a toast and leaves every state unchanged.
            if (!mAudioSetListener.hasOriginAudio()) {
                CameraToastUtil.shortToast(mContext, R.string.ipc_video_edit_origin_audio_nonexistent_tip);
                return;
            }
            mOriginAudio.setSelected(!mOriginAudio.isSelected());
            mPresenter.enableOriginAudio(mOriginAudio.isSelected());
            if (mOriginAudio.isSelected()) {
                mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_open);
            } else {
                mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_close);
            }
        });


        contentView.findViewById(R.id.overlay_audio_list_set_volume)
                .setOnClickListener(v -> showAudioVolumePopup(mContext, mRootView));

        contentView.findViewById(R.id.overlay_audio_list_v_outside)
                .setOnClickListener(v -> dismissOverlayAudioPopup());

        mTvOverlayAudioListError.setOnClickListener(v -> {
            mPresenter.fetchOverlayAudioList();
        });
    }

    /**
     * Looks up the platform's "navigation_bar_height" dimen by name and returns its pixel size, or
     * 0 if the resource id is not found. The value is read whether or not a bar is visible.
     */
    private static int getNavigationHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public void showOverlayAudioPopup(Context context, View rootView) {
        if (mOverlayAudioListPopupWindow == null) {
            createOverlayAudioPopup(context);
        }

        if (mOverlayAudioListPopupWindow.isShowing()) {
            return;
        }

        // The anchor is stored only after the already-showing check, so a repeated call cannot
        // replace it while the popup is open.
        mRootView = rootView;

        // Text and icon are refreshed on every show because hasOriginAudio may have changed. The
        // selected state is kept as the user left it.
        if (mAudioSetListener.hasOriginAudio()) {
            mOriginAudio.setText(mOriginAudio.isSelected() ? R.string.ipc_video_edit_origin_audio_open
                    : R.string.ipc_video_edit_origin_audio_close);
            mOriginAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_edit_item_origin_audio_selector, 0, 0);
        } else {
            mOriginAudio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.video_edit_origin_audio_none, 0, 0);
            mOriginAudio.setText(R.string.ipc_video_edit_origin_audio_nonexistent);
        }

        updateOverlayUI();

        if (mFirstShowOverlayAudioPopup) {
            L.i(TAG, "showOverlayAudioPopup, first show, select first item");
            mOverlayAudioListAdapter.selectItem(0);
        }

        int navigationBarHeight = getNavigationHeight(mContext);

        mOverlayAudioListPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, navigationBarHeight);
    }

    public void dismissOverlayAudioPopup() {
        // The flag is cleared even if nothing is showing, so later shows and data loads keep the
        // user's choice instead of resetting to item 0.
        mFirstShowOverlayAudioPopup = false;
        if (mOverlayAudioListPopupWindow != null && mOverlayAudioListPopupWindow.isShowing()) {
            mOverlayAudioListPopupWindow.dismiss();
        }
    }

    private void updateOverlayUI() {
        // Before the list popup exists these views are null. The data waits in mData and is
        // applied on the first show.
        if (mTvOverlayAudioListError == null || mRecyclerView == null) {
            return;
        }

        mOverlayAudioListAdapter.setData(mData);

        // An empty list shows the error text, which retries the fetch when tapped, and disables
        // the overlay toggle.
        if (mData != null && !mData.isEmpty()) {
            mTvOverlayAudioListError.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mOverlayAudio.setEnabled(true);
        } else {
            mTvOverlayAudioListError.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mOverlayAudio.setEnabled(false);
        }

        mOverlayAudioListAdapter.notifyDataSetChanged();
    }

    /**
     * Needs the list popup to have been created, because mOverlayAudio and the adapter are used
     * directly. It turns overlay audio off in the presenter and clears the selection.
     */
    public void closeOverlayAudio() {
        mOverlayAudio.setSelected(false);
        mPresenter.enableOverlayAudio(mOverlayAudio.isSelected());
        mPresenter.closeOverlayAudio();
        mOverlayAudio.setText(R.string.ipc_video_edit_overlay_audio_close);
        mOverlayAudioListAdapter.selectItem(-1);
    }

    public void fetchOverlayAudioList() {
        mPresenter.fetchOverlayAudioList();
    }

    /**
     * Needs the adapter, so the list popup must have been created first.
     */
    public void selectItem(int index) {
        mOverlayAudioListAdapter.selectItem(index);
    }

    /**
     * Builds items with 1-based indexes and cache paths of the form dir/name.mp3. For example, a
     * bean named "rain" at i = 0 becomes index 1 with path audiosDir + "/rain.mp3". Two beans with
     * the same file name share one path.
     */
    public void setData(ArrayList<VideoEditBean> arrayList) {
        String audiosDir = mPresenter.getOverlayAudioCache();

        List<OverlayAudioItem> data = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            VideoEditBean videoEditBean = arrayList.get(i);

            data.add(new OverlayAudioItem(i + 1, videoEditBean.getFileName(), videoEditBean.getFileUrl(), audiosDir + "/" + videoEditBean.getFileName() + ".mp3"));
        }
        mData = data;

        updateOverlayUI();

        // Data that arrives while the first show is still open selects the first track, just as
        // the show itself does.
        if (mFirstShowOverlayAudioPopup) {
            L.i(TAG, "setData, first show, select first item");
            selectItem(0);
        }
    }

    /**
     * An empty list makes updateOverlayUI show the retry text and hide the grid.
     */
    public void setFetchOverlayAudioListFail() {
        mData = new ArrayList<>();

        updateOverlayUI();
    }
}
