/*
 * Common base for the scene screens: it gives do-nothing defaults for binding, init and toolbar
 * title, and applies the toolbar-style status bar through StatusBarUtil once the base activity is
 * created.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.utils.StatusBarUtil;

@SuppressLint("NonConstantResourceId")
public class MiffySceneBaseActivity<T extends ViewBinding, M extends BaseViewModel> extends BaseActivity<T, M> {

    @Override
    public T inflateBinding(LayoutInflater layoutInflater) {
        return null;
    }
    @Override
    public void init() {

    }
    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the status bar styling follows the base activity's own
        // setup.
        StatusBarUtil.setToolbarStatusBar(MiffySceneBaseActivity.this); // 状态栏颜色
    }
}
