/*
 * Wraps one proxied call (target, Method, arguments, environment and event recorder) with a Bundle
 * of data sent along with it. After storing the fields, the constructor runs ensureCommonBundle,
 * which nests a new common bundle holding SDK version, calling package, kit name and an empty
 * time-recorder bundle. recordTime writes timestamps into that recorder, which
 * getTimeRecorderBundle finds by walking two keys.
 */
package com.heytap.mspsdk.proxy;

import android.os.BaseBundle;
import android.os.Bundle;

import com.heytap.mspsdk.core.MspContext;
import com.heytap.mspsdk.core.MspEnvironment;
import com.heytap.mspsdk.event.EventRecorder;
import com.heytap.mspsdk.log.MspLog;
import com.opos.process.bridge.client.BaseActivityClient;
import com.opos.process.bridge.client.BaseProviderClient;
import com.opos.process.bridge.client.BaseServiceClient;

import java.lang.reflect.Method;

/**
 * 代理请求对象的封装
 *
 */
public class InvokeRequest {
    public final Object target;
    public final Method method;
    public final Object[] args;
    public final MspEnvironment env;
    public final EventRecorder eventRecorder;
    /**
     * When extras were given, this is that same Bundle object, now carrying the common bundle, not
     * a copy.
     */
    public Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle ensureCommonBundle(Bundle commonBundle) {
        if (commonBundle == null) {
            // Without extras, a provider, service or activity client's data bundle is used; any
            // other target gets a new empty Bundle.
            commonBundle = getClientData();
        }
        Bundle mspSdkBundle = buildCommonBundle(commonBundle.getString("msp_sdk_kit_name"));
        // Replaces any common bundle already under this key, so each request's time recorder
        // starts empty.
        commonBundle.putBundle("msp_sdk_common_bundle", mspSdkBundle);

        return commonBundle;
    }

    /**
     * 记录时间到 commonBundle 中去
     *
     * @param key 传输时的key
     */
    public void recordTime(String key) {
        try {
            BaseBundle timeRecorderBundle = getTimeRecorderBundle();
            // Missing bundles are only logged, and any throwable is caught, so recordTime never
            // throws into the call.
            if (timeRecorderBundle != null) {
                timeRecorderBundle.putLong(key, System.currentTimeMillis());
            } else {
                MspLog.e("InvokeRequest", "timeRecorderBundle is null");
            }
        } catch (Throwable throwable) {
            MspLog.e(throwable);
        }
    }

    public InvokeRequest(Object target, Method method, Object[] args, MspEnvironment env, Bundle extras, EventRecorder eventRecorder) {
        this.target = target;
        this.method = method;
        this.args = args;
        this.env = env;
        this.eventRecorder = eventRecorder;
        // Runs last because getClientData reads target.
        this.bundle = ensureCommonBundle(extras);
    }

    /**
     * 启动远端框架时获取data数据包
     *
     * @return data
     */
    public Bundle getClientData() {
        if (target instanceof BaseProviderClient) {
            return ((BaseProviderClient) target).getData();
        }
        if (target instanceof BaseServiceClient) {
            return ((BaseServiceClient) target).getData();
        }
        if (target instanceof BaseActivityClient) {
            return ((BaseActivityClient) target).getData();
        }
        return new Bundle();
    }

    /**
     * 获取 timeRecord 的工具包
     *
     * @return timeRecord 包
     */
    public final Bundle getTimeRecorderBundle() {
        Bundle bundle = this.bundle;
        if (bundle == null) {
            return null;
        }
        Bundle commBundle = bundle.getBundle("msp_sdk_common_bundle");
        if (commBundle == null) {
            MspLog.e("InvokeRequest", "commBundle is null");
            return null;
        }
        Bundle timeRecorderBundle = commBundle.getBundle("msp_sdk_ipc_time_recorder_bundle");
        if (timeRecorderBundle == null) {
            MspLog.e("InvokeRequest", "timeRecorderBundle is null");
        }
        return timeRecorderBundle;
    }

    public final Bundle buildCommonBundle(String kitName) {
        Bundle commonBundle = new Bundle();
        commonBundle.putInt("msp_sdk_version_code", 2000107);
        commonBundle.putString("msp_sdk_verison_name", "2.0.1.7");
        // MspContext must already hold a context when a request is built.
        commonBundle.putString("msp_sdk_calling_pkg", MspContext.getInstance().getContext().getPackageName());
        commonBundle.putString("msp_sdk_kit_name", kitName);
        commonBundle.putBundle("msp_sdk_ipc_time_recorder_bundle", new Bundle());
        return commonBundle;
    }
}
