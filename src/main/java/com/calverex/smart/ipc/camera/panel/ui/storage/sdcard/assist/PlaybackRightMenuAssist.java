/*
 * Shows a popup menu under an anchor view with record-settings, download and delete entries, over
 * a dim overlay added to the activity's content frame. showRightMenu locks the screen orientation
 * and builds the overlay and popup. Which entries are visible depends on support flags,
 * share-control permission and cloud mode, and download and delete are enabled only when allowed
 * and not already running. setEnableDownload and setEnableDelete re-apply the enabled state while
 * the menu shows, and setDownloading and setDeleting pass the busy state to the listener given to
 * the last showRightMenu call. Call setSupportDownload before showRightMenu, or the download and
 * delete entries stay hidden.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

public class PlaybackRightMenuAssist {
    private static final String TAG = "[PLAYBACK]PlaybackRightMenuAssist";

    /**
     * One action per menu entry, passed to MenuItemClick when that entry is tapped.
     */
    public enum MenuItemClickAction {
        ACTION_RIGHT_MENU_ID_SDCARD_SET,
        ACTION_RIGHT_MENU_ID_DOWNLOAD,
        ACTION_RIGHT_MENU_ID_DELETE
    }

    public interface MenuItemClick {
        void onMenuItemClick(MenuItemClickAction items);
    }

    /**
     * Receives both busy flags together each time setDownloading or setDeleting is called,
     * whichever one changed.
     */
    public interface DownOrDeleteVideoStatusListener {
        void onDownOrDeleteVideoStatus(boolean isDownloading, boolean isDeleting);
    }
    /**
     * Set by showRightMenu and cleared by dismissRightMenu; overlay and parentLayout follow the
     * same lifetime.
     */
    private PopupWindow popupWindow;

    /**
     * These enable flags are combined with the support flags and the busy flags below, so an entry
     * is enabled only when all three allow it.
     */
    private boolean mEnableDownload = true; // 是否允许下载
    private boolean mEnableDelete = true; // 是否允许删除
    // 是否正在下载
    private boolean mDownloading = false;
    // 是否正在删除
    private boolean mDeleting = false;
    // 是否支持下载按键
    private boolean isSupportDownload;
    // 是否支持按天删除功能
    private boolean isSupportDeleteByDay;

    /**
     * Dim layer behind the popup inside the content frame; tapping it dismisses the menu.
     */
    private View overlay;
    private FrameLayout parentLayout;

    private MenuItemClick mMenuItemClick;
    private DownOrDeleteVideoStatusListener mDownOrDeleteVideoStatusListener;

    //是否有共享控制权限
    private boolean mHasShareControlPermission = false;

    private final Activity mActivity;
    private final IPlayBackPresenter mPresenter;

    /**
     * Used as the overlay width, not for popup placement.
     */
    private final int mScreenWidth;

    public PlaybackRightMenuAssist(@NonNull Activity activity, @NonNull IPlayBackPresenter presenter, int screenWidth) {
        mActivity = activity;
        mPresenter = presenter;
        mScreenWidth = screenWidth;
    }

    /**
     * Reports the action first and then closes the menu, so every entry tap both notifies and
     * dismisses.
     */
    private void clickMenuItem(MenuItemClickAction action) {
        if (mMenuItemClick != null) {
            mMenuItemClick.onMenuItemClick(action);
        }
        dismissRightMenu();
    }

    /**
     * A disabled view is drawn at half opacity. Null views are skipped, but the varargs array
     * itself must not be null.
     */
    private void setChildEnabled(boolean enabled, @Nullable View... childView) {
        for (View view : childView) {
            if (view != null) {
                view.setEnabled(enabled);
                view.setAlpha(enabled ? 1f : 0.5f);
            }
        }
    }

    /**
     * 关闭设置菜单
     */
    public void dismissRightMenu() {
        // Does nothing unless the popup is showing. dismiss() also runs the dismiss listener,
        // which may already have removed the overlay; the parent check keeps the second removal
        // harmless. The fields are then nulled so the next showRightMenu builds fresh views.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (overlay.getParent() != null) {
                parentLayout.removeView(overlay);
            }
            overlay = null;
            parentLayout = null;
            popupWindow = null;
        }
    }

    public boolean isDeleting() {
        return mDeleting;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    /**
     * 是否显示右边设置菜单
     */
    public boolean isShowingRightMenu() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Delegates to the presenter; showRightMenu uses it to decide whether the settings entry
     * appears.
     */
    public boolean isSupportRecordSet() {
        return mPresenter.isSupportRecordSet();
    }

    /**
     * 设置是否正在删除
     *
     * @param deleting 是否正在删除
     */
    public void setDeleting(boolean deleting) {
        // Only the flag and the listener are updated; the delete entry's enabled state is
        // recomputed only when the menu is shown or setEnableDelete runs. Before any showRightMenu
        // call there is no listener.
        mDeleting = deleting;
        L.i(TAG, "setDeleting," + mDeleting);
        if (null != mDownOrDeleteVideoStatusListener) {
            mDownOrDeleteVideoStatusListener.onDownOrDeleteVideoStatus(mDownloading, mDeleting);
        }
    }

    /**
     * @param downloading 是否正在下载
     */
    public void setDownloading(boolean downloading) {
        mDownloading = downloading;
        L.i(TAG, "setDownloading," + mDownloading);
        if (null != mDownOrDeleteVideoStatusListener) {
            mDownOrDeleteVideoStatusListener.onDownOrDeleteVideoStatus(mDownloading, mDeleting);
        }
    }

    /**
     * @param enableDelete 是否可以删除
     */
    public void setEnableDelete(boolean enableDelete) {
        L.i(TAG, "setEnableDelete=" + enableDelete);
        mEnableDelete = enableDelete;
        // Example: support true, enable true, mDeleting true makes the entry disabled at alpha
        // 0.5.
        if (popupWindow != null && popupWindow.isShowing()) {
            setChildEnabled(isSupportDeleteByDay && mEnableDelete && !mDeleting, popupWindow.getContentView().findViewById(R.id.tv_storage_cloud_delete));
        }
    }

    /**
     * @param enableDownload 是否可以下载
     */
    public void setEnableDownload(boolean enableDownload) {
        L.i(TAG, "setEnableDownload=" + enableDownload);
        mEnableDownload = enableDownload;
        if (popupWindow != null && popupWindow.isShowing()) {
            setChildEnabled(isSupportDownload && mEnableDownload && !mDownloading, popupWindow.getContentView().findViewById(R.id.tv_storage_cloud_download));
        }
    }

    /**
     * 设置下载, 删除是否支持
     */
    public void setSupportDownload(boolean supportDownload, boolean supportDeleteByDay) {
        L.i(TAG, "setSupportDownload, supportDownload=" + supportDownload + ",supportDeleteByDay=" + supportDeleteByDay);
        // Only stores the flags; a menu that is already showing keeps its current entry
        // visibility.
        isSupportDownload = supportDownload;
        isSupportDeleteByDay = supportDeleteByDay;
    }

    public void showRightMenu(@NonNull View anchor, boolean hasShareControlPermission,
                              boolean isCloudMode, @NonNull MenuItemClick menuItemClick, @NonNull DownOrDeleteVideoStatusListener downOrDeleteVideoStatusListener) {
        // The permission is stored even when the menu is already showing, but the early return
        // below leaves the visible entries unchanged.
        mHasShareControlPermission = hasShareControlPermission;
        L.i(TAG, "showRightMenu,mHasShareControlPermission=" + mHasShareControlPermission);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Stays locked after the popup closes if a download or delete is running (see the dismiss
        // listener).
        ScreenOrientationHelper.lockScreenOrientation(mActivity);

        this.mMenuItemClick = menuItemClick;

        this.mDownOrDeleteVideoStatusListener = downOrDeleteVideoStatusListener;

        // Anchor position in window coordinates, the same space showAtLocation uses.
        int[] locations = new int[2];
        anchor.getLocationInWindow(locations);
        int x = locations[0];
        int y = locations[1];
        overlay = new View(mActivity);
        overlay.setBackgroundColor(Color.parseColor("#B3000000"));
        // The overlay is mScreenWidth wide and as tall as the content frame.
        overlay.setLayoutParams(new ViewGroup.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        parentLayout = mActivity.findViewById(android.R.id.content);
        parentLayout.addView(overlay);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.camera_storage_playback_popwnd_menu, null);
        // The settings entry is hidden in cloud mode or without record-set support. Delete and
        // download each need both their support flag and share-control permission.
        view.findViewById(R.id.tv_storage_sdcard_set).setVisibility((!isCloudMode && isSupportRecordSet()) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_storage_cloud_delete).setVisibility(isSupportDeleteByDay && mHasShareControlPermission ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_storage_cloud_download).setVisibility(isSupportDownload && mHasShareControlPermission ? View.VISIBLE : View.GONE);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Measuring with UNSPECIFIED gives the popup's natural width before it is shown, which the
        // offset below needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 下行代码处理相对anchor的偏移
        int xoff = x - popupWindow.getContentView().getMeasuredWidth() + anchor.getWidth();
        // xoff lines up the popup's right edge with the anchor's right edge. For example, anchor x
        // 900, width 60 and popup width 300 give 660, so the right edge lands at 960. y puts the
        // popup just below the anchor.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, y + anchor.getHeight());
        // Enabled state is applied to the freshly inflated entries, using the current support,
        // enable and busy flags.
        setChildEnabled(isSupportDownload && mEnableDownload && !mDownloading, view.findViewById(R.id.tv_storage_cloud_download));
        setChildEnabled(isSupportDeleteByDay && mEnableDelete && !mDeleting, view.findViewById(R.id.tv_storage_cloud_delete));
        // Runs on every dismissal, including outside touches, which do not go through
        // dismissRightMenu and so leave the fields set.
        popupWindow.setOnDismissListener(() -> {
            if (overlay.getParent() != null) {
                parentLayout.removeView(overlay);
            }
            if (!(isDeleting() || isDownloading())) {
                ScreenOrientationHelper.unlockScreenOrientation(mActivity);
            }
        });
        // 设置
        view.findViewById(R.id.tv_storage_sdcard_set).setOnClickListener((v) -> clickMenuItem(MenuItemClickAction.ACTION_RIGHT_MENU_ID_SDCARD_SET));
        // 下载
        view.findViewById(R.id.tv_storage_cloud_download).setOnClickListener((v) -> clickMenuItem(MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD));
        // 删除
        view.findViewById(R.id.tv_storage_cloud_delete).setOnClickListener((v) -> clickMenuItem(MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE));

        // Taps on the dim area outside the popup also close it through the normal dismiss path.
        overlay.setOnClickListener(v -> dismissRightMenu());
    }
}
