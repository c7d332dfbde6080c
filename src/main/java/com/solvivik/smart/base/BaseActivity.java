/*
 * Base activity that inflates a subclass-supplied ViewBinding, finds its main ViewModel from the
 * second generic type argument, and forwards the activity lifecycle to that ViewModel and to any
 * extra ViewModels registered through createViewModel. onCreate fixes the order of setup: the
 * binding is inflated and set as content, the ViewModel is created and observed, the title bar is
 * wrapped, and only then does the subclass init run. Because of that order, init can rely on
 * binding, viewModel and titleBar already being set. The ViewModel's status LiveData drives either
 * a blocking loading dialog or Gloading states wrapped around the second child of the root layout.
 * Permission results go to EasyPermissions, whose callbacks are left empty here for subclasses to
 * override.
 */
package com.solvivik.smart.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.billy.android.loading.Gloading;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.BarConfig;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.smart.manager.ViewModelManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.view.BaseTitleBarWidget;
import com.solvivik.smart.view.TitleBar;
import com.solvivik.tuya.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity 基类，管理 ViewBinding 与 ViewModel 生命周期并统一处理状态与权限
 */
public abstract class BaseActivity<T extends ViewBinding, M extends BaseViewModel> extends AppCompatActivity implements ToolBarListener, EasyPermissions.PermissionCallbacks {
    /**
     * Stored by setUnReadCallBack; nothing in this class invokes it.
     */
    public interface ChatUnReadCallBack {
        void onUnReadCountChanged(int unReadCount);
    }

    public interface ShopCallBack {
        void onShopChanged(boolean b);
    }

    /**
     * showLoadingDialog builds a new dialog whenever none is showing; this field is also what
     * dismissLoadingDialog checks.
     */
    public AlertDialog loadingDialog;
    /**
     * Extra ViewModels from createViewModel, kept in registration order. Each one gets onResume,
     * onLoad on pause, onIntentReceived and onDestroy right after the main viewModel does.
     */
    public List<BaseViewModel> viewModels = new ArrayList<>();
    /**
     * Set only by initToolBar, and only when the layout has a toolbar view that is not a
     * ThingCommonToolbar. Every title-bar setter here returns early while this is null.
     */
    public BaseTitleBarWidget titleBar;
    public T binding;
    /**
     * Stays null when getViewModelClass finds no second type argument.
     */
    public M viewModel;
    public View toolbarView;
    /**
     * 未读消息
     */
    public ChatUnReadCallBack unReadCallBack;
    public ShopCallBack shopCallBack;
    /**
     * Built lazily by initLoadingHolder on the first call to any Gloading state method, then
     * reused.
     */
    public Gloading.Holder loadingHolder;

    /**
     * When the subclass declares no ViewModel type this returns without creating or observing
     * anything. Otherwise the instance comes from ViewModelManager with this activity as owner.
     */
    private void initViewModel() {
        Class<M> vmClass = getViewModelClass();
        if (vmClass == null) {
            return;
        }

        viewModel = new ViewModelManager<M>().getViewModel(vmClass, this);

        // The observer is tied to this activity's lifecycle. Matching is exact string equality:
        // "show loading" opens the modal dialog, and "loading success" only closes it without
        // changing the Gloading state. "has_data" and any value not listed fall through to
        // showContentState.
        viewModel.getStatusLiveData().observe(this, status -> {
            if (status == null) {
                return; // Handle null case to prevent NullPointerException
            }
            // 根据 状态 来展示 Gloading过渡
            switch (status) {
                case "empty data":
                    showEmptyState();
                    break;
                case "show loading":
                    showLoadingDialog();
                    break;
                case " loading_failed":
                    showErrorState();
                    break;
                case "loading success":
                    dismissLoadingDialog();
                    break;
                case "has_data":
                default:
                    showContentState();
                    break;
            }
        });

        // Reads the "device_id" extra of the launching intent, which is null when the extra is
        // absent.
        viewModel.setDevId(getIntent().getStringExtra("device_id"));
    }

    /**
     * 从泛型中解析具体的 ViewModel 类型
     */
    public Class<M> getViewModelClass() {
        // Reads the type arguments of the direct superclass. For example, FooActivity extends
        // BaseActivity<FooBinding, FooVM> yields FooVM.class. Only a class that extends
        // BaseActivity directly with concrete arguments resolves this way.
        ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
        if (genericSuperclass != null) {
            Type[] typeArguments = genericSuperclass.getActualTypeArguments();
            if (typeArguments.length < 2) {
                return null;
            }
            return (Class<M>) typeArguments[1];
        }
        return null;
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onViewModelsReady() {
        // 子类按需覆写
    }

    /**
     * 创建附加 ViewModel 并接入生命周期监听
     */
    public <T extends BaseViewModel> T createViewModel(Class<T> modelClass) {
        // The contains check keeps an instance that is already registered from being added twice,
        // so each lifecycle callback reaches it once.
        T res = new ViewModelManager<T>().getViewModel(modelClass, this);
        if (!viewModels.contains(res)) {
            viewModels.add(res);
        }
        return res;
    }

    /**
     * 显示加载/刷新 Dialog
     */
    public void showLoadingDialog() {
        // The early return stops a second dialog from being stacked over one that is already
        // visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new AlertDialog.Builder(this).create();
        WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER; // 设置对齐方式
        loadingDialog.getWindow().setAttributes(layoutParams);
        // A default ColorDrawable is transparent, so only the loading layout's own drawing shows.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingDialog.setCancelable(false); //设置不可取消
        // Consumes Back and Search presses so keys cannot close the dialog; all other keys pass
        // through.
        loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode)
                return true;
            else
                return false;
        });
        loadingDialog.show();
        // The content is set after show(), replacing the AlertDialog's own layout with the loading
        // layout.
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);

    }

    public void clearTitleBarIcon() {
        if (titleBar == null) return;
        titleBar.setTitleResId(0);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setTitleBarIcon(int resId) {
        if (titleBar == null) return;
        titleBar.setTitleResId(resId);
    }

    public void setNavigationBarColor() {
        // Called from onCreate after init, so a navigation bar colour that a subclass sets inside
        // init is overwritten here.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.main_bg));
    }

    public void setUnReadCallBack(ChatUnReadCallBack unReadCallBack) {
        this.unReadCallBack = unReadCallBack;
    }

    /**
     * 设置状态栏背景色
     *
     * @param resId 颜色资源ID
     */
    public void setStatusBarBackground(int resId) {
        // Sizes the statusBarView placeholder to BarConfig's status bar height and paints it with
        // the given resource. It returns silently when the layout has no such view.
        View status = ((ViewGroup) binding.getRoot()).findViewById(R.id.statusBarView);
        if (status == null) return;
        BarConfig barConfig = new BarConfig(this);
        ViewGroup.LayoutParams params = status.getLayoutParams();
        params.height = barConfig.getStatusBarHeight();
        status.setLayoutParams(params);
        status.setBackgroundResource(resId);
    }

    public void setTitle(String title) {
        if (titleBar == null) return;
        titleBar.setTitle(title);
    }

    public void setTitleBarRightIcon(int back) {
        if (titleBar == null) return;
        titleBar.setBackIconRes(back);
    }

    /**
     * Like the other title-bar setters, this only forwards to the title bar's back/left controls
     * and does nothing until initToolBar has created titleBar.
     */
    public void setTitleBarRightVisible(boolean visible) {
        if (titleBar == null) return;
        titleBar.setLeftVisible(visible);
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar == null) return;
        titleBar.setBackVisible(visible);
    }


    public void setTitleBarColor(int color) {
        if (titleBar == null) return;
        titleBar.setBackgroundColor(color);
    }

    public void setShopCallBack(ShopCallBack shopCallBack) {
        this.shopCallBack = shopCallBack;
    }

    public void showEmptyState() {
        // Every Gloading state method first ensures the holder exists, so they can be called in
        // any order once binding is set.
        initLoadingHolder();
        loadingHolder.showEmpty();
    }

    public void showErrorState() {
        initLoadingHolder();
        loadingHolder.showLoadFailed();
    }

    public void initLoadingHolder() {
        if (loadingHolder == null) {
            ViewGroup rootView = (ViewGroup) binding.getRoot();
            // Only the root's child at index 1 is wrapped, so layouts are expected to put their
            // content second. The first child, such as a status bar placeholder or toolbar, stays
            // outside the state overlay.
            View contentView = rootView.getChildAt(1); // 以根布局的第二个子视图作为 Gloading 目标

            // The retry action in the Gloading views calls onRetry, which subclasses override.
            loadingHolder = Gloading.getDefault().wrap(contentView).withRetry(BaseActivity.this::onRetry);
        }
    }


    /**
     * 注册标题栏视图并配置点击回调
     */
    public final void initToolBar() {
        // A layout with no view of id toolbar, or one that uses ThingCommonToolbar, leaves
        // titleBar null.
        toolbarView = binding.getRoot().findViewById(R.id.toolbar);
        if (toolbarView != null && !(toolbarView instanceof ThingCommonToolbar)) {
            titleBar = new TitleBar(toolbarView);
            // getToolbarTitle is called here, before init() runs, so the title cannot depend on
            // state that init sets.
            titleBar.setTitle(getToolbarTitle());
            titleBar.setToolBarListener(this);
        }
    }

    /**
     * 预留给子类初始化业务逻辑
     */
    public abstract void init();

    /**
     * 通过 ViewBinding 构造 root View
     */
    public abstract T inflateBinding(LayoutInflater inflater);

    public void adjustStatusBar() {
        // Runs only when Constants.COUNTER_START is 4 or 8; any other value leaves the status bar
        // and title colour unchanged.
        if (Constants.COUNTER_START == 4 || Constants.COUNTER_START == 8) {
            StatusBarUtil.setFittedToolbarStatusBar(this);
            setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        }
    }

    /**
     * 由子类返回标题栏展示的标题
     */
    public abstract String getToolbarTitle();

    /**
     * 权限请求结果回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * 标题栏返回按钮点击
     */
    @Override
    public void onBack(View v) {
        // The default back action just finishes this activity.
        finish();
    }

    /**
     * 标题栏右侧按钮点击，默认空实现，子类可覆写
     */
    @Override
    public void onRightClick(View v) {
        // 子类实现
    }

    public void onRetry() {
        // 空白实现，子类可以覆写进行重试
    }

    /**
     * 展示有数据时的状态
     */
    public void showContentState() {
        initLoadingHolder();
        loadingHolder.showLoadSuccess();
    }

    /**
     * 展示局部加载视图
     */
    public void showLoading() {
        initLoadingHolder();
        loadingHolder.showLoading();
    }

    /**
     * 创建 ViewBinding、初始化标题栏与 ViewModel，并触发子类 init
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LgUtil.logVerbose("className = " + getClass().getName());
        // The orientation is locked to portrait before any content is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = inflateBinding(LayoutInflater.from(this));
        StatusBarUtil.setFittedToolbarStatusBar(this);
        setContentView(binding.getRoot());
        // Subclasses are expected to supply a concrete ViewModel type argument, because viewModel
        // is dereferenced on the next line.
        initViewModel();
        viewModel.setAppContext(BaseActivity.this);
        initToolBar();
        init();
        // Registered with AppManager here; onDestroy passes the same instance to finishActivity.
        AppManager.getInstance().addActivity(this);
        setNavigationBarColor();

        // 启用 Edge-to-Edge 适配
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, 0, 0, systemBars.bottom); // 仅处理底部适配
            return insets;
        });
    }

    /**
     * 生命周期结束时移除自身并释放主附属 ViewModel
     */
    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a window
        // that is going away.
        dismissLoadingDialog();
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        // The main ViewModel is destroyed first, then the extras in registration order. The list
        // itself is not cleared here.
        viewModel.onDestroy();
        for (BaseViewModel model : viewModels) {
            model.onDestroy();
        }
    }

    /**
     * 新 Intent 到来时将其分发给所有 ViewModel
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent goes to the main ViewModel first, then to every extra one.
        viewModel.onIntentReceived(intent);
        for (BaseViewModel model : viewModels) {
            model.onIntentReceived(intent);
        }
    }

    /**
     * Activity 暂停时通知 ViewModel 执行对应逻辑
     */
    @Override
    public void onPause() {
        super.onPause();
        // onLoad is what the ViewModels receive when the activity pauses.
        viewModel.onLoad();
        for (BaseViewModel model : viewModels) {
            model.onLoad();
        }
    }

    /**
     * 透传权限结果给 EasyPermissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result back to this activity's onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 页面恢复时触发主/附属 ViewModel 的恢复逻辑
     */
    @Override
    public void onResume() {
        super.onResume();
        // The main ViewModel resumes before the extras.
        viewModel.onResume();
        for (BaseViewModel model : viewModels) {
            model.onResume();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}
