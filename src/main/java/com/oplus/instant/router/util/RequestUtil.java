package com.oplus.instant.router.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.oplus.instant.router.DeviceUtil;
import com.oplus.instant.router.exception.RouterException;
import com.oplus.instant.router.callback.Callback;
import com.oplus.instant.router.callback.CallbackHolder;
import com.oplus.instant.router.callback.SingleTaskCallback;
import com.oplus.instant.router.observer.CallbackObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestUtil {

    /**
     * Handler on the background thread named "instant-req", created lazily by ensureWorkThread;
     * launch work, preload work, moved failures and success reports are all posted to it.
     */
    public static Handler workHandler;
    /**
     * Main-thread handler, created on first use by launchViewIntent to start activities.
     */
    public static Handler mainHandler;
    /**
     * One holder shared by all requests; startRequest and queueRequest set it before posting their
     * work, and it is the Callback passed to observers and failure reports.
     */
    public static CallbackHolder callbackHolder = new CallbackHolder();

    public static synchronized void startRequest(final Context context, final String url, final Map<String, String> paramsMapExtra, final
    Map<String, String> paramsMap, final Map<String, String> paramsMapForStat, final Map<String, String>
            paramsMapForExtend, Callback callback) {
        ensureWorkThread();
        // The posted work uses the application context, while the callback wrappers receive the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        if (CallbackUtil.needsSingleTask(appContext, url, paramsMapForExtend)) {
            callback = CallbackUtil.wrap(context, url, callback);
        }
        if (url.startsWith("hap://app/") && paramsMapForExtend != null && "1".equals(paramsMapForExtend.get
                ("in_one_task"))) {
            callback = new SingleTaskCallback(context, url, callback);
        }
        callbackHolder.set(callback);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // The version check runs on the work thread; below 1100 the request fails with
                // "platform not found" and nothing reaches the provider.
                if (VersionUtil.getPackageVersionCode(appContext) < 1100) {
                    notifyFailure(getCallbackHolder(), new Exception("platform not found"));
                    return;
                }
                dispatchRequest(url, appContext, paramsMap, paramsMapExtra, paramsMapForStat, paramsMapForExtend);
            }
        });
    }

    /**
     * Preload entry: it does no version check and no callback wrapping, and it passes the caller's
     * context unchanged to handleRequestSafe, which builds a preload URI.
     */
    public static void queueRequest(final Context context, final String url, final Map<String, String> paramsMapExtra,
            final Map<String, String> paramsMap, final Map<String, String> paramsMapForStat, final Map<String, String> paramsMapForExtend,
            final Callback callback) {
        ensureWorkThread();
        callbackHolder.set(callback);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchRequestDirect(url, context, paramsMap, paramsMapExtra, paramsMapForStat, paramsMapForExtend);
            }
        });
    }

    /**
     * Static synchronized, so concurrent first calls create only one thread.
     * HandlerThread.getLooper blocks until the started thread has prepared its looper, and it
     * returns null only if that thread is not alive.
     */
    public static synchronized void ensureWorkThread() {
        if (workHandler == null || workHandler.getLooper() == null) {
            HandlerThread handlerThread = new HandlerThread("instant-req");
            handlerThread.start();
            if (handlerThread.getLooper() != null){
                workHandler = new Handler(handlerThread.getLooper());
            } else {
                workHandler = new Handler();
            }
        }
    }

    public static void dispatchRequest(String url, Context context, Map paramsMap, Map paramsMapExtra, Map paramsMapForStat, Map paramsMapForExtend) {
        handleRequest(url, context, paramsMap, paramsMapExtra, paramsMapForStat, paramsMapForExtend);
    }

    public static void dispatchRequestDirect(String url, Context context, Map paramsMap, Map paramsMapExtra, Map paramsMapForStat, Map paramsMapForExtend) {
        handleRequestSafe(url, context, paramsMap, paramsMapExtra, paramsMapForStat, paramsMapForExtend);
    }

    public static void notifySuccess(Callback callback) {
        sendSuccess(callback);
    }

    /**
     * Success is reported as code 1 with message "success", on the thread that calls it;
     * launchViewIntent posts this call to the work thread.
     */
    public static void sendSuccess(Callback callback) {
        Callback.Response resp = new Callback.Response();
        resp.setCode(1);
        resp.setMsg("success");
        callback.onResponse(resp);
    }

    public static void notifyFailure(Callback callback, Throwable t) {
        postFailure(callback, t);
    }

    /**
     * A failure raised on the main thread is posted to the work thread before the callback sees
     * it; on any other thread the error response is sent at once.
     */
    public static void postFailure(final Callback callback, final Throwable t) {
        if (ThreadUtil.isMainThread()) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyFailureNow(callback, t);
                }
            });
        } else {
            sendErrorResponse(callback, t);
        }
    }

    public static void notifyFailureNow(Callback callback, Throwable t) {
        sendErrorResponse(callback, t);
    }

    /**
     * Failures carry code -8 and the throwable's message, which is null when the throwable has
     * none.
     */
    public static void sendErrorResponse(Callback callback, Throwable t) {
        Callback.Response resp = new Callback.Response();
        resp.setCode(-8);
        resp.setMsg(t.getMessage());
        callback.onResponse(resp);
    }

    /**
     * 启动即应用
     */
    public static void handleRequest(String url, Context context, Map<String, String> paramsMap, Map<String, String> paramsMapExtra, Map<String, String> paramsMapForStat, Map<String, String> paramsMapForExtend) {
        String pkgName = "";
        try {
            if (url != null && url.contains("pkg")) {
                try {
                    pkgName = Uri.parse(url).getQueryParameter("pkg");
                } catch (Exception e) {
                    // 解析失败时包名保持为空
                }
            }

            //1. 检查平台
            ensureInstalled(context, pkgName);
            //2. 参数检查
            checkRequiredParams(paramsMap, pkgName);
            //3. 参数加密
            Map<String, Object> map = addRequestParams(paramsMap);
            String secret = (String) map.get("secret");
            String from = (String) map.get("origin");
            // The whole parameter map, ts and version included, is flattened by mapToQuery and
            // encrypted with the caller's secret; the result becomes the path of the provider URI.
            String sparam = UrlBuilder.buildUrl(context, secret, mapToQuery(map));
            //4. 构建URI
            Uri fullUri = buildUri(url, sparam);
            //5. 构建数据流
            ContentValues values = buildValues(context, url, paramsMap, paramsMapExtra, paramsMapForStat,
                    paramsMapForExtend, secret, from);
            //6. 提交请求
            CallbackObserver observer = new CallbackObserver(context, map, callbackHolder, fullUri);
            // The observer is registered before the insert so it is already listening when the
            // insert runs; with notifyForDescendants false, only this exact URI triggers it.
            context.getContentResolver().registerContentObserver(fullUri, false, observer);
            context.getContentResolver().insert(fullUri, values);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Unknown URL content") && url.startsWith("hap://")) {
                launchViewIntent(e, context, url, callbackHolder);
            } else {
                postFailure(callbackHolder, e);
            }
        } catch (SecurityException e) {
            if (e.getMessage().contains("Failed to find provider hap_app") && url.startsWith("hap://")) {
                launchViewIntent(e, context, url, callbackHolder);
            } else {
                postFailure(callbackHolder, e);
            }
        } catch (Throwable e) {
            // Any other throwable is reported through the shared holder as a failure.
            postFailure(callbackHolder, e);
        }
    }

    /**
     * 预激活
     */
    public static void handleRequestSafe(String url, Context context, Map<String, String> paramsMap, Map<String,
            String> paramsMapExtra, Map<String, String> paramsMapForStat, Map<String, String> paramsMapForExtend) {
        // Same steps as handleRequest, except that the URI comes from buildPreloadUri and every
        // throwable is reported as a failure, with no intent fallback.
        String pkgName = "";
        try {
            if (url != null && url.contains("pkg")) {
                try {
                    pkgName = Uri.parse(url).getQueryParameter("pkg");
                } catch (Exception e) {
                    // 解析失败时包名保持为空
                }
            }

            //1. 检查平台
            ensureInstalled(context, pkgName);
            //2. 参数检查
            checkRequiredParams(paramsMap, pkgName);
            //3. 参数加密
            Map<String, Object> map = addRequestParams(paramsMap);
            String secret = (String) map.get("secret");
            String from = (String) map.get("origin");
            String sparam = UrlBuilder.buildUrl(context, secret, mapToQuery(map));
            //4. 构建URI
            Uri fullUri = buildPreloadUri(url, sparam);
            //5. 构建数据流
            ContentValues values = buildValues(context, url, paramsMap, paramsMapExtra, paramsMapForStat,
                    paramsMapForExtend, secret, from);
            //6. 提交请求
            CallbackObserver observer = new CallbackObserver(context, map, callbackHolder, fullUri);
            context.getContentResolver().registerContentObserver(fullUri, false, observer);
            context.getContentResolver().insert(fullUri, values);
        } catch (Throwable e) {
            postFailure(callbackHolder, e);
        }
    }

    /**
     * If no activity resolves the URL, the exception that triggered this fallback is reported.
     * Otherwise the start runs on the main thread, and success is posted back to the work thread.
     * A startActivity failure occurs on the main thread, so postFailure moves that report to the
     * work thread too.
     */
    public static void launchViewIntent(Exception e, final Context context, String url, final Callback callback) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!(context instanceof Activity)){
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        getWorkHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                notifySuccess(callback);
                            }
                        });
                    } catch (Exception e) {
                        notifyFailure(callback, e);
                    }
                }
            });
        } else {
            postFailure(callback, e);
        }
    }

    public static Handler getWorkHandler() {
        return workHandler;
    }

    /*
     * 1. 检查平台
     */
    public static void ensureInstalled(Context context, String pkgName) throws RouterException {
        // Throws RouterException code 104 with pkgName when VersionUtil.isPackageResolved returns
        // false; the handlers turn it into a failure response.
        if (!VersionUtil.isPackageResolved(context)) {
            throw new RouterException(104, pkgName);
        }
    }

    /*
     *2. 参数检查
     */
    public static void checkRequiredParams(Map<String, String> map, String pkgName) throws RouterException {
        // Only key presence is checked, origin first (102) and then secret (103), so a key mapped
        // to null or to an empty value passes.
        if (!map.containsKey("origin")) {
            throw new RouterException(102, pkgName);
        }
        if (!map.containsKey("secret")) {
            throw new RouterException(103, pkgName);
        }
    }

    /**
     * Works on a copy, so the caller's map is left unchanged; ts is the current time in
     * milliseconds as text, and a caller key named ts or version is overwritten.
     */
    public static Map<String, Object> addRequestParams(Map<String, String> map) {
        Map<String, Object> newMap = new HashMap<String, Object>();
        newMap.putAll(map);
        newMap.put("ts", String.valueOf(System.currentTimeMillis()));
        newMap.put("version", VersionUtil.getSdkVersion());
        return newMap;
    }

    /**
     * req_url holds the original URL encrypted with the same secret, from is always ins_sdk and
     * encrypt is always 1. An empty sgtp or origin is left out, and each extra map is stored as a
     * query string only when it is non-empty.
     */
    public static ContentValues buildValues(final Context context, String url, Map<String, String> paramsMap, Map<String, String> paramsMapExtra, Map<String, String> paramsMapForStat, Map<String, String> paramsMapForExtend, String secret, String from) {
        ContentValues values = new ContentValues();
        putIfNotEmpty(values, "sgtp", paramsMap.get("sgtp"));
        putIfNotEmpty(values, "req_url", UrlBuilder.buildUrl(context, secret, url));
        putIfNotEmpty(values, "from", "ins_sdk");
        putIfNotEmpty(values, "origin", from);
        putInt(values, "encrypt", 1);
        putMap(values, "EXTRA_DEEPLINK_PARAMS", paramsMapExtra);
        putMap(values, "EXTRA_STAT_PARAMS", paramsMapForStat);
        putMap(values, "EXTRA_EXTEND_PARAMS", paramsMapForExtend);
        return values;
    }

    public static void putIfNotEmpty(ContentValues values, String key, String val) {
        if (!TextUtils.isEmpty(val)) {
            values.put(key, val);
        }
    }

    public static void putInt(ContentValues values, String key, int val) {
        values.put(key, val);
    }

    public static void putMap(ContentValues values, String key, Map<String, ?> map) {
        if (map != null && map.size() > 0) {
            values.put(key, mapToQuery(map));
        }
    }

    /**
     * Joins entries as key=value with "&", in the map's iteration order and without URL-encoding.
     * For entries a→1 and then b→x, the result is a=1&b=x; a null value gives key=null, and an
     * empty map gives "".
     */
    public static String mapToQuery(Map<String, ?> map) {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = map.keySet().iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(key).append("=").append(map.get(key));
        }
        return builder.toString();
    }

    /**
     * Returns null instead of throwing when the query fails, logging the throwable first; a
     * returned cursor is left open for the caller to close.
     */
    public static Cursor queryCursor(Context context, Uri uri) {
        try {
            return context.getContentResolver().query(uri, null, null, null, null);
        } catch (Throwable e) {
            DebugLog.logThrowable("RequestUtil", e);
            return null;
        }
    }

    public static Uri buildUri(String url, String sparam) {
        Uri uri = Uri.parse(url);
        return Uri.parse((DeviceUtil.isTvDevice() ? "content://tv." : "content://") + uri.getScheme() + "_" + uri
                .getHost() + "/" + sparam);
    }

    public static Uri buildPreloadUri(String url, String sparam) {
        Uri uri = Uri.parse(url);
        return Uri.parse((DeviceUtil.isTvDevice() ? "content://tv.preload_" : "content://preload_") + uri.getScheme
                () + "_" + uri.getHost() + "/" + sparam);
    }

    public static CallbackHolder getCallbackHolder() {
        return callbackHolder;
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        if (!"oaps".equals(uri.getScheme()) && !"hap".equals(uri.getScheme())) {
            return false;
        }
        if ("oaps".equals(uri.getScheme()) && !"instant".equals(uri.getHost())) {
            return false;
        }
        if (TextUtils.isEmpty(uri.getPath())) {
            return false;
        }
        return true;
    }
}
