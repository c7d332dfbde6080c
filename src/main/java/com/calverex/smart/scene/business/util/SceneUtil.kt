package com.calverex.smart.scene.business.util

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/** Opens the scene bundle's own condition and action pages for the kinds the app does not edit itself. */
object SceneUtil {

    @JvmOverloads
    fun launchCreateCondition(type: Int, context: Context, fromDialog: Boolean, subId: String?, conditionGenre: Int? = null) {
        val bundle = Bundle().apply {
            putInt("entityType", type)
            putBoolean("fromDialog", fromDialog)
            putString("entitySubIds", subId)
            conditionGenre?.let { putInt("conditionGenre", it) }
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

    /**
     * Opens the page that creates an action of this kind for the scene being edited; a Zigbee
     * switch's device id goes along as the sub id.
     */
    fun launchCreateAction(
        actionType: String?,
        context: Context,
        zigbeeDevId: String? = null,
        operateSceneScheme: OperateSceneSchemeEnum,
        editScene: NormalScene? = null
    ) {
        val extras = Bundle().apply { editScene?.let { putSerializable("editScene", it) } }
        launchCreateAction(actionType, context, extras, zigbeeDevId, operateSceneScheme)
    }

    /** Extras of an extension action's creation page. */
    fun buildCreateActionParams(actionExecutor: String): Bundle = Bundle().apply {
        putString("actionExecutor", actionExecutor)
        putString("scheme", OperateSceneSchemeEnum.SCHEMA_NORMAL.name)
    }

    /** Extras of the page that edits the action at this position of the scene. */
    fun buildEditActionParams(
        index: Int,
        actionExecutor: String?,
        executorProperty: Map<String, Any>?,
        action: com.calverex.smart.scene.model.action.SceneAction
    ): Bundle = Bundle().apply {
        putInt("index", index)
        putString("actionExecutor", actionExecutor)
        putString("entityId", action.entityId)
        putString("executorProperty", executorProperty?.let { org.json.JSONObject(it).toString() })
        putString("scheme", OperateSceneSchemeEnum.SCHEMA_NORMAL.name)
    }

    /** The scene mini app's router URL; the page goes in the "miniPagePath" extra. */
    fun getScenarioV2MiniJumpUrl(): String = "${UrlRouter.getScheme()}://miniApp?appId=scene"
}
