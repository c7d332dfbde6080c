// Stand-in for the smart-home SDK's MVP base (com.calverex.smart.android.mvp): a model that can be released
package com.calverex.smart.android.mvp.model;

public class BaseModel {
    private boolean destroyed;

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
