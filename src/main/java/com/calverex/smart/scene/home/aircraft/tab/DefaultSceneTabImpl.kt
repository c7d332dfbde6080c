/*
 * Returns the scene home screen's tab maps, reordering them only when the "sceneSceneTab" template
 * number matches style 6 and otherwise passing them through unchanged. Both methods read the
 * template number on every call, so a template change takes effect the next time tabs are built.
 * homeTabsV2 then also drops tab 3000 depending on the current family space and admin role.
 */
package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils

class DefaultSceneTabImpl : ISceneTabContainer {
    override fun homeTabs(map: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>? {
        var finalMap = map
        when (TemplateUtils.getTemplateNo(MicroContext.getApplication(), "sceneSceneTab")) {
            UiBizComponentsStyle.STYLE_6.no -> {
                L.i("DefaultSceneTabImpl", "sceneSceneTab v6, sort by ordinal.")
                // Orders keys by enum declaration position, not by name; a null map stays null.
                finalMap = map?.toSortedMap { left, right -> left.ordinal - right.ordinal }
            }
        }
        return finalMap
    }

    override fun homeTabsV2(map: Map<Int, Map<String, Any>>?): Map<Int, Map<String, Any>>? {
        var finalMap = map
        when (TemplateUtils.getTemplateNo(MicroContext.getApplication(), "sceneSceneTab")) {
            UiBizComponentsStyle.STYLE_6.no -> {
                L.i("DefaultSceneTabImpl", "sceneSceneTab v6, sort by ordinal.")
                // Ascending by tab id, for example 1000 before 3000.
                finalMap = map?.toSortedMap { t, t2 -> t - t2 }
            }
        }
        // Tab 3000 is kept only for admins of a family space
        return finalMap?.toMutableMap()?.apply {
            // The mutable copy keeps the sorted iteration order and leaves the caller's map
            // untouched; an empty map comes back as an empty copy.
            if (!this.isNullOrEmpty() && (!RelationUtil.isCurFamilySpaceType() || !RelationUtil.isAdmin())) {
                this.remove(3000)
            }
        }
    }
}
