// Stand-in for the smart-home SDK's MVP base (com.calverex.smart.android.mvp): a model that can be released
package com.calverex.smart.android.mvp.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;

public class BaseModel {
    private boolean destroyed;
    /** The context and result handler of a model made with them (null otherwise). */
    protected Context mContext;
    private Handler resultHandler;

    public BaseModel() {
    }

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        resultHandler = handler;
    }

    /** Hands a result to the presenter: a message with what and the result as obj, on the handler's looper. */
    protected void resultSuccess(int what, Object result) {
        if (resultHandler != null && !destroyed) resultHandler.sendMessage(resultHandler.obtainMessage(what, result));
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
