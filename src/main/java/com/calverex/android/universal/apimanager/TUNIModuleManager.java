package com.calverex.android.universal.apimanager;

import com.calverex.android.universal.apimanager2.ModuleInfoRepo;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Module classes by name and the module instances created for each mini-app context.
 */
class TUNIModuleManager {
    private static final TUNIModuleManager INSTANCE = new TUNIModuleManager();
    private final Map<TUNIContext, Map<String, ThingBaseUniPlugin>> instances = new HashMap<>();

    static TUNIModuleManager getInstance() {
        return INSTANCE;
    }

    Class getModuleClazz(String moduleName) {
        return ModuleInfoRepo.INSTANCE.getModuleClass(moduleName);
    }

    /** Creates the module on first use for this context (constructor taking TUNIContext); null if that fails. */
    synchronized Object getModuleInstance(TUNIContext context, String moduleName, Class moduleClazz) {
        Map<String, ThingBaseUniPlugin> modules = getModuleInstances(context);
        ThingBaseUniPlugin module = modules.get(moduleName);
        if (module == null && moduleClazz != null) {
            try {
                module = (ThingBaseUniPlugin) moduleClazz.getConstructor(TUNIContext.class).newInstance(context);
                modules.put(moduleName, module);
            } catch (Exception e) {
                return null;
            }
        }
        return module;
    }

    synchronized Map<String, ThingBaseUniPlugin> getModuleInstances(TUNIContext context) {
        Map<String, ThingBaseUniPlugin> modules = instances.get(context);
        if (modules == null) {
            modules = new HashMap<>();
            instances.put(context, modules);
        }
        return modules;
    }

    synchronized void release(TUNIContext context) {
        instances.remove(context);
    }
}
