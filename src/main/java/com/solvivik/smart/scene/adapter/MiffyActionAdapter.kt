/*
 * Binds each SceneAction to a ThingCommonCell row in the scene detail list: it styles the cell,
 * then fills in the title, caption and icon from the action. The caption is the action's subtitle,
 * or an empty-group message for a device group with no devices. The title is then adjusted by
 * executor type, with a room name added for device and group actions. For device actions whose
 * device is removed or offline, the icon is dimmed and appendDeviceStatus adds a coloured status
 * to the caption.
 */
package com.solvivik.smart.scene.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.scene.business.extensions.getCloudIcon
import com.calverex.smart.scene.business.extensions.getLocalIcon
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.business.extensions.title
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.solvivik.smart.scene.R

class MiffyActionAdapter (list: MutableList<SceneAction>) :
        BaseQuickAdapter<SceneAction, BaseViewHolder>(R.layout.scene_detail_item, list) {

    /**
     * Runs on every bind, including for recycled holders, so every style value is set again here
     * rather than once.
     */
    override fun convert(holder: BaseViewHolder, action: SceneAction) {

        val cellAction: ThingCommonCell = holder.getView(R.id.cell_scene_detail)


        cellAction.apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.thing_theme_color_b3
                )
            )
            setShowIcon(true)
            setShowArrow(true)
            // Reset to full opacity on each bind, because the dimming applied further down for
            // removed or offline devices would otherwise stay on a recycled cell.
            iconView.alpha = 1.0f
            titleView.apply {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.thing_theme_color_b3_n1
                    )
                )
            }
            infoTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.thing_theme_color_b3_n3
                )
            )
            captionView.apply {
                maxLines = 1
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.thing_theme_color_b3_n3
                    )
                )
                ellipsize = TextUtils.TruncateAt.END
            }

            // 设置标题
            setTitle(action.title(context))
            var subtitle = SpannableStringBuilder()
            // 设置副标题
            var groupDevices: List<DeviceBean?>? = ArrayList()
            // entityId is parsed as an Int for the group lookup. For a non-numeric id, toInt
            // throws NumberFormatException, which is caught here, and groupDevices stays the empty
            // list it started as.
            try {
                groupDevices = DeviceUtil.getGroupDevices(
                    action.entityId.toInt()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The empty-group text only shows for group actions whose list is empty, either from
            // the lookup or from a failed parse. A null lookup result falls through to the normal
            // subtitle.
            if ("deviceGroupDpIssue" == action.actionExecutor && groupDevices != null && groupDevices.isEmpty()) {
                subtitle.append(
                    context.resources.getString(R.string.thing_scene_group_empty)
                )
            } else {
                subtitle = action.subtitle(context)
            }
            setCaption(subtitle)

            // 设置标题
            var hasDevice = false
            // hasDevice becomes true when the executor equals any entry of deviceTypeActionArray.
            for (deviceTypeAction in deviceTypeActionArray) {
                if (deviceTypeAction == action.actionExecutor) {
                    hasDevice = true
                }
            }
            if (hasDevice) {
                // A null or empty entityId is passed as an empty string, both to the device lookup
                // and to the room lookup below.
                val device = DeviceUtil.getDevice(if (TextUtils.isEmpty(action.entityId)) "" else action.entityId)
                setTitle(
                    appendRoomNameByDevice(
                        action.title(context),
                        if (TextUtils.isEmpty(action.entityId)) "" else action.entityId
                    )
                )
                // Offline counts only when the device was found and reports isOnline false. A
                // device that is not found (null) dims the row only if isDevDelMark is set.
                if (action.isDevDelMark || device?.isOnline == false) {
                    iconView.alpha = 0.4f
                    setCaption(
                        appendDeviceStatus(
                            context,
                            subtitle,
                            action.isDevDelMark,
                            device
                        )
                    )
                }
            } else if (action.actionExecutor == "deviceGroupDpIssue") {
                // Group actions hold a numeric group id in entityId, which is read here as a Long
                // for the room lookup.
                setTitle(
                    appendRoomNameByGroup(
                        action.title(this@MiffyActionAdapter.context),
                        action.entityId.toLong()
                    )
                )
            } else if (action.actionExecutor == "ruleDisable"
                || action.actionExecutor == "ruleTrigger"
                || action.actionExecutor == "ruleEnable"
            ) {
                // Rule actions fall back to actionDisplay only when the title already set from
                // action.title() is empty.
                if (TextUtils.isEmpty(title)) {
                    setTitle(action.actionDisplay)
                }
            }

            // 获取动作图标 (使用云端图标)
            if (action.getCloudIcon() != null) {
                setIcon(action.getCloudIcon())
            } else {
                setIcon(action.getLocalIcon())
            }
        }
    }

    /**
     * Adds " | " and then a removed or offline label to the given builder, and colours only that
     * label; removed wins when both apply. Example: caption "On" with a 7-character label becomes
     * "On | " plus the label, and the span covers the last 7 characters. Because the span is
     * EXCLUSIVE_INCLUSIVE, text appended later would also take the colour. If neither condition
     * holds, the builder is returned unchanged.
     */
    fun appendDeviceStatus(
        context: Context,
        subtitle: SpannableStringBuilder,
        isDevDelMark: Boolean,
        device: DeviceBean?
    ): SpannableStringBuilder {
        var subtitle = subtitle
        if (isDevDelMark) {
            val content: String = context.getString(R.string.scene_device_removed)
            subtitle = subtitle.append(" | ").append(content)
            subtitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FFA000
                    )
                ),
                subtitle.length - content.length,
                subtitle.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } else if (device != null && !device.isOnline) {
            val content: String = context.getString(R.string.scene_device_offline)
            subtitle = subtitle.append(" | ").append(content)
            subtitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FFA000
                    )
                ),
                subtitle.length - content.length,
                subtitle.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return subtitle
    }

    /**
     * Adds "[room]" to the title using only the first room name returned for the group. If home
     * manager is not supported or no rooms come back, the title is returned as given.
     */
    fun appendRoomNameByGroup(title: String, groupId: Long): String {
        var targetString = title
        if (FamilyConfigUtil.isSupportHomeManager()) {
            val roomNames: List<String?> =
                RelationUtil.queryRoomNameByGroup(groupId)
            if (roomNames.isNotEmpty()) {
                targetString += "[" + roomNames[0] + "]"
            }
        }
        return targetString
    }

    /**
     * Same as appendRoomNameByGroup, but looks up rooms by device id.
     */
    fun appendRoomNameByDevice(title: String, devId: String): String {
        var targetString = title
        if (FamilyConfigUtil.isSupportHomeManager()) {
            val roomNames: List<String?> =
                RelationUtil.queryRoomNameByDevice(devId)
            if (roomNames.isNotEmpty()) {
                targetString += "[" + roomNames[0] + "]"
            }
        }
        return targetString
    }
}
