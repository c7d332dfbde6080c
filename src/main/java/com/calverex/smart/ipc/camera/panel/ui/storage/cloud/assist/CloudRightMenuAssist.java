/*
 * Shows a popup menu anchored below a view on the cloud storage screen, with order, AI set,
 * download and delete items, over a tinted overlay added to the activity content view. The host
 * sets download and delete permissions and running-operation flags, and these decide which items
 * are grayed out. Each item click is reported to a MenuItemClick and then closes the menu. Showing
 * locks the screen orientation; dismissal removes the overlay and unlocks orientation only when no
 * download or delete is running. updateAITagData has to run before showRightMenu, because the AI
 * set item's visibility is read only when the menu is built.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;

public class CloudRightMenuAssist {
    private final Activity mActivity;
    private PopupWindow popupWindow;
    private final int mScreenWidth;
    private View overlay;
    private FrameLayout parentLayout;
    /**
     * Host permissions, read when the menu is built and applied live to an open menu by their
     * setters.
     */
    private boolean mEnableDownload = true;
    private boolean mEnableDelete = true;
    /**
     * Operation flags. Each setter reports both values to the status listener, and the dismiss
     * handler keeps orientation locked while either is true.
     */
    private boolean mDownloading = false;
    private boolean mDeleting = false;
    /**
     * Overwritten by every showRightMenu call, including one made while the menu is already open.
     */
    private boolean mHasShareControlPermission = false;
    private boolean mHasEventAiTag =false;

    private static final String TAG = "[CLOUD]CloudRightMenuAssist";

    private MenuItemClick mMenuItemClick;
    private DownOrDeleteVideoStatusListener mDownOrDeleteVideoStatusListener;

    public interface MenuItemClick {
        void onMenuItemClick(MenuItemClickAction menuItemClickAction);
    }

    public interface DownOrDeleteVideoStatusListener {
        void onDownOrDeleteVideoStatus(boolean downloading, boolean deleting);
    }

    public enum MenuItemClickAction {
        ACTION_RIGHT_MENU_ID_ORDER, //订单
        ACTION_RIGHT_MENU_ID_AI_SET,
        ACTION_RIGHT_MENU_ID_DOWNLOAD, //下载视频
        ACTION_RIGHT_MENU_ID_DELETE    //删除视频
    }

    /**
     * screenWidth sets the overlay width; its height matches the parent.
     */
    public CloudRightMenuAssist(Activity activity, int screenWidth) {
        this.mActivity = activity;
        this.mScreenWidth = screenWidth;
    }

    /**
     * Notifies the listener if one is set, then closes the menu, so an item click does not leave
     * it open.
     */
    private void clickMenuItem(MenuItemClickAction menuItemClickAction) {
        if (null != mMenuItemClick) {
            mMenuItemClick.onMenuItemClick(menuItemClickAction);
        }
        dismissRightMenu();
    }


    /**
     * 辅助方法，用于设置子 View 的启用状态以及对应的透明度
     *
     * @param enabled 是否启用
     * @param childViews 需要设置的子 View 数组
     */
    private void setChildEnabled(boolean enabled, View ... childViews) {
        for (View view:childViews ) {
            //如果view为空，则直接返回继续
            if(view ==null){
                continue;
            }
            view.setEnabled(enabled);
            // e.g. enabled false gives alpha 0.5, and enabled true gives 1.
            float alpha = enabled ? 1f : 0.5f;
            view.setAlpha(alpha);
        }
    }

    /**
     * Returns early unless a menu is showing; afterwards the references are cleared so the next
     * showRightMenu builds everything again.
     */
    public void dismissRightMenu() {
        if (null == this.popupWindow || !this.popupWindow.isShowing()) {
            return ;
        }
        this.popupWindow.dismiss();
        // dismiss runs the OnDismissListener, which can already have removed the overlay, so the
        // parent is checked before removal.
        if (overlay.getParent() != null) {
            parentLayout.removeView(overlay);
        }
        overlay = null;
        this.parentLayout = null;
        this.popupWindow = null;
    }

    public boolean isDeleting() {
        return mDeleting;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    public boolean isShowingRightMenu(){
        return null != this.popupWindow && this.popupWindow.isShowing();
    }
    /**
     * Reports both flags to the listener but does not regray an open menu; the new value is read
     * at the next build and at dismissal.
     */
    public void setDeleting(boolean mDeleting) {
        this.mDeleting = mDeleting;
        L.i(TAG, "setDeleting," + mDeleting);
        if (null != mDownOrDeleteVideoStatusListener) {
            mDownOrDeleteVideoStatusListener.onDownOrDeleteVideoStatus(mDownloading, this.mDeleting);
        }

    }

    public void setDownloading(boolean mDownloading) {
        this.mDownloading = mDownloading;
        L.i(TAG, "setDownloading," + this.mDownloading);
        if (null != mDownOrDeleteVideoStatusListener) {
            mDownOrDeleteVideoStatusListener.onDownOrDeleteVideoStatus(this.mDownloading, this.mDeleting);
        }
    }


    /**
     * Updates the delete item of an open menu using this flag only, while showRightMenu also grays
     * it when mDeleting is true.
     */
    public void setEnableDelete(boolean mEnableDelete) {
        L.i(TAG, "setEnableDelete=" + mEnableDelete);
        this.mEnableDelete = mEnableDelete;
        if (null != this.popupWindow && this.popupWindow.isShowing()) {
            View cloudEnableDelete =
                    this.popupWindow.getContentView().findViewById(R.id.tv_storage_cloud_delete);
            setChildEnabled(this.mEnableDelete, cloudEnableDelete);
        }
    }

    /**
     * Updates the download item of an open menu using this flag only, while showRightMenu also
     * grays it when mDownloading is true.
     */
    public void setEnableDownload(boolean enableDownload) {
        L.i(TAG, "setEnableDownload=" + enableDownload);
        this.mEnableDownload = enableDownload;
        if (null != this.popupWindow && this.popupWindow.isShowing()) {
            View downloadItem = this.popupWindow.getContentView().findViewById(R.id.tv_storage_cloud_download);
            setChildEnabled(this.mEnableDownload, downloadItem);
        }
    }

    //显示右侧菜单
    public void showRightMenu(View anchorView, boolean hasShareControlPermission, MenuItemClick menuItemClick, DownOrDeleteVideoStatusListener downOrDeleteVideoStatusListener) {
        // The permission is stored before the already-open check; an open menu keeps its first
        // listeners and items.
        this.mHasShareControlPermission = hasShareControlPermission;
        if (null != this.popupWindow && this.popupWindow.isShowing()) {
            return;
        }
        //锁定当前屏幕方向
        ScreenOrientationHelper.lockScreenOrientation(mActivity);
        this.mMenuItemClick = menuItemClick;
        this.mDownOrDeleteVideoStatusListener = downOrDeleteVideoStatusListener;
        // Anchor position in window coordinates, used with showAtLocation below.
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        final int anchorViewX = location[0];
        final int anchorViewY = location[1];

        // Overlay sits under the popup across the content view and closes the menu when tapped.
        overlay = new View(this.mActivity);
        overlay.setBackgroundColor(Color.parseColor("#B3000000"));
        ViewGroup.LayoutParams _layoutParams_ = new ViewGroup.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(_layoutParams_);
        parentLayout = mActivity.findViewById(android.R.id.content);
        parentLayout.addView(overlay);

        View menuView = LayoutInflater.from(this.mActivity).inflate(
                R.layout.camera_storage_cloud_popwnd_menu,
                null);
        int aiSet =  R.id.tv_storage_cloud_ai_set;
        int deleteId =  R.id.tv_storage_cloud_delete;
        int downloadId =  R.id.tv_storage_cloud_download;

        // The AI set item shows only when updateAITagData found an AI device; delete and download
        // need share control permission.
        menuView.findViewById(aiSet).setVisibility(mHasEventAiTag?View.VISIBLE:View.GONE);

        menuView.findViewById(deleteId).setVisibility((this.mHasShareControlPermission?View.VISIBLE:View.GONE));
        menuView.findViewById(downloadId).setVisibility((this.mHasShareControlPermission?View.VISIBLE:View.GONE));

        this.popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let taps outside or the back key dismiss the popup, and these
        // dismissals still run the dismiss listener.
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        // Measured with unspecified specs before showing, so its natural width is known for
        // positioning.
        menuView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Right-aligns the popup with the anchor and places it just below it: anchor x 900, width
        // 60 and menu width 400 give xOffset 560, a right edge at 960; anchor y 200 with height 80
        // gives yOffset 280.
        int xOffset = anchorViewX -
                this.popupWindow.getContentView().getMeasuredWidth() + anchorView.getWidth();
        int yOffset = anchorViewY + anchorView.getHeight();
        this.popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset
                , yOffset);

        //若没有下载权限或者已经正在下载了, 则下载置灰
        setChildEnabled( (this.mEnableDownload && !this.mDownloading), menuView.findViewById(downloadId));

        //若没有删除权限或者已经正在删除了, 则删除置灰
        setChildEnabled( (this.mEnableDelete && !this.mDeleting), menuView.findViewById(deleteId));
        // Also covers dismissals not made through dismissRightMenu, such as outside taps, so the
        // overlay is removed there too.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (overlay.getParent() != null) {
                    parentLayout.removeView(overlay);
                }
                if (!isDeleting() && !isDownloading()) {
                    //如果没有操作进行，才解除屏幕方向锁定
                    ScreenOrientationHelper.unlockScreenOrientation(mActivity);
                }
            }
        });

        // Each item reports its action and then closes the menu through clickMenuItem.
        menuView.findViewById(R.id.tv_storage_cloud_order).setOnClickListener(v ->
                clickMenuItem(MenuItemClickAction.ACTION_RIGHT_MENU_ID_ORDER)
        );

        //AI打标视频集合
        menuView.findViewById(aiSet).setOnClickListener(v ->
                clickMenuItem(MenuItemClickAction.ACTION_RIGHT_MENU_ID_AI_SET)
        );
        menuView.findViewById(downloadId).setOnClickListener(v ->
                clickMenuItem(MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD)
        );
        menuView.findViewById(deleteId).setOnClickListener(v ->
                clickMenuItem(MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE)
        );
        overlay.setOnClickListener((view)->dismissRightMenu());
    }

    /**
     * Resets to false first, so a null bean hides the AI set item at the next build; otherwise
     * isAiDevice decides.
     */
    public void  updateAITagData(AIDetectConfigBean aiTagInfo){
        mHasEventAiTag=false;
        if (null == aiTagInfo) {
            return;
        }
        mHasEventAiTag = aiTagInfo.isAiDevice();
    }
}
