/*
 * Models what happens when an action item is chosen while building a scene, and navigate picks the
 * result by subtype. It can open the create-action screen through SceneUtil, open an extend
 * action's URL through RouterManager, or show a toast. Callers build one instance, then call
 * navigate with the host activity and the scene operation scheme.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

sealed class ActionItemNavigation {
    companion object {
        private const val SCENE_DETAIL_TAG = "EditScene_CreateAction"
    }

    class NavigationToCreateAction(
        val actionItem: ActionItem,
        val zigbeeDevId: String? = null
    ) : ActionItemNavigation() {
        /**
         * Only the secondary constructor sets this. Through the primary constructor it stays null
         * and is passed to launchCreateAction as null.
         */
        var editScene: NormalScene? = null
            private set

        /**
         * @param editScene 当前编辑中的场景。
         */
        constructor(actionItem: ActionItem, zigbeeDevId: String?, editScene: NormalScene?) : this(
            actionItem,
            zigbeeDevId
        ) {
            this.editScene = editScene
        }
    }

    class NavigationToToast(
        val resId: Int
    ) : ActionItemNavigation()

    class NavigationToCreateExtendAction(
        val actionItem: ActionItem
    ) : ActionItemNavigation()

    fun navigate(activity: Activity, operateSceneScheme: OperateSceneSchemeEnum) {
        /**
         * Each of the three subtypes has exactly one branch here.
         */
        when (this) {
            is NavigationToCreateAction -> SceneUtil.launchCreateAction(
                actionItem.actionType,
                activity,
                zigbeeDevId = zigbeeDevId,
                operateSceneScheme = operateSceneScheme,
                editScene = editScene
            )

            is NavigationToCreateExtendAction -> {
                val jumpUrl = actionItem.extendItem?.jumpUrl

                L.i(SCENE_DETAIL_TAG, "ExtendActionType: " +
                        "${actionItem.extendItem?.actionExecutor} jumpUrl is null? ${jumpUrl == null}")
                // If the extend item or its jump URL is missing, this branch only logs.
                if (jumpUrl != null) {
                    // Only the spaceSnapshot executor gets extra create-action parameters. Every
                    // other executor opens the URL with a null bundle.
                    val bundle: Bundle? =
                        if (actionItem.extendItem?.actionExecutor == "spaceSnapshot") {
                            SceneUtil.buildCreateActionParams("spaceSnapshot")
                        } else {
                            null
                        }
                    RouterManager.launchUrlInUnified(activity, jumpUrl, bundle)
                }
            }

            is NavigationToToast -> {
                // resId is resolved to text through the activity before the toast is shown.
                UIUtil.showToast(activity, activity.getString(resId))
            }
        }
    }
}
