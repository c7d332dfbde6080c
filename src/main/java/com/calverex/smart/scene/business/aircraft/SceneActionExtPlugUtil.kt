package com.calverex.smart.scene.business.aircraft

import android.content.Context
import android.os.Bundle
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter

/**
 * Hooks other bundles register to offer their own scene actions; none is registered in this app, so
 * both stay null until one is set.
 */
object SceneActionExtPlugUtil {

    /** Opens the page of an action kind that another bundle provides. */
    interface ActionListContainer {
        fun launchExternalSceneActionActivity(context: Context, extras: Bundle?, router: ExternalSceneActionRouter)

        /** The action kinds offered when adding an action, with this bundle's own added; the list as is by default. */
        fun getSceneActionList(actionList: List<com.calverex.smart.scene.model.action.ActionItem>): List<com.calverex.smart.scene.model.action.ActionItem>? = actionList
    }

    /** Names the linked light scene of a "ruleLightTrigger" action. */
    interface LightLinkedNameGetter {
        fun getLinkedSceneNameByEntityId(entityId: String?): String?
    }

    @JvmField
    var mActionListContainer: ActionListContainer? = null

    @JvmField
    var lightLinkedNameGetter: LightLinkedNameGetter? = null

    fun getLightLinkedNameGetterContainer(): LightLinkedNameGetter? = lightLinkedNameGetter
}
