/*
 * Fragment counterpart of the activity base: onCreateView inflates the subclass ViewBinding and
 * takes its main ViewModel, owned by the host activity, from the second type argument. Status
 * LiveData, observed with the view lifecycle, switches Gloading states laid over the host
 * activity. Extra ViewModels from createViewModel or createAndroidViewModel receive onResume,
 * onLoad on pause and onDestroy. The main viewModel is not in that list, so it receives only
 * setAppContext here. Permission results go to EasyPermissions.
 */
package com.solvivik.smart.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.billy.android.loading.Gloading;
import com.solvivik.smart.common.BarConfig;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.manager.ViewModelManager;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.tuya.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment 基类，负责 ViewBinding 生命周期、权限处理与错误占位等通用逻辑
 */
public abstract class BaseFragment<T extends ViewBinding, M extends BaseViewModel> extends Fragment implements EasyPermissions.PermissionCallbacks {
    public Gloading.Holder loadingHolder;
    public List<BaseViewModel> viewModels = new ArrayList<>();
    public T binding;
    public M viewModel;
    public ViewGroup container;

    /**
     * 注册 ViewModel 状态观察并展示对应的 Gloading 状态
     */
    private void observeViewModel() {
        if (getViewModelClass() == null) {
            return;
        }
        // The owner passed is the host activity cast to AppCompatActivity, not this fragment.
        viewModel = new ViewModelManager<M>().getViewModel(getViewModelClass(), (AppCompatActivity) getActivity());

        // The fragment view is the LifecycleOwner, so the observer is removed with the view.
        // Each onCreateView registers an observer for the new view.
        viewModel.getStatusLiveData().observe(getViewLifecycleOwner(), status -> {
            if (status == null) {
                return; // Handle null case to prevent NullPointerException
            }
            // 根据 状态 来展示 Gloading过渡
            switch (status) {
                case "empty data":
                    showEmptyState();
                    break;
                // Unlike the activity, "show loading" uses the in-place Gloading loading view
                // rather than a dialog. "loading success" and any unmatched value show content.
                case "show loading":
                    showLoading();
                    break;
                case " loading_failed":
                    showErrorState();
                    break;
                case "loading success":
                default:
                    showContentState();
                    break;
            }
        });
    }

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

    public void setLanguage() {
        // Skipped when COUNTER_START is 8, 6 or 7. Otherwise it reads the saved "language"
        // (default "en") and, if the current locale string does not contain it, updates the base
        // context's resources. For example, saved "de" against "en_US" switches to Locale("de"),
        // while "en" against "en_US" matches and changes nothing.
        if (Constants.COUNTER_START != 8 && Constants.COUNTER_START != 6 && Constants.COUNTER_START != 7) {
            String lang = SharedPreferenceUtil.getInstance().getString("language", "en");

            Log.e("问题", lang);

            Resources resources = getActivity().getBaseContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            if (!config.locale.toString().contains(lang)) {
                config.locale = new Locale(lang);
                resources.updateConfiguration(config, dm);
                getActivity().getBaseContext().getResources().updateConfiguration(config, dm);
            }
        }

    }

    /**
     * Same as the activity version, except the ViewModel is owned by the host activity.
     */
    public <T extends BaseViewModel> T createViewModel(Class<T> modelClass) {
        T res = new ViewModelManager<T>().getViewModel(modelClass, (AppCompatActivity) getActivity());
        if (!viewModels.contains(res)) {
            viewModels.add(res);
        }
        return res;

    }

    public void initLoadingHolder() {
        if (loadingHolder == null && getActivity() != null) {
            // Wraps the whole host activity rather than this fragment's view, and the holder is
            // created only once while an activity is attached.
            loadingHolder = Gloading.getDefault().wrap(requireActivity()).withRetry(BaseFragment.this::onRetry);
        }
    }

    public void showEmptyState() {
        initLoadingHolder();
        loadingHolder.showEmpty();
    }

    public void setStatusBarBackground(int resId) {
        // Requires a statusBarView in the layout; it is sized to the status bar height and painted
        // with the resource.
        View status = ((ViewGroup) binding.getRoot()).findViewById(R.id.statusBarView);
        BarConfig barConfig = new BarConfig(getActivity());
        ViewGroup.LayoutParams params = status.getLayoutParams();
        params.height = barConfig.getStatusBarHeight();
        status.setLayoutParams(params);
        status.setBackgroundResource(resId);
    }

    public void onRetry() {
        // 空白实现，子类可以覆写进行重试
    }

    /**
     * 通过 AndroidViewModelFactory 创建附加 ViewModel
     */
    public <T extends BaseViewModel> T createAndroidViewModel(Class<T> modelClass) {
        // The factory's create builds a new instance directly, without a ViewModelStore, so each
        // call yields a new object. The contains check therefore does not merge separate calls.
        T res = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()).create(modelClass);

        if (!viewModels.contains(res)) {
            viewModels.add(res);
        }
        return res;
    }

    public void showErrorState() {
        initLoadingHolder();
        loadingHolder.showLoadFailed();
    }

    public void showContentState() {
        initLoadingHolder();
        loadingHolder.showLoadSuccess();
    }

    public abstract void init();

    /**
     * 由子类返回 ViewBinding 以便构造 root View
     */
    public abstract T inflateBinding(LayoutInflater inflater);

    /**
     * 创建视图、装载 ViewModel 并执行 init 流程
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is kept for subclasses; the binding below is inflated without it.
        this.container = container;
        binding = inflateBinding(LayoutInflater.from(getActivity()));
        observeViewModel();
        viewModel.setAppContext(getActivity());
        // Only extras registered before this point, from an earlier view creation, get the context
        // here. Ones created during init are added after this loop.
        for (BaseViewModel vm : viewModels) {
            vm.setAppContext(getActivity());
        }
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Tied to the fragment, not its view: the extras are destroyed and the list is emptied,
        // while the main viewModel is not destroyed here.
        super.onDestroy();
        for (BaseViewModel vm : viewModels) {
            vm.onDestroy();
        }
        viewModels.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (BaseViewModel vm : viewModels) {
            // The extras receive onLoad when the fragment pauses.
            vm.onLoad();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseViewModel vm : viewModels) {
            vm.onResume();
        }
    }

    /**
     * 根据状态栏与标题栏高度适配状态栏占位视图
     */
    public void adjustStatusBar() {
        final View statusBar = binding.getRoot().findViewById(R.id.statusBarView);
        if (statusBar == null) return;
        BarConfig barConfig = new BarConfig(getActivity());
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // The placeholder covers both bars: for example, a status bar of 63px plus an action bar
        // of 147px gives a height of 210px.
        params.height = barConfig.getStatusBarHeight() + barConfig.getActionBarHeight();
        statusBar.setLayoutParams(params);

    }

    /**
     * 根据泛型信息解析 ViewModel 类型
     */
    public Class<M> getViewModelClass() {
        // Same reflection as the activity: it resolves only for a subclass that extends
        // BaseFragment directly with concrete type arguments.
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
     * 展示全局或片段加载视图
     */
    public void showLoading() {
        initLoadingHolder();
        loadingHolder.showLoading();
    }
}
