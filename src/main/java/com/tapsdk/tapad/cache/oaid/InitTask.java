/*
 * Runs the OaidClient's SDK initialisation and reports it to an OaidCallback. Code 0 becomes a
 * success Result whose value is Boolean true, and any other code becomes onError with the result's
 * code and message. Like the fetch task, it holds its Context weakly, fails with code 1000 when
 * that Context is gone, and clones itself onto the same client and current Context.
 */
package com.tapsdk.tapad.cache.oaid;

import android.content.Context;

import com.tapsdk.tapad.oaid.log.OaidLog;
import com.tapsdk.tapad.internal.utils.ThreadUtils;

import java.lang.ref.WeakReference;

/**
 * 初始化任务实现
 */
public class InitTask<T> extends SchedulerHolder<T> implements OaidTask<T> {

    public final OaidClient client;
    public final WeakReference<Context> contextRef;

    public InitTask(OaidClient client, Context context) {
        this.client = client;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void execute(final OaidCallback<T> callback) {
        OaidLog.info("Init task enqueue:isMainThread（" + ThreadUtils.isMainThread() + "),threadId:" + Thread.currentThread().getId());
        if (callback == null) {
            return;
        }

        if (contextRef.get() == null) {
            callback.onError(1000, "OAID client init fail");
            return;
        }

        client.initSdk(new OaidClient.OaidInitListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onInitResult(OaidResult result) {
                // The success value is always a Boolean, so callers should use this task with T as
                // Boolean for the cast on the next lines to match.
                Boolean success = (Boolean) (result.getCode() == 0);
                if (success) {
                    OaidLog.info("Init success");
                    callback.onSuccess(new SingleResultProducer.Result<>(result, (T) success));
                } else {
                    OaidLog.info("Init fail");
                    callback.onError(result.getCode(), result.getMessage());
                }
            }
        }, contextRef.get());
    }

    @Override
    public void cancel() {
        //可在此处实现取消
    }

    @Override
    public OaidTask<T> clone() {
        return new InitTask<>(client, contextRef.get());
    }
}
