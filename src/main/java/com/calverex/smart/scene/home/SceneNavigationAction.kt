/*
 * Describes the UI effects that a scene list can ask for, as a sealed set of actions that each
 * carry the data they need. A caller builds one action and calls navigation with the current
 * Activity and a FragmentManager. navigation switches on the action's runtime type and shows a
 * toast, a tint dialog, a dialog fragment or an action sheet, or opens the scene detail screen.
 * Some branches need the Activity to be a FragmentActivity and do nothing else when it is not.
 * Only one branch, the scene result, uses the FragmentManager that is passed in.
 */
package com.calverex.smart.scene.home

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.validateGeoFencing
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.execute.ExecuteResultFragment
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

sealed class SceneNavigationAction {
    class NavigationToDetail(val normalScene: NormalScene) : SceneNavigationAction()
    class NavigationToResult(val sceneId: String) : SceneNavigationAction()
    /**
     * resId is a string resource id. It is resolved with getString and shown in a tint dialog.
     */
    class NavigationToWarning(val resId: Int) : SceneNavigationAction()
    /**
     * operate receives sceneId when the user picks the second option of the offline action sheet.
     */
    class NavigationToOffline(
        val sceneId: String,
        val type: SceneType,
        val operate: ((String) -> Unit)
    ) : SceneNavigationAction()

    class NavigateToSetDelayExecution(val sceneId: String) : SceneNavigationAction()

    class NavigateToDelDelayResult(val ret: Result<Boolean>) : SceneNavigationAction()

    /**
     * The offline-device and delay-setting branches show their dialogs through the activity's
     * supportFragmentManager, not through this fragmentManager argument.
     */
    fun navigation(context: Activity, fragmentManager: FragmentManager) {
        L.d("OptimizeManualListFragment_", javaClass.name + " on navigate")
        when (this) {
            is NavigationToResult -> {
                // Users with the custom role see only a success toast and do not get the execution
                // result dialog.
                if (RelationUtil.isCustomRole()) {
                    ThingToast.showIcon(
                        context,
                        context.getString(R.string.success),
                        com.calverex.smart.uicommoncomponents.R.drawable.thing_common_toast_icon_success
                    )
                } else {
                    ExecuteResultFragment.newInstance(sceneId)
                        .show(fragmentManager, ExecuteResultFragment::class.java.name)
                }
            }

            is NavigationToDetail -> {
                // An automation scene must pass the admin restriction check and then
                // validateGeoFencing on its conditions before the detail screen opens. The launch
                // sits inside the check's callback, so it happens only when that callback runs and
                // the geofencing check returns true. Other scene types open directly.
                if (normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    RelationUtil.adminWithRestrictionCheck(context) {
                        if (validateGeoFencing(normalScene.conditions, context)) {
                            // When getConstructService returns null, nothing is launched.
                            MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                                context, normalScene.id
                            )
                        }
                    }
                } else {
                    MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                        context, normalScene.id
                    )
                }
            }

            is NavigationToWarning -> {
                val msg = context.getString(resId)
                UIUtil.showTintDialog(context, msg)
            }

            is NavigationToOffline -> {
                // The labels go in a fixed order. Index 0 views the offline devices. Index 1 is
                // the execute label for manual scenes and the touch label for every other scene
                // type. The index handling in onSelect depends on this order.
                val labels = listOf(
                    context.getString(com.calverex.smart.scene.business.R.string.thing_scene_view_offline_device),
                    context.getString(
                        if (type == SceneType.SCENE_TYPE_MANUAL) {
                            com.calverex.smart.scene.business.R.string.thing_exe
                        } else {
                            com.calverex.smart.scene.business.R.string.thing_touch
                        }
                    ),
                )
                ThingCommonActionSheet.Builder(context)
                    .setOptionsAllCaps(false)
                    .setOptions(
                        labels as List<String?>?,
                        object : IThingCommonActionSheet.OnSelectListener {
                            override fun onSelect(
                                actionSheet: IThingCommonActionSheet,
                                index: Int,
                                option: CharSequence
                            ) {
                                when (index) {
                                    0 -> {
                                        val activity = context
                                        if (activity is FragmentActivity) {
                                            val fragmentManager =
                                                activity.supportFragmentManager
                                            // Committing a DialogFragment after the
                                            // FragmentManager has saved its state throws
                                            // IllegalStateException, and an activity that is
                                            // finishing or destroyed cannot host a new dialog. In
                                            // any of these cases the selection is dropped.
                                            if (activity.isFinishing || activity.isDestroyed || fragmentManager.isDestroyed || fragmentManager.isStateSaved) {
                                                L.e(
                                                    "ExecuteScene.execute",
                                                    "NavigationToOffline failed, manager isDestroyed or isStateSaved!!!"
                                                )
                                                return
                                            }
                                            SceneOfflineDeviceListDialogFragment.newInstance(sceneId)
                                                .show(
                                                    activity.supportFragmentManager,
                                                    SceneOfflineDeviceListDialogFragment::class.java.name
                                                )
                                        } else {
                                            L.e(
                                                "ExecuteScene.execute",
                                                "NavigationToOffline failed, context is not FragmentActivity!!!"
                                            )
                                        }
                                    }

                                    // Index 1 passes sceneId to the caller's operate callback. Any
                                    // other index is ignored.
                                    1 -> operate.invoke(sceneId)
                                    else -> {}
                                }
                            }
                        }
                    )
                    .show()
            }

            is NavigateToSetDelayExecution -> {
                // The delay dialog needs the supportFragmentManager of a FragmentActivity. With
                // any other Activity nothing is shown.
                if (context is FragmentActivity) {
                    DelayExecutionSettingDialogFragment.newInstance(
                        sceneId
                    ).show(
                        context.supportFragmentManager,
                        DelayExecutionSettingDialogFragment::class.java.name
                    )
                } else {
                    L.e(
                        "OptimizeManualListFragment_",
                        "NavigateToSetDelayExecution failed, context is not FragmentActivity!!!"
                    )
                }
            }

            is NavigateToDelDelayResult -> {
                // Error and Success each show a toast in the matching style, with a failure or
                // success message about deleting the delay.
                when (ret) {
                    is Result.Error -> {
                        UIUtil.showToast(
                            context,
                            context.getString(R.string.scene_del_delay_fail),
                            ThingCommonToastStyleEnum.ERROR
                        )
                    }

                    Result.Loading -> {
                        // Nothing to do
                    }

                    is Result.Success -> {
                        UIUtil.showToast(
                            context,
                            context.getString(R.string.scene_del_delay_success),
                            ThingCommonToastStyleEnum.SUCCESS
                        )
                    }
                }
            }
        }
    }
}
