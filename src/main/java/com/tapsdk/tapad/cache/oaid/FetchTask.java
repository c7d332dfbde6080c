/*
 * Runs one OAID fetch through an OaidClient and reports the outcome to an OaidCallback, either as
 * a success Result that carries the OAID string or as an error code and message. The Context is
 * held weakly. If it has been collected, the task fails at once with code 2003 and never calls the
 * client. clone builds a new task on the same client and current Context, and TaskObservable uses
 * it once for each subscription.
 */
package com.tapsdk.tapad.cache.oaid;

import android.content.Context;

import com.tapsdk.tapad.oaid.log.OaidLog;
import com.tapsdk.tapad.internal.utils.ThreadUtils;

import java.lang.ref.WeakReference;

/**
 * 获取OAID任务实现
 */
public class FetchTask<T> extends SchedulerHolder<T> implements OaidTask<T> {

    public final OaidClient client;
    public final WeakReference<Context> contextRef;

    public FetchTask(OaidClient client, Context context) {
        this.client = client;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void execute(final OaidCallback<T> callback) {
        OaidLog.info("Fetch task enqueue:isMainThread（" + ThreadUtils.isMainThread() + "),threadId:" + Thread.currentThread().getId());
        if (callback == null) {
            return;
        }

        if (contextRef.get() == null) {
            callback.onError(2003, "OAID client fetch timeout");
            return;
        }

        OaidClient.OaidFetchListener oaidFetchListener = new OaidClient.OaidFetchListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onOaidFetched(OaidResult result, String oaid) {
                // Success needs code 0 and a non-empty OAID. Code 0 with a null or empty OAID
                // still goes to onError, carrying code 0 and the result's message.
                if (result.getCode() == 0 && oaid != null && oaid.length() > 0) {
                    OaidLog.info("Fetch success onSuccess:" + oaid);
                    callback.onSuccess(new SingleResultProducer.Result<T>(result, (T) oaid));
                } else {
                    OaidLog.info("Fetch error:(" + result.getCode() + "," + result.getMessage() + ")");
                    callback.onError(result.getCode(), result.getMessage());
                }
            }
        };

        client.fetchOaid(oaidFetchListener, contextRef.get());
    }

    @Override
    public void cancel() {
    }

    @Override
    public OaidTask<T> clone() {
        // If the Context has already been collected, the clone holds a cleared reference and ends
        // with code 2003 when executed.
        return new FetchTask<>(client, contextRef.get());
    }
}
