/*
 * Sends an HTTP request for a URL through the injected RequestExecutor, with three retries and a
 * User-Agent header attached. The header value is built from the package name and version name,
 * taking config values first and falling back to the application context, then adds the Android
 * release and device model. It is kept in the shared static ExposerUtils.userAgent so later calls
 * reuse it.
 */
package expose;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

import callback.RequestCallback;

import exposecore.ExposeConfig;
import exposecore.ExposeManager;

import exposer.ExposerLog;
import exposer.ExposerUtils;

import request.Request;
import request.RequestBuilder;
import request.RequestExecutor;

public final class ExposeSender {

    public final RequestExecutor client;

    public ExposeSender(RequestExecutor client) {
        this.client = client;
    }

    /**
     * When either the package name or the version name resolves empty, the header is sent as an
     * empty string and nothing is cached, so the next call tries to build it again.
     */
    public final void executeWithUserAgent(String url, RequestCallback callback) {
        RequestBuilder builder = new RequestBuilder(url);
        builder.retryCount = 3;
        // Builds the user agent once from package name and version name and caches it.
        String userAgent;
        if (!TextUtils.isEmpty(ExposerUtils.userAgent)) {
            userAgent = ExposerUtils.userAgent;
        } else {
            ExposeConfig config = ExposeManager.instance.config;
            if (config != null) {
                String packageName;
                if (TextUtils.isEmpty(config.packageName)) {
                    Context context = ExposeManager.instance.context;
                    if (context != null) {
                        try {
                            packageName = context.getPackageName();
                        } catch (Exception e) {
                            ExposerLog.logDebug("TANX_EXPOSE_UTIL", "getVersionName: exception" + e.getMessage());
                            packageName = "";
                        }
                    } else {
                        packageName = "";
                    }
                } else {
                    packageName = config.packageName;
                }
                String versionName;
                if (TextUtils.isEmpty(config.versionName)) {
                    versionName = ExposerUtils.getVersionName(ExposeManager.instance.context);
                } else {
                    versionName = config.versionName;
                }
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(versionName)) {
                    // Example: package "a.b" and version "1.0" give "a.b;1.0;Android;" followed by
                    // the OS release, ";" and the device model.
                    ExposerUtils.userAgent = packageName + ";" + versionName + ";Android;" + Build.VERSION.RELEASE + ";"
                            + Build.MODEL;
                    if (ExposerLog.debug) {
                        ExposerLog.logDebug("TANX_EXPOSE_UTIL", "getUserAgent: mUserAgent = " + ExposerUtils.userAgent);
                    }
                    userAgent = ExposerUtils.userAgent;
                } else {
                    userAgent = "";
                }
            } else {
                userAgent = "";
            }
        }
        // The map, with initial capacity 16, is created only if the builder holds none, so any
        // headers already there are kept and only User-Agent is set or replaced.
        if (builder.headers == null) {
            builder.headers = new HashMap(16);
        }
        builder.headers.put("User-Agent", userAgent);
        this.client.execute(new Request(builder), callback);
    }
}
