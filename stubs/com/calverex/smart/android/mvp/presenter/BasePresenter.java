// Stand-in for the smart-home SDK's MVP base (com.calverex.smart.android.mvp): a presenter whose models post
// their results to mHandler (main looper); subclasses handle them in handleMessage
package com.calverex.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BasePresenter implements Handler.Callback {
    protected final com.calverex.smart.android.common.utils.SafeHandler mHandler = new com.calverex.smart.android.common.utils.SafeHandler(null, this);
    protected Context mContext;

    public BasePresenter() {
    }

    public BasePresenter(Context context) {
        mContext = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /** Drops results still on their way. */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
