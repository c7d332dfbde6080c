/*
 * Base screen that inflates a subclass-supplied view binding, wires an optional toolbar and offers
 * shared helpers for titles, Gloading page states, a blocking loading dialog, permission results
 * and locale updates. onCreate fixes portrait orientation, inflates, sets the content, builds the
 * title bar, runs the subclass's init and registers the activity with AppManager; onDestroy closes
 * the dialog and unregisters it. Title helpers do nothing when the layout has no toolbar.
 */
package com.solvivik.smart.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.billy.android.loading.Gloading;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.BarConfig;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.smart.manager.ViewModelManager;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.view.BaseTitleBarWidget;
import com.solvivik.smart.view.TitleBar;
import com.solvivik.tuya.R;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseMapActivity<T extends ViewBinding> extends AppCompatActivity implements ToolBarListener, EasyPermissions.PermissionCallbacks {

    public BaseTitleBarWidget titleBar;
    public AlertDialog loadingDialog;
    public T binding;
    public Gloading.Holder loadingHolder;
    public View toolbarView;
    public ShopCallBack shopCallBack;

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        // The toolbar is optional: when the layout has no view with this id, titleBar stays null
        // and every title helper below returns early.
        View v = binding.getRoot().findViewById(R.id.toolbar);
        toolbarView = v;
        if (v == null) return;
        titleBar = new TitleBar(toolbarView);
        titleBar.setTitle(getTitleText());
        titleBar.setToolBarListener(this);
    }


    @Override
    public void onBack(View backView) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The binding must exist before setContentView and before initToolBar, which looks up the
        // toolbar inside it.
        binding = inflateBinding(LayoutInflater.from(BaseMapActivity.this));
        StatusBarUtil.setFittedToolbarStatusBar(this);
        setContentView(binding.getRoot());

        // The toolbar is built before init so subclass setup can already call setTitle,
        // setRightIcon and the other title helpers.
        initToolBar();
        init();
        AppManager.getInstance().addActivity(this);

    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is torn down so its window is not left
        // attached to a finished activity.
        dismissLoadingDialog();
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);

    }

    public abstract T inflateBinding(LayoutInflater layoutInflater);

    /**
     * 初始化
     */
    public abstract void init();

    @Override
    public void onRightClick(View rightView) {

    }

    public abstract String getTitleText();

    /**
     * 设置状态栏背景颜色
     */
    public void setStatusBarBackground(int resId) {
        // Expects the layout to contain a view with id statusBarView; its height is set to the
        // status bar height from BarConfig and its background to resId.
        View statusBarView = ((ViewGroup) binding.getRoot()).findViewById(R.id.statusBarView);
        BarConfig barConfig = new BarConfig(this);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = barConfig.getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundResource(resId);
    }

    /**
     * 修改标题内容
     */
    public void setTitle(String title) {
        if (titleBar == null)
            return;
        titleBar.setTitle(title);
    }

    /**
     * Sets the title text to the colour resource colorId.
     */
    public void setTitleTextColor(int colorId) {
        if (titleBar == null)
            return;
        titleBar.setTitleResId(getResources().getColor(colorId));
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar == null)
            return;
        titleBar.setBackVisible(visible);
    }

    public void setShopCallBack(ShopCallBack shopCallBack) {
        this.shopCallBack = shopCallBack;
    }

    public void setRightIcon(int resid) {
        if (titleBar == null)
            return;
        titleBar.setRightIconRes(resid);
    }

    public void showEmptyState() {
        initLoadingHolder();
        loadingHolder.showEmpty();
    }

    public void showSuccessState() {
        initLoadingHolder();
        loadingHolder.showLoadSuccess();
    }

    public void showErrorState() {
        initLoadingHolder();
        loadingHolder.showLoadFailed();
    }

    public void initLoadingHolder() {
        // Created once on first use and reused by every state helper; the root must be a ViewGroup
        // with at least two children, since Gloading wraps the child at index 1, and retry in the
        // failed view calls onRetry.
        if (loadingHolder == null) {
            ViewGroup container = (ViewGroup) binding.getRoot();
            View targetView = container.getChildAt(1);
            loadingHolder = Gloading.getDefault().wrap(targetView).withRetry(this::onRetry);
        }
    }

    /**
     * Empty hook that subclasses override to reload after the user taps retry in the Gloading
     * failure view.
     */
    public void onRetry() {

    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity,
        // both empty here for subclasses to override.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * 重置标题
     */
    public void resetTitleBar() {
        if (titleBar == null)
            return;
        titleBar.setTitleResId(0);
    }

    public void setTitleResId(int resId) {
        if (titleBar == null)
            return;
        titleBar.setTitleResId(resId);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

    }

    public <M extends BaseViewModel> M getViewModel(Class<M> clazz) {
        // A fresh ViewModelManager is created on every call and given this activity together with
        // the class to obtain the view model.
        return new ViewModelManager<M>().getViewModel(clazz, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateLocale() {
        // For COUNTER_START values 6, 7 and 8 the locale is never changed.
        if (Constants.COUNTER_START == 8
                || Constants.COUNTER_START == 6
                || Constants.COUNTER_START == 7) {
            return;
        }

        // The stored language, defaulting to "en", is matched by substring: a current locale of
        // en_US already contains "en", so nothing changes, while zh_CN is replaced by new
        // Locale("en").
        String locale = SharedPreferenceUtil.getInstance().get("language", "en");
        Resources resources = getBaseContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        //更新app的语言
        if (!config.locale.toString().contains(locale)) {
            config.locale = new Locale(locale);
            resources.updateConfiguration(config, dm);
        }
    }

    public void showLoading() {
        initLoadingHolder();
        loadingHolder.showLoading();
    }

    public void showLoadingDialog() {
        // Only one dialog is shown at a time; a call while it is showing returns without building
        // another.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        loadingDialog = new AlertDialog.Builder(this).create();
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingDialog.setCancelable(false);
        // Returning true consumes the search and back keys, so together with setCancelable(false)
        // the dialog closes only through dismissLoadingDialog.
        loadingDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK);
        loadingDialog.show();
        // The layout is set after show(), once the AlertDialog has built its window content, so it
        // replaces that content.
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public interface ShopCallBack {
        void onResult(boolean success);
    }
}
