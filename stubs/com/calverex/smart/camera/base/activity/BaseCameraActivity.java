// Stand-in for the camera base library (com.calverex.smart.camera.base.activity): base of the camera pages.
// The page's camera comes from the intent extra "extra_camera_uuid" (mDevId); the page theme is set before creation;
// open camera pages are tracked by ActivityUtils.
package com.calverex.smart.camera.base.activity;

import android.os.Bundle;

import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;

public class BaseCameraActivity extends BaseActivity {
    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";

    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        mDevId = getIntent().getStringExtra(EXTRA_CAMERA_UUID);
        checkDevId();
        super.onCreate(savedInstanceState);
        ActivityUtils.attachActivity(this);
        if (getLayoutId() != 0) setContentView(getLayoutId());
    }

    /** Checks the page's camera id before creation; the stand-in accepts any id, pages without a camera override it. */
    public void checkDevId() {
    }

    /** Sets the page theme; called before the page is created. */
    public void initTheme() {
    }

    /** The toolbar's back navigation; null hides it. */
    public void setDisplayHomeAsUpEnabled(android.view.View.OnClickListener listener) {
        homeAsUpListener = listener;
    }

    protected android.view.View.OnClickListener homeAsUpListener;

    public void finishActivity() {
        finish();
    }

    /** The page's layout, set as content on create when not 0. */
    public int getLayoutId() {
        return 0;
    }

    /** Whether the content keeps padding for the system bars. */
    public boolean isSystemBarsPadding() {
        return true;
    }

    public int getCurrentThemeResId() {
        return com.calverex.smart.camera.base.utils.CameraUIThemeUtils.getCurrentThemeResId();
    }

    public String getDevId() {
        return mDevId;
    }

    /** Uses the layout's Toolbar (id toolbar_top_view, if any) as the action bar. */
    public void initToolbar() {
        int id = getResources().getIdentifier("toolbar_top_view", "id", getPackageName());
        android.view.View v = id == 0 ? null : findViewById(id);
        if (v instanceof androidx.appcompat.widget.Toolbar) {
            mToolBar = (androidx.appcompat.widget.Toolbar) v;
        }
    }

    protected androidx.appcompat.widget.Toolbar mToolBar;

    public androidx.appcompat.widget.Toolbar getToolBar() {
        return mToolBar;
    }

    /** Back icon of the toolbar; a null listener goes back. */
    public void setDisplayHomeAsUpEnabled(int iconRes, android.view.View.OnClickListener listener) {
        if (mToolBar == null) return;
        mToolBar.setNavigationIcon(iconRes);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
    }

    public void setNavigationIcon(android.graphics.drawable.Drawable icon) {
        if (mToolBar != null) mToolBar.setNavigationIcon(icon);
    }

    /** The toolbar's cancel text (id tv_cancel), wired to the listener. */
    public android.widget.TextView setDisplayHomeAsCancel(android.view.View.OnClickListener listener) {
        int id = getResources().getIdentifier("tv_cancel", "id", getPackageName());
        android.view.View v = id == 0 ? null : findViewById(id);
        android.widget.TextView cancel = v instanceof android.widget.TextView ? (android.widget.TextView) v : new android.widget.TextView(this);
        cancel.setOnClickListener(listener);
        return cancel;
    }

    /** Whether the page changes the window's full-screen flag with the orientation. */
    public boolean operateWindowFullScreenFlag() {
        return true;
    }

    public void switchToPortrait() {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void switchToLandscape() {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Layout of the video area: the page's full size. */
    public android.widget.RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isPortrait) {
        return new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    private android.app.ProgressDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) loadingDialog = new android.app.ProgressDialog(this);
        if (!isFinishing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.detachActivity(this);
    }
}
