/*
 * Turns an OaidTask into an Observable source of Results. Each subscription runs a new clone of
 * the task and routes success and error through a SingleResultProducer bound to that
 * subscription's emitter.
 */
package com.tapsdk.tapad.cache.oaid;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 任务实现
 */
public class TaskObservable<T> implements ObservableOnSubscribe<SingleResultProducer.Result<T>> {
    public final OaidTask<T> task;

    public TaskObservable(OaidTask<T> task) {
        this.task = task;
    }

    @Override
    public void subscribe(final ObservableEmitter<SingleResultProducer.Result<T>> emitter) throws Exception {
        // Each subscription executes its own clone, so the stored template task is never executed
        // itself.
        final OaidTask<T> taskClone = task.clone();
        final SingleResultProducer<T> producer = new SingleResultProducer<>(emitter);

        taskClone.execute(new OaidCallback<T>() {
            @Override
            public void onSuccess(SingleResultProducer.Result<T> result) {
                producer.tryEmit(result);
            }

            @Override
            public void onError(int code, String msg) {
                producer.emitError(new OaidError(code, msg));
            }
        });

    }
}
