/*
 * Dispatches calls from a container context to plugin modules by reflection. Each call resolves
 * the module class by name through TUNIModuleManager, finds the method with ReflectionUtils, gets
 * the module instance for that context, and invokes it with a bean that ParamTransformUtil builds
 * from params, or with no bean when params is empty. The synchronous call returns the result
 * serialized by fastjson and reports the outcome through TUNIReportUtils. The callback variant
 * passes the invoke and error callbacks as extra arguments and sends failures to the error
 * callback as a TUNIPluginError. The lifecycle methods forward container events to every plugin
 * instance registered for the context.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.apimanager.util.ParamTransformUtil;
import com.calverex.android.universal.apimanager.util.ReflectionUtils;
import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIPermissionCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 模块调用代理类
 *
 */
class TUNIModuleInvokeProxy {

    /**
     * Holder idiom: INSTANCE is built once, when getInstance first touches this class, and JVM
     * class initialization makes that one-time construction thread-safe.
     */
    public static class InstanceHolder{
        public static final TUNIModuleInvokeProxy INSTANCE = new TUNIModuleInvokeProxy();

        private InstanceHolder() {}
    }

    public static TUNIModuleInvokeProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final String TAG = "APIManager:TUNIModuleInvokeProxy";

    /**
     * The private constructor leaves getInstance as the only way to reach the proxy.
     */
    private TUNIModuleInvokeProxy() {

    }


    /**
     * Synchronous dispatch. It returns null on every failure: unknown module, unknown method,
     * failed instance creation, or a caught reflection error. Each of these is logged and reported
     * with an "errorMsg" entry. On success it returns the method's return value as a fastjson
     * string.
     */
    public String call(TUNIContext tuniContext, String moduleName, String methodName, String params) {
        Method method;
        // Only one failure path runs per call, so this map carries exactly one "errorMsg" entry
        // when it is reported.
        Map<String, Object> errorMap = new HashMap<>();
        Class moduleClazz = TUNIModuleManager.getInstance().getModuleClazz(moduleName);
        if (moduleClazz == null) {
            ThingLogUtil.e(TAG, "===!!! module " + moduleName + " no implementation !!");
            errorMap.put("errorMsg", "===!!! module " + moduleName + " no implementation !!");
            TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, moduleName, methodName, params, errorMap);
            return null;
        }

        // The method is matched by name alone. How many arguments it gets is decided further down
        // by whether params is empty.
        method = ReflectionUtils.getMethod(moduleClazz, methodName);
        if (method == null) {
            ThingLogUtil.e(TAG, "===!!! method " + methodName + " not found !!");
            errorMap.put("errorMsg", "===!!! method " + methodName + " not found !!");
            TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, moduleName, methodName, params, errorMap);

            return null;
        }

        //获取实例
        Object moduleObject = TUNIModuleManager.getInstance().getModuleInstance(tuniContext, moduleName, moduleClazz);
        // The instance comes from the manager for this context, so repeated calls with the same
        // context can reach the same module object.
        if (moduleObject == null) {
            ThingLogUtil.e(TAG, "===!!! module " + moduleName + " create instance fail !");
            errorMap.put("errorMsg", "===!!! module " + moduleName + " create instance fail !");
            TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, moduleName, methodName, params, errorMap);
            return null;
        }

        try {
            String result;
            // A null or empty params string invokes with no arguments; otherwise the single parsed
            // bean is passed. If the target's parameter count does not match, invoke throws
            // IllegalArgumentException, which the catch below handles.
            if (params != null && !TextUtils.isEmpty(params)) {
                result = JSON.toJSONString(method.invoke(moduleObject, ParamTransformUtil.getParamBean(params)));
            } else {
                //无参数，直接调用
                result = JSON.toJSONString(method.invoke(moduleObject));
            }
            // Both the success report and the callback report, which carries the serialized
            // result, are sent only after invoke has returned normally.
            TUNIReportUtils.reportTTTFunctionCallSuccess(tuniContext, moduleName, methodName, params);
            TUNIReportUtils.reportTTTFunctionCallback(tuniContext, moduleName, methodName, params, result);
            return result;
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            ThingLogUtil.e(TAG, e.toString());
            errorMap.put("errorMsg", e.toString());
            TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, moduleName, methodName, params, errorMap);


        }
        return null;
    }


    /**
     * Asynchronous dispatch. The target must accept (bean, invokeCallback, errorCallback) when
     * params is non-empty, or (invokeCallback, errorCallback) otherwise. Its return value is
     * ignored, and results reach the caller only through the callbacks.
     */
    public void call(TUNIContext uniContext, String moduleName, String method, String params, ITUNIChannelCallback invokeCallback, ITUNIChannelCallback errorCallback) {
        Class moduleClazz = TUNIModuleManager.getInstance().getModuleClazz(moduleName);
        if (moduleClazz == null) {
            TUNIChannelErrorUtil.callback(uniContext, moduleName, method, params, errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        Method targetMethod = ReflectionUtils.getMethod(moduleClazz, method);

        if (targetMethod == null) {
            TUNIChannelErrorUtil.callback(uniContext, moduleName, method, params, errorCallback, TUNIPluginError.UNDEFINED_METHOD);
            return;
        }
        Object moduleObject = TUNIModuleManager.getInstance().getModuleInstance(uniContext, moduleName, moduleClazz);

        if (moduleObject == null) {
            // A null instance is reported with the same UNDEFINED_MODULE code as a missing class.
            TUNIChannelErrorUtil.callback(uniContext, moduleName, method, params, errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        try {
            if (params != null && !TextUtils.isEmpty(params)) {
                //解析参数
                Object paramBean = ParamTransformUtil.getParamBean(params);
                // A null bean is rejected with INCORRECT_PARAM before the call, so the module
                // never receives a null parameter.
                if (paramBean == null) {
                    TUNIChannelErrorUtil.callback(uniContext, moduleName, method, params, errorCallback, TUNIPluginError.INCORRECT_PARAM);
                    return;
                }
                targetMethod.invoke(moduleObject, paramBean, invokeCallback, errorCallback);
            } else {
                targetMethod.invoke(moduleObject, invokeCallback, errorCallback);
            }

            // Success here only means the invocation returned without throwing. The module may
            // still call errorCallback later.
            TUNIReportUtils.reportTTTFunctionCallSuccess(uniContext, moduleName, method, params);

        } catch (Throwable e) {
            TUNIChannelErrorUtil.callback(uniContext, moduleName, method, params, errorCallback, TUNIPluginError.METHOD_UNKNOWN);
            e.printStackTrace();
        }
    }

    /**
     * Instance lifetime for a context is owned by TUNIModuleManager, so disposal is fully
     * delegated to it.
     */
    public void dispose(TUNIContext tuniContext) {
        TUNIModuleManager.getInstance().release(tuniContext);
    }

    /**
     * 获取其他插件的常量
     */
    public void getPluginConstants(TUNIContext uniContext, String method, ITUNIChannelCallback invokeCallback, ITUNIChannelCallback errorCallback) {
        // For every plugin instance of this context that has a no-argument method with this name,
        // the method's result is collected under the plugin's simple class name. Plugins without
        // the method, and null results, are skipped. Example: plugin A returns {x:1} and plugin B
        // lacks the method, giving {"A":{"x":1}}. Two plugins with the same simple name keep only
        // the later one in iteration order.
        Map<String, ThingBaseUniPlugin> instances = TUNIModuleManager.getInstance().getModuleInstances(uniContext);
        if (instances == null) {
            TUNIChannelErrorUtil.callback(uniContext, errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        boolean error = false;
        // The capacity of 2 is only a starting size; the map grows as needed.
        Map map = new HashMap<>(2);
        //遍历所有的实例
        for (Map.Entry<String, ThingBaseUniPlugin> instanceObject : instances.entrySet()) {
            //获取插件实例
            ThingBaseUniPlugin plugin = instanceObject.getValue();
            if (plugin == null) {
                continue;
            }
            Method targetMethod = ReflectionUtils.getMethod(plugin.getClass(), method);
            if (targetMethod == null) {
                continue;
            }

            try {
                Object result = targetMethod.invoke(plugin);
                if (result != null) {
                    map.put(plugin.getClass().getSimpleName(), result);
                }
            } catch (Throwable e) {
                // The loop keeps going after a failure, but one failing plugin makes the whole
                // request fail below, and the values collected so far are discarded.
                error = true;
            }
        }

        if (!error) {
            // When no plugin contributes a value, the callback receives "{}".
            invokeCallback.invoke(JSON.toJSONString(map));
        } else {
            TUNIChannelErrorUtil.callback(uniContext, errorCallback, TUNIPluginError.METHOD_UNKNOWN);
        }
    }

    /**
     * Activity results go unchanged to every plugin of the context, so each plugin has to filter
     * by requestCode itself. An exception from one plugin stops the loop, and the remaining
     * plugins are not notified.
     */
    public void onActivityResult(TUNIContext uniContext, int requestCode, int resultCode, Intent data) {
        Map<String, ThingBaseUniPlugin> instances = TUNIModuleManager.getInstance().getModuleInstances(uniContext);
        if (instances == null) {
            return;
        }
        //遍历所有的实例
        for (Map.Entry<String, ThingBaseUniPlugin> instanceObject : instances.entrySet()) {
            //获取插件实例
            ThingBaseUniPlugin plugin = instanceObject.getValue();
            if (plugin == null) {
                continue;
            }
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Destroy is forwarded to each live plugin of the context. No instances are removed here; that
     * happens through dispose.
     */
    public void onContainerDestroy(TUNIContext uniContext) {
        Map<String, ThingBaseUniPlugin> instances = TUNIModuleManager.getInstance().getModuleInstances(uniContext);
        if (instances == null) {
            return;
        }
        //遍历所有的实例
        for (Map.Entry<String, ThingBaseUniPlugin> instanceObject : instances.entrySet()) {
            //获取插件实例
            ThingBaseUniPlugin plugin = instanceObject.getValue();
            if (plugin == null) {
                continue;
            }
            plugin.onContainerDestroy();
        }
    }

    /**
     * Pause is forwarded the same way, and a context with no instance map is a no-op.
     */
    public void onContainerPause(TUNIContext uniContext) {
        Map<String, ThingBaseUniPlugin> instances = TUNIModuleManager.getInstance().getModuleInstances(uniContext);
        if (instances == null) {
            return;
        }
        //遍历所有的实例
        for (Map.Entry<String, ThingBaseUniPlugin> instanceObject : instances.entrySet()) {
            //获取插件实例
            ThingBaseUniPlugin plugin = instanceObject.getValue();
            if (plugin == null) {
                continue;
            }
            plugin.onContainerPause();
        }
    }

    /**
     * Resume is forwarded the same way, and a context with no instance map is a no-op.
     */
    public void onContainerResume(TUNIContext uniContext) {
        Map<String, ThingBaseUniPlugin> instances = TUNIModuleManager.getInstance().getModuleInstances(uniContext);
        if (instances == null) {
            return;
        }
        //遍历所有的实例
        for (Map.Entry<String, ThingBaseUniPlugin> instanceObject : instances.entrySet()) {
            //获取插件实例
            ThingBaseUniPlugin plugin = instanceObject.getValue();
            if (plugin == null) {
                continue;
            }
            plugin.onContainerResume();
        }
    }

    /**
     * Permission results go only to the module registered as "TUNIAuthorizeManager", not to every
     * plugin. A missing class throws, while a null instance or one that does not implement
     * ITUNIPermissionCallback fails the instanceof test and the result is dropped silently.
     */
    public void onRequestPermissionsResult(TUNIContext uniContext, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) throws Exception {
        Class moduleClazz = TUNIModuleManager.getInstance().getModuleClazz("TUNIAuthorizeManager");
        if (moduleClazz == null) {
            throw new Exception("TUNIAuthorizeManager plugin not found!!");
        }

        Object instance = TUNIModuleManager.getInstance().getModuleInstance(uniContext, "TUNIAuthorizeManager", moduleClazz);


        if (instance instanceof ITUNIPermissionCallback){
            ((ITUNIPermissionCallback) instance).onRequestPermissionsResult(requestCode,permissions,grantResults);
        }

    }


}
