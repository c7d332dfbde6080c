package com.calverex.smart.ipc.camera.ttt.base;

import android.app.Activity;
import android.content.Context;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;

/**
 * Base of the mini-app camera implementations: the mini-app context they serve and its Android
 * context (an Activity when the container is one).
 */
public class BaseUniImpl {
    private final TUNIContext uniContext;

    public BaseUniImpl(TUNIContext uniContext) {
        this.uniContext = uniContext;
    }

    public TUNIContext getUniContext() {
        return uniContext;
    }

    public Context getContext() {
        return uniContext == null ? null : uniContext.getContext();
    }

    /** Hands a JSON (or plain) answer string to a plug-in callback, whatever result type it is declared for. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static void answer(ITUNIChannelCallback callback, String result) {
        callback.invoke(result);
    }

    public Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }
}
