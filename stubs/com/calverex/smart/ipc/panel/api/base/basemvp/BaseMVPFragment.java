// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.base.basemvp): a fragment that creates its presenter on
// create and tells it of resume, pause and destroy
package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseMVPFragment<P extends IBasePresenter> extends Fragment {
    protected P mPresenter;

    @NonNull
    public abstract IBasePresenter initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (P) initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.onCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }
}
