// Stand-in for the smart-home SDK's mini-app plug-in manager (com.calverex.android.universal.apimanager):
// one plug-in instance per module and plug-in context, kept by the project's module manager
// (TUNIModuleManager), which knows the modules of the project's list (ModuleInfoRepo, the list the V2
// dispatcher reads; constructor taking TUNIContext); a call runs the plug-in's public method of that name with
// the JSON params turned into its parameter type and two callbacks; answers go back as JSON.
package com.calverex.android.universal.apimanager;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.apimanager2.ModuleInfoRepo;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUNIApiManager {
    private static ThingBaseUniPlugin module(TUNIContext context, String name) {
        TUNIModuleManager manager = TUNIModuleManager.getInstance();
        return (ThingBaseUniPlugin) manager.getModuleInstance(context, name, manager.getModuleClazz(name));
    }

    private static String json(Object result) {
        return result instanceof String ? (String) result : JSON.toJSONString(result);
    }

    public static void call(TUNIContext context, String moduleName, String methodName, String params,
                            ITUNIChannelCallback<String> success, ITUNIChannelCallback<String> fail) {
        ThingBaseUniPlugin plugin = module(context, moduleName);
        if (plugin == null) {
            fail.invoke(json(TUNIResultUtil.syncError(TUNIPluginError.UNDEFINED_MODULE)));
            return;
        }
        for (Method m : plugin.getClass().getMethods()) {
            int n = m.getParameterCount();
            if (!m.getName().equals(methodName) || n < 2 || n > 3) continue;
            ITUNIChannelCallback<Object> ok = r -> success.invoke(json(r));
            ITUNIChannelCallback<Object> ko = r -> fail.invoke(json(r));
            try {
                if (n == 3) m.invoke(plugin, JSON.parseObject(params == null ? "{}" : params, m.getGenericParameterTypes()[0]), ok, ko);
                else m.invoke(plugin, ok, ko);
            } catch (Exception e) {
                fail.invoke(json(TUNIResultUtil.syncError(TUNIPluginError.METHOD_UNKNOWN)));
            }
            return;
        }
        fail.invoke(json(TUNIResultUtil.syncError(TUNIPluginError.UNDEFINED_METHOD)));
    }

    /** A call whose plug-in answers before returning; its answer (success or error). */
    public static String callSync(TUNIContext context, String moduleName, String methodName, String params) {
        String[] out = new String[1];
        call(context, moduleName, methodName, params, r -> out[0] = r, r -> out[0] = r);
        return out[0];
    }

    /** The constants of the known modules: module name -> its getConstants() map, if any. */
    public static void getPluginConstantsWithContext(TUNIContext context, ITUNIChannelCallback<String> success, ITUNIChannelCallback<String> fail) {
        Map<String, Object> constants = new HashMap<>();
        for (Map.Entry<String, ModuleInfoRepo.ModuleMethod> e : ModuleInfoRepo.INSTANCE.getModuleMethodsByName("getConstants").entrySet()) {
            ThingBaseUniPlugin plugin = module(context, e.getKey());
            try {
                if (plugin != null) constants.put(e.getKey(), e.getValue().invoke(plugin));
            } catch (Exception ignored) {
            }
        }
        success.invoke(JSON.toJSONString(constants));
    }

    private static List<ThingBaseUniPlugin> of(TUNIContext context) {
        TUNIModuleManager manager = TUNIModuleManager.getInstance();
        synchronized (manager) {
            return new ArrayList<>(manager.getModuleInstances(context).values());
        }
    }

    public static void onContainerResume(TUNIContext context) {
        for (ThingBaseUniPlugin p : of(context)) p.onContainerResume();
    }

    public static void onContainerPause(TUNIContext context) {
        for (ThingBaseUniPlugin p : of(context)) p.onContainerPause();
    }

    public static void onContainerDestroy(TUNIContext context) {
        for (ThingBaseUniPlugin p : of(context)) p.onContainerDestroy();
    }

    public static void unRegister(TUNIContext context) {
        for (ThingBaseUniPlugin p : of(context)) p.destroy();
        TUNIModuleManager.getInstance().release(context);
    }

    public static void onActivityResult(TUNIContext context, int requestCode, int resultCode, Intent data) {
        for (ThingBaseUniPlugin p : of(context)) p.onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(TUNIContext context, int requestCode, String[] permissions, int[] grantResults) {
    }
}
