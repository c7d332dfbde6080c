/*
 * Fragment that defers inflating its real layout. onCreateView returns a FrameLayout holding only
 * a ViewStubCompat, and the layout is inflated once the view exists and setUserVisibleHint has
 * reported it visible, whichever of the two happens last. Three flags coordinate this:
 * viewCreated, userVisible and inflated. onDestroyView resets viewCreated and inflated, so a
 * recreated view inflates again.
 */
package com.solvivik.smart.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ViewStubCompat;
import androidx.fragment.app.Fragment;

/**
 * 使用 ViewStubCompat 延迟加载内容的基类，减少初始化成本
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Holds the stub created by the latest onCreateView; inflating replaces it in its parent with
     * the real layout.
     */
    public ViewStubCompat viewStub;
    public boolean viewCreated = false;
    public boolean userVisible = false;
    public boolean inflated = false;

    /**
     * 返回待加载的布局资源 ID
     */
    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * 在内容真正填充后回调，供子类重新获取控件
     */
    public abstract void initView(View contentView);

    /**
     * 惰性加载核心：只有在真正可见且视图已经创建时才 inflate
     */
    @SuppressLint("RestrictedApi")
    public final void inflateIfNeeded() {
        // The flag is set before inflating and is cleared in onDestroyView, so the stub inflates at
        // most once per created view.
        if (inflated) {
            return;
        }
        inflated = true;

        // initView receives the root of the inflated layout, which now sits in the FrameLayout
        // where the stub was.
        View contentView = viewStub.inflate();
        initView(contentView);
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                    @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        viewStub = new ViewStubCompat(context, null);
        viewStub.setLayoutResource(getLayoutResId());

        root.addView(viewStub, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        root.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Set before userVisible is checked, so when the visibility hint arrived first, inflation
        // happens right here.
        viewCreated = true;
        // 若页面已经可见，直接 inflate
        if (userVisible) {
            inflateIfNeeded();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // userVisible is left as it is, so a fragment still marked visible inflates immediately in
        // its next onCreateView.
        viewCreated = false;
        inflated = false;
        super.onDestroyView();
    }

    /**
     * 监听可见性变化，在可见时进行内容的延迟 inflate
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // A hint that arrives before the view exists is only recorded; onCreateView then acts on
        // it.
        if (isVisibleToUser && viewCreated) {
            inflateIfNeeded();
        }
    }
}
