/*
 * Fills one row of a RecyclerView that shows how one scene action ran. It sets the action's title,
 * builds a subtitle, picks an icon, and then maps the action's execute status to one set of status
 * widgets. The subtitle may be replaced by a room-qualified name or a room path, depending on the
 * executor type, and may get a delay label in front. binding() is the only public entry point. The
 * private helpers reset or fill the status widgets that the status branches share, so a recycled
 * holder does not keep the caption text, colours or icons of an earlier row.
 */
package com.calverex.smart.scene.home.execute

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.deviceTypeActions
import com.calverex.smart.scene.business.extensions.getLocalIcon
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY
import com.calverex.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_FAILED
import com.calverex.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_INITIALIZE
import com.calverex.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING
import com.calverex.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE
import com.calverex.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE
import com.calverex.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_TIME_OUT
import com.calverex.smart.scene.home.databinding.ExecuteResultItemBinding
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.IconView

class ExecuteResultViewHolder(private val binding: ExecuteResultItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Hides the second caption, clears its text and sets its colour back to the theme's neutral
     * colour. Without this, the amber text set by setExceptionStatus would carry over into a
     * reused row.
     */
    private fun resetSecondCaptionView() {
        binding.tvSecondCaption.setVisibility(View.GONE);
        binding.tvSecondCaption.setText("");
        binding.tvSecondCaption.setTextColor(ThingTheme.B4().n3);
    }

    /**
     * Shows the success layout: the status container and row are visible with the success image,
     * while the warning icon, progress bar and rotating indicator are hidden. The hidden warning
     * icon is still reset to a tick in the theme colour.
     */
    private fun resetSuccessStatus() {
        binding.flExecuteStatus.setVisibility(View.VISIBLE);
        binding.llExecuteStatus.setVisibility(View.VISIBLE);
        resetSecondCaptionView()
        binding.ivExecuteSuc.setVisibility(View.VISIBLE);
        binding.ivExecuteStatus.setVisibility(View.GONE);
        binding.ivExecuteStatus.setData(IconView.IconType.TICK, ThingTheme.m3);
        binding.pbSceneExecute.setVisibility(View.GONE);
        // Stops the rotation started by the delay branch before hiding it, so the animation does
        // not keep running on an invisible view.
        binding.ivRotate.stopAnim()
        binding.ivRotate.setVisibility(View.GONE);
    }

    /**
     * Shared layout for the offline, timeout, failed and removed statuses. One amber colour is
     * used for both the caption text and the WARN icon, and the spinner and rotating indicator are
     * hidden.
     */
    private fun setExceptionStatus(text: String) {
        val exceedColor = Color.parseColor("#FFA000")
        binding.flExecuteStatus.setVisibility(View.VISIBLE);
        binding.llExecuteStatus.setVisibility(View.VISIBLE);
        binding.tvSecondCaption.setVisibility(View.VISIBLE);
        binding.tvSecondCaption.setText(text);
        binding.tvSecondCaption.setTextColor(exceedColor);
        binding.ivExecuteSuc.setVisibility(View.GONE);
        binding.ivExecuteStatus.setVisibility(View.VISIBLE);
        binding.ivExecuteStatus.setData(IconView.IconType.WARN, exceedColor);
        binding.pbSceneExecute.setVisibility(View.GONE);
        binding.ivRotate.stopAnim()
        binding.ivRotate.setVisibility(View.GONE);
    }

    /**
     * Works in two stages. First it sets the title, subtitle and icon from the action; then it
     * sets the status widgets from executeStatus.
     */
    fun binding(result: DiffActionExecuteResult) {
        val action = result.actionExecuteResult.action;
        binding.tvActionName.text = action.titleV1(itemView.context)

        // AI动作没有副标题 只显示标题即可 且垂直居中
        if (action.actionExecutor == "aiAction") {
            // The CENTER_VERTICAL rule is added for aiAction and removed in every other case. The
            // same LayoutParams object stays with the view across binds, so without the removal a
            // recycled row would keep a centred title.
            binding.tvActionDescription.visibility = View.GONE
            (binding.tvActionName.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL)
        } else {
            binding.tvActionDescription.visibility = View.VISIBLE
            (binding.tvActionName.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.CENTER_VERTICAL)
        }

        // Default subtitle from the result. The when below may replace it; executors that match no
        // branch keep it as is.
        var subtitle: CharSequence = result.actionExecuteResult.subtitle(itemView.context)
        when (action.actionExecutor) {
            "deviceGroupDpIssue" -> {
                subtitle =
                    DeviceUtil.getDeviceGroupRoomName(
                        subtitle.toString(),
                        action.entityId?.toLong() ?: 0,
                        result.roomTagsData
                    )
            }
            "spaceControl", in deviceTypeActionArray -> {
                // For spaceControl and device-type actions the room is looked up by the action's
                // entityId. A null id is passed as an empty string.
                subtitle = DeviceUtil.getDeviceRoomName(
                    subtitle,
                    action.entityId ?: "",
                    result.roomTagsData
                );
            }
            in scenarioV2BatchControlTypeArray -> {
                // Batch-control actions look up the room by the result's deviceId instead of the
                // action's entityId.
                subtitle = DeviceUtil.getDeviceRoomName(
                    subtitle,
                    result.deviceId ?: "",
                    result.roomTagsData
                );
            }
            "spaceSnapshot" -> {
                // The default subtitle is dropped and the text is built from the room lookup.
                // Example: tag group id 5 named "Floor 1" and room "Kitchen" give "Floor 1 /
                // Kitchen". A group id of 0 or null gives just "Kitchen". A room with an empty
                // name leaves the subtitle empty.
                val subStr = SpannableStringBuilder()
                subtitle = subStr
                val roomInfo = RelationUtil.getRoomTagAndRoomByRoomId(
                    action.entityId?.toLong() ?: 0,
                    result.roomTagsData
                )

                // 不存在的房间
                if (roomInfo.second == null) {
                    // A room id that finds no room shows the "room deleted" text instead of a
                    // name.
                    subStr.append(binding.tvActionDescription.context.getString(R.string.scene_room_deleted))
                } else if (!roomInfo.second!!.name.isNullOrEmpty()) {
                    // 展示房间tag
                    if ((roomInfo.first?.roomGroupId ?: 0L) != 0L) roomInfo.first?.roomGroupName?.let {
                        subStr.append(
                            it
                        ).append(" / ")
                    }

                    subStr.append(roomInfo.second!!.name);
                }
            }
        }

        // 延时情况 写上"延时" + 标志
        if (result.actionExecuteResult.underDelay) {
            // The result reads as the delay label, two spaces, then the subtitle that was already
            // built, including any room prefix.
            val delayString = SpannableStringBuilder().also {
                it.append(itemView.context.getString(R.string.scene_delay))
                it.append("  ")
                it.append(subtitle)
            }
            subtitle = delayString
        }
        binding.tvActionDescription.text = subtitle

        // also returns the non-null URI, so the local icon branch runs only when cloudIcon is
        // null.
        result.actionExecuteResult.cloudIcon?.also {
            binding.ivActionIcon.setImageURI(it)
        } ?: run {
            binding.ivActionIcon.setActualImageResource(
                action.getLocalIcon()
            )
        }

        // 设备状态
        val device = DeviceUtil.getDevice(
            result.deviceId ?: ""
        )
        // Each status shows exactly one indicator: nothing, a spinner, a rotating delay mark, the
        // amber warning, or the success image.
        when (result.actionExecuteResult.executeStatus) {
            // Hides the whole status area, so a row that has not started shows only its title,
            // subtitle and icon.
            EXECUTE_ACTION_RESULT_INITIALIZE -> {
                binding.flExecuteStatus.setVisibility(View.GONE);
                binding.ivRotate.setVisibility(View.GONE);
                binding.llExecuteStatus.setVisibility(View.GONE);
                binding.pbSceneExecute.setVisibility(View.GONE);
                resetSecondCaptionView()
            }
            EXECUTE_ACTION_RESULT_LOADING -> {
                binding.flExecuteStatus.setVisibility(View.VISIBLE);
                binding.pbSceneExecute.setVisibility(View.VISIBLE);
                binding.llExecuteStatus.setVisibility(View.GONE);
                binding.ivRotate.setVisibility(View.GONE);
                resetSecondCaptionView()
            }
            // Delay is the only status that starts the rotation. The success and exception layouts
            // stop it again.
            EXECUTE_ACTION_RESULT_DELAY -> {
                binding.flExecuteStatus.setVisibility(View.VISIBLE);
                binding.ivRotate.setVisibility(View.VISIBLE);
                binding.ivRotate.startAnim()
                binding.llExecuteStatus.setVisibility(View.GONE);
                binding.pbSceneExecute.setVisibility(View.GONE);
                resetSecondCaptionView()
            }
            EXECUTE_ACTION_RESULT_OFFLINE -> {
                // device may be null when the deviceId finds no device. Both safe calls then give
                // false, and the generic offline text is used.
                val deviceOffline =
                    if (device?.isBlueMesh == true || device?.isSigMesh == true) {
                        itemView.context.getString(R.string.thing_mesh_ble_not_cnnct_gw)
                    } else {
                        itemView.context.getString(R.string.thing_smart_scene_device_offline)
                    }
                setExceptionStatus(deviceOffline)
            }
            EXECUTE_ACTION_RESULT_TIME_OUT -> {
                val deviceTimeOut =
                    if (deviceTypeActions.contains(result.actionExecuteResult.action.actionExecutor) || result.actionExecuteResult.action.actionExecutor == "deviceGroupDpIssue") {
                        itemView.context.getString(R.string.thing_smart_scene_feedback_no_respond)
                    } else {
                        itemView.context.getString(R.string.scene_execute_timeout)
                    }
                setExceptionStatus(deviceTimeOut)
            }
            EXECUTE_ACTION_RESULT_FAILED -> {
                val deviceTimeOut = itemView.context.getString(R.string.scene_execute_failed)
                setExceptionStatus(deviceTimeOut)
            }
            EXECUTE_ACTION_RESULT_REMOVE -> {
                val deviceTimeOut = itemView.context.getString(R.string.thing_smart_scene_device_null)
                setExceptionStatus(deviceTimeOut)
            }
            else -> {
                // Any status not listed above falls through to the success layout.
                resetSuccessStatus()
            }
        }
    }
}
