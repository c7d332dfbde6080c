/*
 * Gets the device OAID from several sources and keeps it in memory (cachedOaid) and in the
 * "OaidModel" key-value store under "sp_oaid". getOaid only reads these two caches. fetchOaid
 * first tries a reflective call into another SDK's helper. If that yields nothing, it runs
 * OaidClient init-then-fetch with RetryWithDelay and blocks on a latch until that chain emits or
 * fails. It then persists whatever value is cached. prefetchOaid runs fetchOaid on a private
 * single-thread scheduler, and the manufacturer path fills an OaidRequest through its source's
 * callback on a new thread.
 */
package com.tapsdk.tapad.adloader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.cache.oaid.FetchTask;
import com.tapsdk.tapad.cache.oaid.InitTask;
import com.tapsdk.tapad.cache.oaid.OaidClient;
import com.tapsdk.tapad.cache.oaid.OaidError;
import com.tapsdk.tapad.cache.oaid.ResultUnwrapper;
import com.tapsdk.tapad.cache.oaid.TaskObservable;
import com.tapsdk.tapad.oaid.log.OaidLog;
import com.tapsdk.tapad.internal.storage.KeyValueStore;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.oaid.OaidCallback;
import com.tapsdk.tapad.oaid.OaidSource;
import com.tapsdk.tapad.oaid.request.OaidRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * OAID 获取
 */
public class OaidProvider {

    public static final String SP_MODEL_NAME = "OaidModel";

    public static final String SP_KEY_OAID = "sp_oaid";

    /**
     * Volatile because it is read in the synchronized getOaid but written without a lock by
     * saveOaid, fetchOaid and the Rx success callback on other threads.
     */
    public volatile String cachedOaid;

    public final OaidClient client;

    /**
     * Backed by one thread, so overlapping prefetchOaid calls run their fetches one after another
     * rather than in parallel.
     */
    public final Scheduler scheduler;

    public OaidProvider() {
        this.scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        this.client = new OaidClient();
    }

    public static OaidProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void setExpEnabled(boolean enabled) {
        expEnabled = enabled;
    }

    /**
     * When true, fetchOaid allows no retries of the client fetch; when false, it allows two.
     */
    public static volatile boolean expEnabled = false;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class.
     */
    public static class InstanceHolder {
        public static OaidProvider INSTANCE = new OaidProvider();
    }

    /**
     * 初始化 OAID Client
     */
    public Observable<Boolean> initClient(Context context) {
        // InitTask runs against the shared client; ResultUnwrapper turns the task's outcome into a
        // Boolean emission or an error.
        TaskObservable<Boolean> observable = new TaskObservable<>(new InitTask<>(client, context));
        return Observable.create(new ResultUnwrapper<>(observable));
    }

    public final Observable<String> fetchOaidObservable(final KeyValueStore oaidSp) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // fetchOaid can block on its latch, so this subscribe does not return until
                    // that finishes. Any Throwable it lets through becomes onError.
                    emitter.onNext(fetchOaid(oaidSp));
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Never starts a fetch. Order is memory first, then the store. If neither holds a non-empty
     * value, it returns cachedOaid, which is null unless it was set earlier.
     */
    public synchronized String getOaid() {
        /******************** read from cache begin ***************************/
        TapADLogger.d("Get oaid from memory begin");
        String oaid = null;
        if (cachedOaid != null && cachedOaid.length() > 0) {
            oaid = cachedOaid;
            TapADLogger.d("Get oaid from memory success: (cachedOaId " + cachedOaid + ")");
            return oaid;
        }

        // Lazily initializes the store with the application context so this works before anything
        // else has set it up.
        if (!KeyValueStore.isInitialized()) {
            KeyValueStore.initialize(AppContext.context);
        }

        KeyValueStore oaidSp = KeyValueStore.getStore(SP_MODEL_NAME);

        /******************** read from cache begin ***************************/
        TapADLogger.d("Get oaid from sp begin");
        if (oaidSp != null) {
            TapADLogger.d("oaidSp not null");
            oaid = oaidSp.getString(SP_KEY_OAID, "");
            if (oaid != null && oaid.length() > 0) {
                // Promotes the stored value into memory so later calls return at the first check.
                cachedOaid = oaid;
                TapADLogger.d("Get oaid from sp success: (cachedOaId " + cachedOaid + ")");
                return cachedOaid;
            }
        }

        return cachedOaid;
    }

    /**
     * Only registers a callback on the request's source. A later success is written into the
     * request, and an error is passed to request.reportError. A request with no source is left
     * untouched.
     */
    public final void readManufacturerOaid(final OaidRequest request) {
        OaidSource source = request.getSource();
        if (source == null) {
            return;
        }
        source.setCallback(new OaidCallback() {
            @Override public void onError(Exception e) {
                request.reportError(e);
            }

            @Override public void onSuccess(String oaid) {
                request.setManufacturerOaid(oaid);
                TapADLogger.i("oaid_manufacturer:" + oaid);
            }
        });
    }

    /**
     * Null or empty values are ignored. Otherwise memory is updated before the store, and the
     * store write is skipped if getStore returns null.
     */
    public void saveOaid(String oaid) {
        if (oaid != null && oaid.length() > 0){
            cachedOaid = oaid;
            if (!KeyValueStore.isInitialized()) {
                KeyValueStore.initialize(AppContext.context);
            }
            KeyValueStore oaidSp = KeyValueStore.getStore(SP_MODEL_NAME);
            if (oaidSp != null) {
                oaidSp.putString(SP_KEY_OAID, oaid);
            }
        }
    }

    /**
     * The fetch observable is built up front, but it is only subscribed when init emits true.
     * False becomes OaidError 1000, which the retry wrapper in fetchOaid sees like any other
     * error.
     */
    public final Observable<String> fetchOaidAfterInit(Context context) {
        TaskObservable<String> fetchOaidOnly = new TaskObservable<>(new FetchTask<>(client, context));
        final Observable<String> fetchOaidObservable = Observable.create(new ResultUnwrapper<>(fetchOaidOnly));

        return initClient(context).flatMap(new Function<Boolean, ObservableSource<? extends String>>() {
            @Override public ObservableSource<? extends String> apply(Boolean inited) throws Exception {
                if (inited) {
                    return fetchOaidObservable;
                } else {
                    return Observable.error(new OaidError(1000, "OAID client init fail"));
                }
            }
        });
    }

    /**
     * Returns the reflective result, not the client result. When reflection gives "" and the
     * client later finds an id, this returns "", and that id is only visible through cachedOaid
     * and the store.
     */
    public final String fetchOaid(KeyValueStore oaidSp) throws TimeoutException {
        String initOaidResult = "";

        try {
            initOaidResult = fetchOaidViaReflection();
        } catch (Exception e) {
            TapADLogger.e(e.toString());
        } catch (Error error) {
            TapADLogger.e(error.toString());
        }
        try {
            // A non-empty reflective value wins and skips the client path entirely.
            if (!TextUtils.isEmpty(initOaidResult)) {
                cachedOaid = initOaidResult;
            }

            if (TextUtils.isEmpty(initOaidResult)) {
                TapADLogger.d("Get OAID through ExpOAIDClient");
                final CountDownLatch latch = new CountDownLatch(1);
                // 这里可以设置是否重试的策略
                int maxRetries = expEnabled ? 0 : 2;
                fetchOaidAfterInit(AppContext.context)
                        .retryWhen(new RetryWithDelay(maxRetries, 100, TimeUnit.MILLISECONDS))
                        .subscribe(new Consumer<String>() {
                            @Override public void accept(String s) throws Exception {
                                OaidLog.info("The OAID configuration of media is complete:" + s);
                                cachedOaid = s;
                                latch.countDown();
                            }
                        }, new Consumer<Throwable>() {
                            @Override public void accept(Throwable throwable) throws Exception {
                                latch.countDown();
                            }
                        });
                // There is no timeout here. Both the success and the error consumer count down, so
                // the thread waits until the chain emits or gives up.
                latch.await();
            }

            // Persists whichever value ended up in memory, including a reflective one, or a value
            // cached by an earlier call.
            if (oaidSp != null && cachedOaid != null && cachedOaid.length() > 0) {
                oaidSp.putString(SP_KEY_OAID, cachedOaid);
            }
        } catch (Exception e) {
        } catch (Error error) {
        }

        // This is "" when reflection failed, even if the client path succeeded.
        return initOaidResult;
    }

    /**
     * Invokes the static getOAID(Context) on the other SDK's helper. Any Exception, including a
     * missing class or method, is logged and gives "". Errors are not caught here; they propagate
     * to fetchOaid, which catches them.
     */
    public final String fetchOaidViaReflection() {
        try {
            // 通过反射获取 com.tds.tapdb.internal.OaidHelper 类
            Class<?> oaidHelperClass = Class.forName("com.tds.tapdb.internal.OaidHelper");
            // 获取 getOAID 方法
            Method getOaidMethod = oaidHelperClass.getDeclaredMethod("getOAID", Context.class);

            // 如果是私有方法，需要设置 accessible
            getOaidMethod.setAccessible(true);

            // 调用 getOAID 方法
            Object result = getOaidMethod.invoke(null, AppContext.context);

            // 返回 getOAID 方法的返回值
            return (String) result;
        } catch (Exception e) {
            TapADLogger.e(e.getMessage());
            return "";
        }
    }

    /**
     * Does nothing if the request already has a manufacturer OAID. Otherwise it starts a new raw
     * thread on each call.
     */
    public void requestOaidAsync(@NonNull final OaidRequest request) {
        if (!TextUtils.isEmpty(request.getManufacturerOaid())) {
            return;
        }
        new Thread(new Runnable() {
            @Override public void run() {
                readManufacturerOaid(request);
            }
        }).start();
    }

    /**
     * Runs the full fetchOaid path off the caller's thread. Both the emitted value and any error
     * are discarded; the effect is the cache and store update.
     */
    public void prefetchOaid() {
        if (!KeyValueStore.isInitialized()) {
            KeyValueStore.initialize(AppContext.context);
        }

        KeyValueStore oaidSp = KeyValueStore.getStore(SP_MODEL_NAME);

        fetchOaidObservable(oaidSp)
                .subscribeOn(scheduler)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public void release() {

    }

    /**
     * 带延时和重试次数限制的重试策略
     */
    public static class RetryWithDelay implements Function<Observable<Throwable>, Observable<?>> {

        public final int maxRetries;
        public final int delayMillis;
        /**
         * Incremented across the whole retry stream and never reset, so each subscription needs a
         * fresh instance; fetchOaid creates one per call.
         */
        public int retryCount;

        public RetryWithDelay(final int maxRetries, final int delay, final TimeUnit timeUnit) {
            this.maxRetries = maxRetries;
            // The delay is converted to milliseconds and cast to int. For example, 100
            // MILLISECONDS gives 100.
            this.delayMillis = (int) timeUnit.toMillis(delay);
            this.retryCount = 0;
        }

        @Override
        public Observable<?> apply(Observable<Throwable> observable) {
            return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Throwable throwable) throws Exception {
                    // Trace with maxRetries 2: the first error makes the count 1 and waits 100 ms,
                    // then resubscribes. The second error does the same with count 2. The third
                    // error makes the count 3, which is above 2, so the error is passed
                    // downstream.
                    if (++retryCount <= maxRetries) {
                        // 指定延迟时间
                        OaidLog.info("重试第 " + retryCount + " 次, 等待 " + delayMillis + " 毫秒后重试");
                        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(throwable);
                }
            });
        }
    }
}
