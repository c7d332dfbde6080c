/*
 * Loads a device-identifier SDK through reflection and fetches an OAID from it, with bounded
 * waits. Both initSdk and fetchOaid submit a task to one single-thread executor, then block the
 * calling thread on the Future and invoke the listener on that thread. initSdk finds the SDK
 * classes and, if the SDK exposes InitCert, configures a certificate read from assets. It stores
 * the classes and method in fields that fetchOaid later reads. fetchOaid passes a dynamic proxy of
 * the SDK's listener interface to InitSdk. The proxy callback fills shared builders and releases a
 * latch, which the task awaits for up to 9000 ms.
 */
package com.tapsdk.tapad.cache.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.tapsdk.tapad.oaid.log.OaidLog;
import com.tapsdk.tapad.internal.tracker.experiment.entities.ExperimentResult;
import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * OAID Client
 */
public class OaidClient {
    public static final String TAG = "ExpOAIDClient";
    /**
     * Set only after the classes load and the certificate step succeeds.
     */
    public boolean ready = false;
    public boolean initFailed = false;
    /**
     * Stays null when the loaded SDK has no public InitCert, and initCertificate then skips
     * certificate setup.
     */
    public Method certInitMethod = null;
    public Class<?> helperClass;
    public Class<?> libraryClass;
    public Class<?> supplierClass;
    public Class<?> listenerClass;

    /**
     * With one worker thread, tasks run in submission order, so a fetch submitted after init sees
     * the fields that init assigned.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * An OAID equal to any of these values is reported with code 2005 instead of being returned.
     */
    public List<String> invalidOaids = Arrays.asList("00000000-0000-0000-0000-000000000000",
            "0000000000000000000000000000000000000000000000000000000000000000"
            , "00000-00000-00000-00000");

    public interface OaidInitListener {
        /**
         * init result callback
         */
        void onInitResult(OaidResult result);
    }

    public interface OaidFetchListener {
        /**
         * fetch result callback
         */
        void onOaidFetched(OaidResult result, String oaid);
    }

    /**
     * Returned by a successful init; fetchOaid builds its own results.
     */
    public OaidResult currentResult = new OaidResult.Builder().setCode(0).setMessage("NO ERROR").build();

    /**
     * init oaid sdk
     */
    public void initSdk(final OaidInitListener initListener, final Context context) {
        // When the context is null, the task throws. The throw reaches the caller as an
        // ExecutionException and is reported with code 1004.
        Callable<OaidResult> task = new Callable<OaidResult>() {
            @Override
            public OaidResult call() throws Exception {
                if (null != initListener && null != context) {
                    // A successful init sets both flags, so repeat calls return currentResult
                    // without reloading classes.
                    if (initFailed && ready) {
                        OaidLog.info(TAG + " no need to re-initialize");
                        return currentResult;
                    }

                    // Class loading failure gives code 1001 and certificate failure gives code
                    // 1002. Both mark initFailed.
                    if (!loadMsaClasses(context)) {
                        initFailed = true;
                        String error = "The MSA OAID SDK is Not imported into the project / UnSupported MSA OAID SDK version";
                        OaidLog.error(TAG + " " + error);

                        return new OaidResult.Builder().setCode(1001).setMessage(error).build();
                    }

                    if (!initCertificate(context)) {
                        initFailed = true;

                        return new OaidResult.Builder().setCode(1002).setMessage("The certificate configuration is abnormal; Pls check certificate file name is ${packageName}.cert.pem and file is placed in the src/main/assets").build();
                    }

                    ready = true;
                    initFailed = true;
                    return currentResult;
                } else {
                    String errorMsg = null == initListener ? "请检查初始化的监听回调是否正确设置" : "请检查 context 是否正确设置";
                    OaidLog.error(TAG + " " + errorMsg);
                    throw new RuntimeException(null == initListener ? "initListener is null" : "context is null");
                }
            }
        };

        Future<OaidResult> initTask = executor.submit(task);
        try {
            // The caller blocks for at most 300 ms.
            initListener.onInitResult(initTask.get(300, TimeUnit.MILLISECONDS));
        } catch (TimeoutException e) {
            OaidLog.error(TAG + " " + "initTask timed out");
            // cancel(true) interrupts the worker, but a task that still completes may already have
            // assigned the class fields.
            initTask.cancel(true);
            initListener.onInitResult(new OaidResult.Builder().setCode(1003)
                    .setMessage("OAID client init timeout").build());
        } catch (InterruptedException | ExecutionException e) {
            OaidLog.error(TAG + " " + "initTask failed " + e.getMessage());
            initListener.onInitResult(new OaidResult.Builder().setCode(1004)
                    .setMessage("OAID client init interrupted").build());
        }
    }


    /**
     * get OAID
     */
    public void fetchOaid(final OaidFetchListener fetchListener, final Context context) {
        // The result pairs an OaidResult with the OAID string, which is empty on every failure
        // path.
        Callable<ExperimentResult<OaidResult, String>> task = new Callable<ExperimentResult<OaidResult, String>>() {
            @Override
            public ExperimentResult<OaidResult, String> call() throws Exception {
                OaidLog.info(TAG + " Fetch start");
                if (null == fetchListener) {
                    String error = "请检查获取 OAID 监听回调是否正确设置";
                    OaidLog.error(TAG + " " + error);
                    throw new RuntimeException("fetchOAIDListener is null");
                }

                // The proxy callback releases the latch once a non-empty OAID arrives or the
                // callback throws. Otherwise the await below runs its full timeout.
                CountDownLatch fetchLatch = new CountDownLatch(1);
                final StringBuilder oaidBuilder = new StringBuilder();
                final OaidResult.Builder resultBuilder = new OaidResult.Builder();
                // Handles both listener signatures, OnSupport(boolean, supplier) and
                // onSupport(supplier). Both read getOAID from the supplier through reflection.
                InvocationHandler inner = new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String oaid = "";
                        OaidLog.info(TAG + "MSA Fetch Callback " + method.getName() + " invoked");
                        try {
                            if ("OnSupport".equals(method.getName())) {
                                // A false flag leaves the OAID empty, so the latch is not released
                                // by this call.
                                if (!(Boolean) args[0]) {
                                    oaid = "";
                                } else {
                                    oaid = (String) supplierClass.getDeclaredMethod("getOAID").invoke(args[1]);
                                    OaidLog.info(TAG + " MSA Fetch OAID Result_1:" + oaid);
                                }
                            } else if ("onSupport".equals(method.getName())) {
                                oaid = (String) supplierClass.getDeclaredMethod("getOAID").invoke(args[0]);
                                OaidLog.info(TAG + " MSA Fetch OAID Result_2:" + oaid);
                            } else {
                                oaid = "";
                            }

                            // An empty or null OAID neither records a result nor releases the
                            // latch.
                            if (null != oaid && oaid.length() > 0) {
                                if (!invalidOaids.contains(oaid)) {
                                    oaidBuilder.append(oaid);
                                } else {
                                    // Records 2005 but still releases the latch, so the fetch
                                    // returns at once with an empty value.
                                    resultBuilder.setCode(2005).setMessage("OAID client fetch result is invalid");
                                }
                                fetchLatch.countDown();
                            }
                        } catch (Throwable t) {
                            // Any reflection failure inside the callback records 2003 and releases
                            // the latch, so the await ends early.
                            resultBuilder.setCode(2003).setMessage("OAID client fetch timeout");
                            fetchLatch.countDown();
                        }
                        return null;
                    }
                };

                try {
                    OaidLog.info(TAG + " Call MSA Interface(InitSdk) to Fetch OAID");
                    // InitSdk(Context, boolean, listener) is called statically. The proxy is
                    // created with the app's class loader so that it implements the SDK's listener
                    // interface.
                    Method methodInitSdk = helperClass.getDeclaredMethod("InitSdk", Context.class, boolean.class, listenerClass);
                    Object result = methodInitSdk.invoke(null, context, true, Proxy.newProxyInstance(context.getClassLoader(), new Class[]{listenerClass}, inner));
                    if (null == result) {
                        doLog(context, "获取 OAID 接口返回值出错:无返回值");
                        resultBuilder.setCode(2002).setMessage("MSA interface error");
                        return ExperimentResult.of(resultBuilder.build(), "");
                    }

                    // A return value that is not an Integer throws here, and the catch below
                    // reports it as 2002.
                    int value = (int) result;
                    // Only these two values lead to waiting for the callback. Any other value
                    // yields 2001, with a message from errorMessage.
                    if (1008614 == value || 1008610 == value) {
                        // accepted return codes: wait for the callback below
                    } else {
                        String errorMsg = "获取 OAID 接口返回值出错:错误的返回值:" + value;
                        doLog(context, errorMsg);
                        fetchLatch.countDown();
                        resultBuilder.setCode(2001).setMessage(errorMessage(value));
                        return ExperimentResult.of(resultBuilder.build(), "");
                    }
                } catch (Throwable t) {
                    doLog(context, "获取 OAID 接口反射方法报错:" + t);
                    fetchLatch.countDown();
                    resultBuilder.setCode(2002).setMessage("MSA interface error");
                    return ExperimentResult.of(resultBuilder.build(), "");
                }

                // For example, a valid OAID arriving after 2 s makes this true with a non-empty
                // builder, which gives code 0. On timeout, the builder keeps whatever code the
                // callback set, or its default.
                boolean fetchSucceeded = fetchLatch.await(9000, TimeUnit.MILLISECONDS);

                if (fetchSucceeded && oaidBuilder.length() > 0) {
                    resultBuilder.setCode(0).setMessage("NO ERROR");
                }

                return ExperimentResult.of(resultBuilder.build(), oaidBuilder.toString());
            }

        };

        Future<ExperimentResult<OaidResult, String>> fetchTask = executor.submit(task);
        try {
            // This wait is 100 ms longer than the latch wait inside the task, so the task's own
            // timeout normally reports first.
            ExperimentResult<OaidResult, String> successOr = fetchTask.get(9100, TimeUnit.MILLISECONDS);
            fetchListener.onOaidFetched(successOr.result, successOr.value);
        } catch (TimeoutException e) {
            OaidLog.error(TAG + " " + "fetchTask timed out");
            OaidResult result;
            result = new OaidResult.Builder().setCode(2003)
                    .setMessage("OAID client fetch timeout").build();
            // Interrupts the worker so that the executor's single thread is freed for later tasks.
            fetchTask.cancel(true);
            fetchListener.onOaidFetched(result, "");
        } catch (InterruptedException | ExecutionException e) {
            OaidLog.error(TAG + " " + "fetchTask failed " + e.getMessage());
            // Covers exceptions thrown inside the task, including reflection on class fields that
            // init never assigned.
            fetchListener.onOaidFetched(new OaidResult.Builder().setCode(2004)
                    .setMessage("OAID client fetch interrupted")
                    .build(), "");
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * initCert
     */
    public final boolean initCertificate(final Context context) {
        // Returns true both when no certificate is needed and when InitCert succeeds. Any
        // exception gives false.
        try {
            // Without an InitCert method the SDK version needs no certificate
            if (null == certInitMethod) {
                OaidLog.info(TAG + " The currentVersion does not require configuration of certificates");
                return true;
            }
            OaidLog.info(TAG + " Certificate configuration starts");
            String cert = loadPemFromAssets(context);
            if (TextUtils.isEmpty(cert)) {
                String error = "The certificate configuration is abnormal; Pls check certificate file name is ${packageName}.cert.pem and file is placed in the src/main/assets";
                doLog(context, error);
                return false;
            }

            // A null return counts as success; only an explicit false fails.
            Object result = certInitMethod.invoke(null, context, cert);
            if ((null != result && !(boolean) result)) {
                String error = "Failed to initialize the certificate, Pls check whether certificate information is corrected";
                doLog(context, error);
                return false;
            }
            OaidLog.info(TAG + " certificate configuration successful");
            return true;
        } catch (Throwable t) {
            doLog(context, "certificate configuration failed:unknown error");
            return false;
        }
    }

    /**
     * Joins all lines with a trailing '\n' each. A missing or unreadable file yields "", which
     * initCertificate treats as failure.
     */
    public static String loadPemFromAssets(Context context) {
        try {
            // The certificate file is <packageName>.cert.pem in assets
            String certName = context.getPackageName() + ".cert.pem";
            try (InputStream is = context.getAssets().open(certName);
                 BufferedReader br = new BufferedReader(new InputStreamReader(is))) {

                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line).append('\n');
                }
                return builder.toString();
            }
        } catch (Exception e) {
            TapADLogger.e("loadPemFromAssetFile failed");
        }
        return "";
    }

    /**
     * Detect whether to include the classes/methods of MSA (mdid) SDK
     */
    public final boolean loadMsaClasses(Context context) {
        // The helper class is required. After it loads, three package layouts are tried in order,
        // and the first whose classes all load returns true.
        OaidLog.info(TAG + " prepare invoke");
        try {
            helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        } catch (Throwable t) {
            OaidLog.error("OAID Lack of Core Method");
            return false;
        }

        try {
            // getMethod finds public methods only; if it is absent, certInitMethod stays null and
            // certificates are skipped.
            certInitMethod = helperClass.getMethod("InitCert", Context.class, String.class);
        } catch (NoSuchMethodException e) {
            // The current version does not require certificate configuration
            OaidLog.debug("don't need load cert");
        }

        try {
            listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            supplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            return true;
        } catch (Exception exception) {
            //ignore
        }
        // This layout and the next also require the library class before returning true.
        try {
            listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            supplierClass = Class.forName("com.bun.supplier.IdSupplier");
            libraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            return true;
        } catch (Exception exception) {
            //ignore
        }
        try {
            listenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            supplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
            libraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            return true;
        } catch (Exception exception) {
            //ignore
        }

        if (null != libraryClass) {
            try {
                OaidLog.info(TAG + "jLibrary \u521d\u59cb\u5316");
                Method method = libraryClass.getDeclaredMethod("InitEntry", Context.class);
                method.invoke(null, context);
            } catch (Throwable t) {
                OaidLog.error(TAG + "jLibrary \u5f02\u5e38\uff0c\u5f53\u524d\u7248\u672c\u6682\u65f6\u4e0d\u652f\u6301\u83b7\u53d6 OAID");
                return false;
            }
        }

        // Reached only when no layout returned early. The outcome depends on which classes the
        // earlier attempts managed to assign.
        boolean error = null == helperClass || null == listenerClass || null == supplierClass;

        if (error) {
            doLog(context, "请检查是否正确引入 MSA OAID SDK");
        }

        return !error;
    }

    /**
     * Logs an error message with the client tag
     */
    private void doLog(Context context, String errorMessage) {
        OaidLog.error(TAG + " " + errorMessage);
    }

    /**
     * Maps SDK return codes to messages. Any other code, including the two accepted ones, gives
     * "".
     */
    public static String errorMessage(int errorCode) {
        switch (errorCode) {

            case 1008611: {
                return "Unsupported manufactures";
            }

            case 1008612: {
                return "UnSupported devices";
            }

            case 1008613: {
                return "Load certificate error.Pls confirm msa certificate";
            }

            case 1008615: {
                return "Call msa sdk error";
            }
            default: {
                return "";
            }
        }
    }
}
