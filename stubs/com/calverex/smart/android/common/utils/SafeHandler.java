// Stand-in for the smart-home SDK (com.calverex.smart.android.common.utils): a main-thread handler for a page's callback
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Context context, Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
