// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.base.basemvp): base of a panel model that
// follows its page's lifecycle (onDestroy when the page is destroyed)
package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class BaseModel implements IBaseModel {
    private Lifecycle lifecycle;
    private final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(LifecycleOwner owner) {
            BaseModel.this.onDestroy();
        }
    };

    public void attach(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        if (lifecycle != null) lifecycle.addObserver(observer);
    }

    @Override
    public void onDestroy() {
        if (lifecycle != null) {
            lifecycle.removeObserver(observer);
            lifecycle = null;
        }
    }
}
