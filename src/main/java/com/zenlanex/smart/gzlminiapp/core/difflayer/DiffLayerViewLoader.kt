package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.view.View
import com.alibaba.fastjson.TypeReference
import com.calverex.android.universal.base.TUNIContext
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitArea
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams

/** Parses the hit area of a createView event. */
class HitAreaParamsType : TypeReference<HitAreaParams<HitArea>>()

/** Makes native views by type from the factories plug-ins register. */
class DiffLayerViewLoader private constructor() {
    private val factories = mutableMapOf<Int, (TUNIContext) -> BaseDiffLayerView>()

    fun register(type: Int, factory: (TUNIContext) -> BaseDiffLayerView) {
        factories[type] = factory
    }

    fun generateViewInstance(type: Int, pageId: String?, viewId: String, context: TUNIContext?): DiffLayerView? {
        val view = (factories[type] ?: builtInFactory(type))?.invoke(context ?: return null) ?: return null
        view.pageId = pageId
        view.viewId = viewId
        return DiffLayerView(view)
    }

    /** A plug-in's native view of that type, made by its (TUNIContext) constructor; null when not in the build. */
    private fun builtInFactory(type: Int): ((TUNIContext) -> BaseDiffLayerView)? {
        val constructor = try {
            Class.forName(BUILT_IN_VIEWS[type] ?: return null).getConstructor(TUNIContext::class.java)
        } catch (e: ReflectiveOperationException) {
            return null
        }
        return { context -> constructor.newInstance(context) as BaseDiffLayerView }
    }

    companion object {
        private val instance = DiffLayerViewLoader()

        /** The plug-ins' native views by type (getNativeType): 0 is the map. */
        private val BUILT_IN_VIEWS = mapOf(0 to "com.calverex.smart.plugin.tunidlmapmanager.DiffLayerMapView")

        @JvmStatic
        fun getInstance(): DiffLayerViewLoader = instance
    }
}

/** A native view being created for a page. */
class DiffLayerView(val base: BaseDiffLayerView) {
    @Suppress("UNCHECKED_CAST")
    fun createView(data: Map<String?, Any?>, callback: CreateViewCallback) {
        base.onCreate()
        callback.onCreated(base.createView(data.filter { it.key != null && it.value != null } as Map<String, Any>))
    }
}
