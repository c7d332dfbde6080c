package com.calverex.android.universal.apimanager2

import com.alibaba.fastjson.JSONObject
import java.lang.reflect.Method

/**
 * The plug-in modules a mini-app can call, by module name, and their public methods.
 * A module whose class is not in the build is reported as not found.
 */
object ModuleInfoRepo {
    private val moduleClassNames = listOf(
        "com.calverex.smart.plugin.tuninavigatormanager.TUNINavigatorManager",
        "com.calverex.smart.plugin.tuniloginmanager.TUNILoginManager",
        "com.calverex.smart.plugin.tunilogmanager.TUNILogManager",
        "com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager",
        "com.calverex.smart.plugin.tunihomedevicelistmanager.TUNIHomeDeviceListManager",
        "com.calverex.smart.plugin.tunilocationmanager.TUNILocationManager",
        "com.calverex.smart.plugin.tunimapsearchmanager.TUNIMapSearchManager",
        "com.calverex.smart.plugin.tunigeofencemanager.TUNIGeofenceManager",
        "com.calverex.smart.plugin.tuniaiassistantmanager.TUNIAIAssistantManager",
        "com.calverex.smart.plugin.tuniipccameramanager.TUNIIPCCameraManager",
        "com.calverex.smart.plugin.tunip2pfilemanager.TUNIP2pFileManager",
        "com.calverex.smart.plugin.tunidifflayermanager.TUNIDiffLayerManager"
    ).associateBy { it.substringAfterLast('.') }

    fun getModuleClass(moduleName: String): Class<*>? = moduleClassNames[moduleName]?.let {
        try {
            Class.forName(it)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun getModuleMethod(moduleName: String, methodName: String): ModuleMethod? =
        getModuleClass(moduleName)?.methods?.firstOrNull { it.name == methodName }?.let { ModuleMethod(it) }

    fun getModuleMethodsByName(methodName: String): Map<String, ModuleMethod> =
        moduleClassNames.keys.mapNotNull { name -> getModuleMethod(name, methodName)?.let { name to it } }.toMap()

    /** A module method; a JSON parameter object is turned into the bean type the method declares. */
    class ModuleMethod(private val method: Method) {
        fun invoke(target: Any, vararg args: Any?): Any? {
            val types = method.parameterTypes
            val converted = args.mapIndexed { i, arg ->
                if (arg is JSONObject && i < types.size && !types[i].isInstance(arg)) arg.toJavaObject(types[i]) else arg
            }
            return method.invoke(target, *converted.toTypedArray())
        }
    }
}
