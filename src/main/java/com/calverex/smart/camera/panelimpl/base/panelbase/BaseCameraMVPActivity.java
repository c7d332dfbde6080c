package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

/**
 * A camera page with a presenter: after the layout is set, the presenter is made and bound,
 * then initView and initData run; the presenter follows resume, pause and destroy.
 */
public abstract class BaseCameraMVPActivity<P extends IBasePresenter> extends BaseCameraActivity {
    protected P mPresenter;

    @NonNull
    public abstract IBasePresenter initPresenter();

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (P) initPresenter();
        mPresenter.attachView(this);
        mPresenter.onCreate();
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }
}
