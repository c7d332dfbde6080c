package com.oplus.instant.router.util;

import android.content.Context;

import com.oplus.instant.router.callback.Callback;
import com.oplus.instant.router.callback.SingleTaskCallback;

import java.util.Map;

public class CallbackUtil {
    /** An oaps:// request asked to open in the caller's task ("in_one_task" = "1"). */
    public static boolean needsSingleTask(Context context, String url, Map<String, String> extend) {
        return url != null && url.startsWith("oaps://") && extend != null && "1".equals(extend.get("in_one_task"));
    }

    public static Callback wrap(Context context, String url, Callback callback) {
        return new SingleTaskCallback(context, url, callback);
    }
}
