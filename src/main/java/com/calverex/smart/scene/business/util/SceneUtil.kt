package com.calverex.smart.scene.business.util

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/** Opens the scene bundle's own condition and action pages for the kinds the app does not edit itself. */
object SceneUtil {

    fun launchCreateCondition(type: Int, context: Context, fromDialog: Boolean, subId: String?) {
        val bundle = Bundle().apply {
            putInt("entityType", type)
            putBoolean("fromDialog", fromDialog)
            putString("entitySubIds", subId)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "scene_condition_create", bundle, -1))
    }

    fun launchEditCondition(condition: SceneCondition, context: Context, index: Int, fromDialog: Boolean) {
        val bundle = Bundle().apply {
            putSerializable("condition", condition)
            putInt("index", index)
            putBoolean("fromDialog", fromDialog)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "scene_condition_edit", bundle, -1))
    }

    @JvmStatic
    fun launchCreateAction(actionType: String?, context: Context, extras: Bundle?, subId: String?, scheme: OperateSceneSchemeEnum) {
        val bundle = (extras ?: Bundle()).apply {
            putString("actionExecutor", actionType)
            putString("subId", subId)
            putString("scheme", scheme.name)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "scene_action_create", bundle, -1))
    }
}
