/*
 * Adapts a source that emits SingleResultProducer.Result values into a stream of plain values.
 * Results with code 0 pass their value downstream, while any other result, or a missing one, is
 * turned into an OaidError. ResultEmitter sits between source and downstream and records a
 * failure, so onError or onComplete calls that the source makes after that first error are
 * dropped.
 */
package com.tapsdk.tapad.cache.oaid;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/**
 * 功能仅用于判断请求开发者回调
 */
public class ResultUnwrapper<T> implements ObservableOnSubscribe<T> {

    public final ObservableOnSubscribe<SingleResultProducer.Result<T>> source;

    public ResultUnwrapper(ObservableOnSubscribe<SingleResultProducer.Result<T>> source) {
        this.source = source;
    }

    @Override
    public void subscribe(ObservableEmitter<T> observableEmitter) throws Exception {
        source.subscribe(new ResultEmitter<>(observableEmitter));
    }

    public static class ResultEmitter<R> implements ObservableEmitter<SingleResultProducer.Result<R>> {

        public final ObservableEmitter<R> downstream;
        /**
         * Set when a non-success result has been sent downstream as an error, and never cleared.
         */
        public boolean failed;

        public ResultEmitter(ObservableEmitter<R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public boolean isDisposed() {
            return false;
        }

        @Override
        public void setDisposable(Disposable d) {

        }

        @Override
        public void setCancellable(Cancellable c) {

        }

        @Override
        public ObservableEmitter<SingleResultProducer.Result<R>> serialize() {
            return null;
        }

        @Override
        public void onNext(SingleResultProducer.Result<R> result) {
            // For example, a result with code 2003 and message M becomes OaidError(2003, M), while
            // a null Result or a null inner OaidResult becomes OaidError with code -1.
            if (result != null && result.result != null && result.result.getCode() == 0) {
                downstream.onNext(result.value);
            } else {
                failed = true;

                try {
                    //用户回调可能会抛出异常
                    if (result != null && result.result != null) {
                        downstream.onError(new OaidError(result.result.getCode(), result.result.getMessage()));
                    } else {
                        downstream.onError(new OaidError(-1, "未知错误"));
                    }
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // Dropped once onNext has already reported an error, so downstream gets a single
            // terminal error.
            if (failed) {
                return;
            }

            downstream.onError(t);
        }

        @Override
        public boolean tryOnError(Throwable t) {
            onError(t);
            return true;
        }

        @Override
        public void onComplete() {
            if (failed) {
                //已经在发送的时候检查了正确性
                return;
            }
            downstream.onComplete();
        }
    }
}
