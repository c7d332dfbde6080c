/*
 * Maps component names to implementation classes and, when a component's template number calls for
 * it, creates the registered class by reflection through its Context constructor. The registration
 * methods fill the map, either from a class object or from a class name, and newUiBizComponent
 * reads it. A debug preference flag forces the template path whatever the template number. Config
 * and feature-bean lookups are passed straight to helper utilities.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uibizcomponents.ComponentConfigLoader
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

@ThingService("com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService")
internal class UiBizServiceImpl : AbsUiBizCmpService() {

    companion object{
        const val TAG = "UiBizServiceImpl"
    }

    /**
     * A name registered with a class name that could not be resolved maps to null, which
     * newUiBizComponent treats the same as an unregistered name.
     */
    private val map = mutableMapOf<String, Class<*>?>()

    override fun getAllTemplateCustomConfig(customConfig: Map<String, String>?): Map<String, String>? {
        return customConfig?.let {
            ComponentConfigLoader.getAllCmpTemplateConfig(it)
        }
    }

    override fun <T : FeatureBaseBean> getFeatureBean(
        context: Context,
        componentName: String,
        featureClz: Class<T>
    ): T? {
        return UIConfigUtil.getFeatureBean(componentName, featureClz)
    }

    override fun isTemplateImpl(context: Context, componentName: String) : Boolean{
        val templateNo = TemplateUtils.getTemplateNo(context, componentName)

        // True when the debug flag is set or a template number exists other than 1; for example, 6
        // returns true here even though newUiBizComponent skips it.
        return ThingSecurityPreferenceGlobalUtil.getBoolean(
            "ui_config_debug_force_template"
        ) || (templateNo != null && templateNo != 1)
    }
    @Suppress("UNCHECKED_CAST")
    override fun <T> newUiBizComponent(
        context: Context,
        componentName: String,
        interfaceClz: Class<T>
    ): T? {
        val templateNo = TemplateUtils.getTemplateNo(context, componentName)
        var specialNativeRuleBool = isSpecialNativeRule(componentName, templateNo)
        // Proceeds for a template number other than null, 1 or 6 with no special native rule
        // match, or when the debug flag is set; for example, 3 with no rule proceeds and 6 returns
        // null.
        return if ((templateNo != null && templateNo != 1 && templateNo != 6 &&  !specialNativeRuleBool)
            || ThingSecurityPreferenceGlobalUtil.getBoolean(
                "ui_config_debug_force_template"
            )
        ) {
            // apply only logs a missing entry; the map value itself is still returned.
            val clz = map[componentName].apply {
                if (this == null) {
                    LogUtil.w(
                        TAG,
                        "Can't find $componentName corresponding class info. " +
                            "Are you forgot to register the class info of $componentName?"
                    )
                }
            }

                if (clz != null) {
                    if (interfaceClz.isAssignableFrom(clz)) {
                        // Requires a public constructor taking only a Context; getConstructor or
                        // newInstance exceptions are not caught here.
                        val stub = clz.getConstructor(Context::class.java).newInstance(context)
                        if (interfaceClz.isInstance(stub)) {
                            LogUtil.i(TAG, "$componentName use multi-template impl.")
                            stub as T
                        } else {
                            null
                        }
                    }else {
                        LogUtil.e(TAG, "${clz.name} must implement ${interfaceClz.name}.")
                        null
                    }
                } else {
                    //just ignore it.
                    null
                }
        } else {
            //just ignore it.
            null
        }
    }

    override fun registerUiBizComponent(componentN: String, componentClz: String) {
        val clz : Class<*>?
        clz = try {
            Class.forName(componentClz)
        } catch (e : Exception) {
            e.printStackTrace()
            null
        }
        // Registering the same name again replaces the earlier class.
        map[componentN] = clz
    }

    override fun registerUiBizComponent(componentN: String, componentClz: Class<*>) {
        map[componentN] = componentClz
    }

    /**
     * Computed on first access and then reused.
     */
    private val _specialNativeRules : List<SpecialNativeRule> by lazy {
        specialNativeRulesInit
    }
    override fun getSpecialNativeRules() : List<SpecialNativeRule> {
        return this._specialNativeRules
    }
}
