package com.calverex.smart.uibizcomponents.external

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

/**
 * The UI-biz component service the bundles look up: which template a component uses and the
 * template implementation registered for it.
 */
abstract class AbsUiBizCmpService : MicroService() {

    abstract fun getAllTemplateCustomConfig(customConfig: Map<String, String>?): Map<String, String>?

    abstract fun <T : FeatureBaseBean> getFeatureBean(
        context: Context,
        componentName: String,
        featureClz: Class<T>
    ): T?

    abstract fun isTemplateImpl(context: Context, componentName: String): Boolean

    abstract fun <T> newUiBizComponent(context: Context, componentName: String, interfaceClz: Class<T>): T?

    abstract fun registerUiBizComponent(componentN: String, componentClz: String)

    abstract fun registerUiBizComponent(componentN: String, componentClz: Class<*>)

    abstract fun getSpecialNativeRules(): List<SpecialNativeRule>

    /** The rules the service starts with: components that stay native for some template numbers. */
    protected open val specialNativeRulesInit: List<SpecialNativeRule>
        get() = SpecialNativeRule.DEFAULT

    /** True when a rule keeps this component native for this template number. */
    fun isSpecialNativeRule(componentName: String, templateNo: Int?): Boolean =
        getSpecialNativeRules().any { it.componentName == componentName && templateNo in it.templateNos }
}
