/*
 * Renders one scene action or condition into a reusable list cell: a bind call restyles the cell,
 * sets the title and a default caption, then picks a caption builder from the action executor or
 * the condition entity type, and finally sets the icon and a click handler. Device, device group,
 * batch control and room snapshot captions are built as span strings with orange warning text. For
 * removed or offline devices, a measurement posted to the caption view rewrites an ellipsized
 * caption so the warning stays visible. A bind counter shared by both bind methods lets that
 * posted work see that the holder was rebound.
 */
package com.calverex.smart.scene.construct.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getCloudIcon
import com.calverex.smart.scene.business.extensions.getLocalIcon
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * Holds one item binding and reports clicks to the listener. Both public bind methods reset every
 * property another bind may have changed, since a recycled holder keeps the previous item's alpha,
 * arrow, corner radius and ellipsize setting.
 */
class SceneDetailViewHolder(
    private val binding: SceneDetailItemBinding, private val onSceneDetailClickListener:
    OnSceneDetailClickListener
) : RecyclerView.ViewHolder(binding.root) {

    // Incremented on every bind so a posted caption measurement can tell the holder was rebound.
    private var bindGeneration = 0

    /**
     * 绑定设备副标题，追加【设备已被移除】或者【设备离线】
     * @param isDevDelMark true 设备被移除
     */
    private fun bindingDeviceCaptionView(
        context: Context,
        cellView: ThingCommonCell,
        index: Int,
        subTitle: SpannableStringBuilder,
        isDevDelMark: Boolean,
        device: DeviceBean?,
        isAction: Boolean = false
    ) {
        // Appends the removed or offline status. Once the caption view has laid out, it checks
        // whether the last line is ellipsized. If so, it rebuilds the caption from the start of
        // the original text, an ellipsis character and the status again, trimming characters from
        // the end of the original text until the measured width fits. Nothing changes when no
        // status was appended, for example for a device that is online or null and not marked
        // removed.
        val originalLength = subTitle.length
        // deviceStatus appends to subTitle in place and returns that same builder, so originalLength is
        // taken first. After this call subTitle itself also ends with the status text.
        val builder = deviceStatus(context, subTitle, isDevDelMark, device)
        val lengthWithStatus = builder.length
        // Both callers only reach this method when isDevDelMark is set or the device is offline,
        // so for them this check passes.
        if (lengthWithStatus > originalLength) {
            L.e(TAG, "device[index=$index] removed or offline. length1: $originalLength, length2: $lengthWithStatus")
            cellView.caption = builder
            val generation = bindGeneration
            // Measure ellipsized caption text.
            cellView.captionView?.post {
                // If a later bind ran before this posted block, the cell now shows another item
                // and writing this item's caption would be stale.
                if (generation != bindGeneration) return@post
                val captionView = cellView.captionView!!
                // Calculate the width of text display area.
                // Adjust the quantity that can be displayed.
                val layout = captionView.getLayout()
                // Only an ellipsized last line triggers the rewrite. A caption that fits keeps the
                // text set above, and a view with no layout yet is left alone.
                if (layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                    val ellipsizedWidth = layout.ellipsizedWidth
                    L.d(TAG, "device[index=$index] ellipsizedWidth: $ellipsizedWidth")
                    // The number of ellipsis at the last line
                    val ellipsisCountAtLastLineAfter = layout.getEllipsisCount(layout.lineCount - 1)
                    // For a status text of 7 characters this is 10: two for " |", one space, then
                    // the 7 status characters.
                    val appendDevStatusLength = lengthWithStatus - originalLength

                    // Calculate the character location in the last line.
                    // 注意：下面行号均从 0 开始。
                    val visibleStartIndex = layout.getLineStart(0)
                    // The last line ends at the character position before the first ellipsis.
                    // 第0个字符为0，后续以此类推。
                    var visibleEndIndex = layout.getEllipsisStart(layout.lineCount - 1) - 1
                    // getEllipsisStart counts from the start of that line, so visibleEndIndex is
                    // an index into the whole text when the caption has a single line.
                    L.i(TAG, "device[index=$index] display text visibleStart: $visibleStartIndex, visibleEnd: $visibleEndIndex, appendDevStatusLength: $appendDevStatusLength")

                    // View将要显示[截取后 subSequence 显示全的字符数量]的长度大于设备移除或者离线的文案,则显示设备移除或者离线
                    if (visibleEndIndex >= appendDevStatusLength) {
                        // The end is clamped to the last character of the original text, so the
                        // kept prefix never includes the status already appended to subTitle.
                        // Example: "Living Room" (11 chars) plus 10 status chars gives 21. An
                        // ellipsis start of 15 gives visibleEndIndex 14, which is clamped to 10.
                        if (visibleEndIndex > originalLength - 1) {
                            visibleEndIndex = originalLength - 1
                        }
                        L.i(TAG, "device[index=$index] first subSequence endIndex_0: $visibleEndIndex")
                        // Continuing the example, the range 0 to 11 yields "Living Room". The
                        // orange span lies past it, so the span is not copied.
                        val subSequence: CharSequence =
                            subTitle.subSequence(visibleStartIndex, visibleEndIndex + 1)
                        // SpannableStringBuilder.subSequence returns a new SpannableStringBuilder,
                        // so the cast holds and appending here leaves subTitle unchanged.
                        val spannableStringBuilder: SpannableStringBuilder =
                            (subSequence as SpannableStringBuilder).append(ELLIPSIS_NORMAL)
                        // The status is appended a second time, after the ellipsis, giving "Living
                        // Room… |" followed by the orange status. The prefix starts at index 0, so
                        // visibleEndIndex still points at its last kept character.
                        val  fullText = deviceStatus(context, spannableStringBuilder, isDevDelMark, device)

                        // 宽度依然不能显示的时候，就在循环去掉字符再测量宽度，直到宽度能显示。
                        var width: Float
                        var i = 0
                        // Each pass removes the last kept character before the ellipsis, e.g.
                        // "Living Roo… | …" then "Living Ro… | …". It stops when the width fits,
                        // or when visibleEndIndex drops below 0, which ends the loop even if the
                        // text is still too wide.
                        while (true) {
                            // 计算 fullText 的宽度
                            // 不考虑图片宽度
                            if (isAction) {
                                // Action cells measure the spanned text through a StaticLayout.
                                // Condition cells measure the plain string with the same paint.
                                width = measureSpannableStringBuilderWidth(fullText, layout.paint)
                            } else {
                                width = layout.paint.measureText(fullText.toString())
                            }
                            L.d(TAG, "device[index=$index] measured fullText[count:$i] width: $width")

                            if (width > ellipsizedWidth && visibleEndIndex >= 0) {
                                // 移除当前结尾的字符
                                fullText.delete(visibleEndIndex, visibleEndIndex + 1)
                                // 前移一位再测量
                                ++i
                                --visibleEndIndex
                                L.d(TAG, "device[index=$index] next subSequence endIndex_$i: $visibleEndIndex")
                            } else {
                                break
                            }
                        }
                        // Ellipsizing is turned off so the view cannot cut the status off the
                        // hand-trimmed text. The style setters turn it back on at the next bind.
                        cellView.captionView?.setEllipsize(null)
                        cellView.caption = fullText
                    }
                }
            }
        }
    }

    /**
     * Appends " |", a space and the status text to subtitle in place and returns that same
     * builder. Removal wins over offline, and a null device counts as neither. Only the status
     * words are coloured, not the separator. Example: "Hall" with the removed status becomes "Hall
     * | " followed by the removed text.
     */
    private fun deviceStatus(
        context: Context, subtitle: SpannableStringBuilder,
        isDelete: Boolean, device: DeviceBean?
    ): SpannableStringBuilder {
        val devStatus = if (isDelete) {
            context.getString(R.string.scene_device_removed)
        } else if (device?.isOnline == false) {
            context.getString(R.string.scene_device_offline)
        } else {
            null
        }
        if (devStatus != null) {
            // 先加空格再加橙色文字
            subtitle.append(" |")
            subtitle.append(" $devStatus")
            // 用橙色
            subtitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FFA000
                    )
                ), subtitle.length - devStatus.length, subtitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return subtitle
    }

    /**
     * 分组
     * @see DeviceUtil.getDeviceGroupRoomName
     * 依据：【分组有没有在已有的房间】+【分组有没有设备】=> 分组不存在当前家庭，分组没有设备
     */
    private fun bindingGroupCaptionView(
        context: Context, subtitle: SpannableStringBuilder, diffSceneAction: DiffSceneAction,
        cellSceneDetail: ThingCommonCell
    ) {
        // 房间名 | 无设备
        val caption = SpannableStringBuilder()
        // The caption starts with the group's room name, looked up from the subtitle, the entity
        // id (0 when null) and the room tags. The no-devices tip is added only when the group
        // device list is present and empty; a null list adds nothing.
        caption.append(
            DeviceUtil.getDeviceGroupRoomName(
                subtitle.toString(),
                diffSceneAction.actionData.entityId?.toLong() ?: 0L,
                diffSceneAction.roomTagsData
            )
        )
        val groupDevices = DeviceUtil.getGroupDevices(diffSceneAction.actionData.entityId!!.toLong())
        // 0个设备则提示
        if (groupDevices?.size == 0) {
            caption.append(" | ")
            val tip = binding.root.resources.getString(R.string.thing_scene_group_empty)
            caption.append(tip)
            // 用橙色
            caption.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FFA000
                    )
                ),
                caption.length - tip.length,
                caption.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        cellSceneDetail.caption = caption
    }

    /**
     * Builds the batch-control caption from the devices resolved from the action's relation group.
     * With none resolved, it replaces the subtitle text with the all-devices-removed notice in
     * orange. With home management, it lists each room holding some of the devices, in the home's
     * room order, then the devices in no room. Otherwise the incoming subtitle is shown unchanged.
     */
    private fun bindingScenarioV2BatchControlCaptionView(
        context: Context,
        cellSceneDetail: ThingCommonCell,
        oriSubtitle: SpannableStringBuilder,
        deviceList: List<DeviceBean>,
        roomTagsData: List<RoomTag>?
    ) {

        if (deviceList.isEmpty()) {
            //  所有设备被移除底部提示信息会省略显示，应该只显示 丢失的设备
            val allDevicesMissingText = context.getString(R.string.scene_all_device_remove)
            // Clearing changes the caller's builder, which bindingAction already set as the cell
            // caption. The caption is set again below once the notice is in place.
            oriSubtitle.clear()
            oriSubtitle.append(allDevicesMissingText)
            oriSubtitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FFA000
                    )
                ), oriSubtitle.length - allDevicesMissingText.length,
                oriSubtitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            cellSceneDetail.caption = oriSubtitle
            return
        }
        if (FamilyConfigUtil.isSupportHomeManager()) {
            val roomBeans = RelationUtil.queryRoomsByDevices(deviceList)
            // count devices without room and init Map
            // 部分设备没有在任何房间中
            var countDeviceWithRoom =
                0 // devices for searching room by deviceIds in group, count for non-group
            val offlineDeviceCount = deviceList.filter { !it.isOnline }.size
            // Maps each room id to how many entries of deviceList are in that room, and adds the
            // same number to countDeviceWithRoom as a side effect. Example: 5 devices, 2 in the
            // kitchen and 1 in the bedroom, give {kitchen=2, bedroom=1} and a total of 3.
            val deviceCountWithRoomMap =
                roomBeans.associateBy(keySelector = { it.roomId },
                    valueTransform = {
                        val currDeviceIds = it.deviceList.map { it.devId }
                        countDeviceWithRoom += deviceList.filter { it.devId in currDeviceIds }.size
                        deviceList.filter { it.devId in currDeviceIds }.size
                    })
            // Continuing the example, 5 - 3 = 2 devices are counted as being in no room.
            val noRoomDeviceCount = deviceList.size - countDeviceWithRoom
            val caption = SpannableStringBuilder()
            // 先获取所有房间 - 按照家庭展示房间顺序
            val rooms =
                RelationUtil.toolBarFamilyService?.getCurrentHomeRoomList()
            // A null room list adds no room entries, which leaves only the no-room part. Rooms
            // with zero matching devices are skipped.
            rooms?.forEach {
                val countDeviceInRoom = deviceCountWithRoomMap[it.roomId] ?: 0
                if (countDeviceInRoom > 0) {
                    var roomTagAndRoomByRoomId =
                        roomTagsData?.let { roomTags ->
                            RelationUtil.getRoomTagByRoomId(
                                it.roomId,
                                roomTags
                            )
                        }
                    // The "group / " prefix is added only when the room's tag has a non-null,
                    // non-zero group id and a group name.
                    roomTagAndRoomByRoomId?.let { roomTagBean ->
                        roomTagBean.roomGroupId?.let {
                            if (it != 0L) {
                                roomTagBean.roomGroupName?.let { groupName -> caption.append(groupName).append(" / ") }
                            }
                        }

                    }
                    // 添加房间信息
                    caption.append(
                        it.name + " | " + context.getString(
                            R.string.scene_devices_count,
                            countDeviceInRoom
                        )
                    )
                    caption.append(", ")
                }
            }
            // 添加无房间设备信息
            if (noRoomDeviceCount > 0) {
                caption.append(context.getString(R.string.scene_nogroup_devices, noRoomDeviceCount))
                caption.append(", ")
            }
            // Every entry ends with ", ", so only the final separator is stripped. With no entries
            // at all, the caption stays empty.
            if (caption.endsWith(", ")) {
                caption.delete(caption.length - 2, caption.length)
            }
            cellSceneDetail.caption = caption
            L.i(TAG, "native bindingScenarioV2BatchControlCaptionView: $caption")
        } else {
            // default display for oriSubtitle in Mini program
            cellSceneDetail.caption = oriSubtitle
            L.i(TAG, "miniApp bindingScenarioV2BatchControlCaptionView: $oriSubtitle")
        }
    }

    /**
     * 绑定快照类型scene的副标题
     */
    private fun bindingSpaceSnapshotCaptionView(
        context: Context, entityId: String?, cellSceneDetail: ThingCommonCell,
        oriSubtitle: SpannableStringBuilder, deviceList: List<DeviceBean>,
        roomTagsData: List<RoomTag>?
    ) {
        // The caption is built in two parts. The room part is the deleted-room notice when the
        // lookup by entity id (0 when null) finds no room, or an optional "group / " prefix and
        // the room name when that name is not empty, or nothing. The device part is either an
        // orange prompt to pick data points when no devices resolved, or the selected device
        // count.
        var caption = SpannableStringBuilder()
        val roomTagAndRoom =
            RelationUtil.getRoomTagAndRoomByRoomId(entityId?.toLong() ?: 0L, roomTagsData)
        // 加载房间名
        if (roomTagAndRoom.second == null) {
            // 无房间rule：(房间被删除 | 选择设备) [房间被删除]
            caption.append(context.getString(R.string.scene_room_deleted))
            caption.append(" | ")
        } else {
            // 房间名不为空时才显示
            if (roomTagAndRoom.second!!.name?.isNotEmpty() == true) {
                roomTagAndRoom.first?.roomGroupId?.let {
                    if (it != 0L) {
                        roomTagAndRoom.first?.roomGroupName?.let { groupName ->
                            caption.append(
                                groupName
                            ).append(" / ")
                        }
                    }
                }
                caption.append(roomTagAndRoom.second!!.name.toString())
                caption.append(" | ")

            }
        }
        if (deviceList.isEmpty()) {
            val selectDpText = context.getString(R.string.scene_select_dp_for_snapshot)
            caption.append(selectDpText)
            // 用橙色
            caption.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FFA000
                    )
                ), caption.length - selectDpText.length,
                caption.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            // "已选择 N 个设备"
            caption.append(
                context.getString(
                    R.string.scene_selected_devices_count,
                    deviceList.size.toString()
                )
            )
        }
        cellSceneDetail.caption = caption
        L.i(TAG, "native bindingSpaceSnapshotCaptionView: $caption")
    }

    /**
     * Resets the icon alpha, which may have been dimmed to 0.4 for a removed or offline device. It
     * also resets the caption ellipsize, which bindingDeviceCaptionView may have turned off.
     */
    private fun setActionCellStyle(cell: ThingCommonCell) {
        cell.setBackgroundColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b6)
        )
        cell.setShowIcon(true)
        cell.setShowArrow(true)
        cell.iconView?.alpha = 1F
        cell.titleView?.run {
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n1))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            setTypeface(null, Typeface.BOLD)
        }
        cell.infoTextView?.run {
            setTextColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n3))
        }
        cell.captionView?.run {
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n3))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        }
    }

    /**
     * Same styling as setActionCellStyle, except that the arrow is hidden for entity type 99.
     */
    private fun setConditionCellStyle(cell: ThingCommonCell, condition: SceneCondition) {
        cell.setBackgroundColor(
            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b6)
        )
        cell.setShowIcon(true)
        cell.setShowArrow(condition.entityType != 99)
        cell.titleView?.run {
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n1))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            setTypeface(null, Typeface.BOLD)
        }
        cell.infoTextView?.run {
            setTextColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n3))
        }
        cell.captionView?.run {
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n3))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        }
        cell.iconView?.alpha = 1F
    }

    /**
     * Binds an action; the executor string picks the caption. The options are a device group, a
     * single device ("spaceControl" or a device action type), batch control, a room snapshot, or
     * the plain subtitle for anything else. Every branch sets the icon corner radius, since a
     * recycled cell keeps the previous value.
     */
    fun bindingAction(action: DiffSceneAction) {
        // Bumped before any caption work, so a measurement posted by an earlier bind of this
        // holder is dropped.
        ++bindGeneration
        binding.run {
            cellSceneDetail.run {
                setActionCellStyle(this)
                title = action.actionData.titleV1(context)
                val subtitle = action.actionData.subtitleV1(context)
                // Default caption; the branches below may replace it.
                caption = subtitle
                when (val actionExecutor = action.actionData.actionExecutor) {
                    "deviceGroupDpIssue" -> {
                        // 群组
                        bindingGroupCaptionView(
                            context,
                            subtitle,
                            action,
                            binding.cellSceneDetail
                        )

                        // Group and single-device icons get rounded 8dp corners; batch control,
                        // snapshot and other actions use 0.
                        val margin =
                            context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_8)
                        iconView?.setCornerRadius(margin)
                    }
                    "spaceControl", in deviceTypeActionArray -> {

                        // 单个设备
                        val deviceRoomName = DeviceUtil.getDeviceRoomName(
                            subtitle, action.actionData.entityId ?: "", action.roomTagsData
                        )

                        val device =
                            DeviceUtil.getDevice(action.actionData.entityId ?: "")

                        // This test matches the one deviceStatus applies, so this path always
                        // appends a status. A null device that is not marked removed takes the
                        // plain room-name caption.
                        if (action.actionData.isDevDelMark || device?.isOnline == false) {
                            iconView?.alpha = 0.4f

                            // Passing true selects the span-aware width measurement.
                            bindingDeviceCaptionView(
                                context,
                                binding.cellSceneDetail,
                                bindingAdapterPosition,
                                deviceRoomName,
                                action.actionData.isDevDelMark,
                                device,
                                true
                            )
                        } else {
                            setCaption(deviceRoomName)
                        }

                        val margin =
                            context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_8)
                        iconView?.setCornerRadius(margin)
                    }
                    in scenarioV2BatchControlTypeArray -> {
                        // batchControl, 批量控制
                        var deviceList = listOf<DeviceBean>()
                        // A group entry resolves only when its "entityId" is a String naming a
                        // known device. mapNotNull drops the rest, so removed devices are not
                        // counted, and a group where all are missing gives an empty list.
                        action.actionData.relationGroup?.let {
                            val groups = it.groups
                            groups?.let { group ->
                                deviceList = group.mapNotNull { DeviceUtil.getDevice((it["entityId"] as? String) ?: "") }
                            }
                        }
                        bindingScenarioV2BatchControlCaptionView(
                            context, cellSceneDetail, subtitle,
                            deviceList,
                            action.roomTagsData
                        )
                        val margin = 0f
                        iconView?.setCornerRadius(margin)
                    }
                    "spaceSnapshot" -> {
                        val deviceList =
                            action.actionData.relationGroup?.groups?.mapNotNull {
                                DeviceUtil.getDevice(
                                    (it["entityId"] as? String) ?: ""
                                )
                            }
                                ?: listOf()
                        // Duplicate device ids are collapsed before counting, which the
                        // batch-control branch does not do.
                        val distinctBy = deviceList.distinctBy { it.devId }
                        bindingSpaceSnapshotCaptionView(
                            context,
                            action.actionData.entityId,  // 房间信息
                            binding.cellSceneDetail,
                            subtitle,
                            distinctBy,
                            action.roomTagsData
                        )
                        val margin = 0f
                        iconView?.setCornerRadius(margin)
                    }
                    else -> {
                        // Reset corner radius
                        val margin = 0f
                        iconView?.setCornerRadius(margin)
                    }
                }

                // The cloud icon is preferred; the local icon is used only when the cloud icon is
                // null.
                if(action.actionData.getCloudIcon()!= null) {
                    setIcon(action.actionData.getCloudIcon())
                } else {
                    setIcon(action.actionData.getLocalIcon())
                }
            }
            // bindingAdapterPosition is read when the click happens, so it gives the item's
            // current position rather than its position at bind time.
            UIUtil.preventRepeatedClick(binding.root) {
                onSceneDetailClickListener.onActionClick(bindingAdapterPosition)
            }
        }
    }

    /**
     * Binds a condition. Only entity type 34 or a device condition type goes through the device
     * caption with 8dp corners; all other types show the subtitle with square corners.
     */
    fun bindingCondition(condition: DiffSceneCondition) {
        ++bindGeneration
        binding.run {
            cellSceneDetail.run {
                setConditionCellStyle(this, condition.conditionData)
                title = condition.conditionData.titleV1(context)
                // The subtitle is wrapped in a new SpannableStringBuilder, which the room-name
                // lookup and the status code append to.
                val spannableStringBuilder = SpannableStringBuilder()
                val subtitle = spannableStringBuilder.append(
                    condition.conditionData.subtitleV1(context)
                )
                caption = subtitle
                if (condition.conditionData.entityType == 34
                    || condition.conditionData.entityType in deviceTypeConditionArray
                ) {
                    // 设置caption
                    val deviceRoomName = DeviceUtil.getDeviceRoomName(
                        subtitle,
                        condition.conditionData.entityId ?: "", condition.roomTagsData
                    )
                    val device = DeviceUtil.getDevice(condition.conditionData.entityId ?: "")

                    if (condition.conditionData.isDevDelMark || device?.isOnline == false) {
                        iconView?.alpha = 0.4f

                        // isAction is left false, so widths are measured on the plain string and
                        // spans are ignored.
                        bindingDeviceCaptionView(
                            context,
                            binding.cellSceneDetail,
                            bindingAdapterPosition,
                            deviceRoomName,
                            condition.conditionData.isDevDelMark,
                            device
                        )
                    } else {
                        setCaption(deviceRoomName)
                    }

                    val margin =
                        context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_8)
                    iconView?.setCornerRadius(margin)
                } else {
                    val margin = 0f
                    iconView?.setCornerRadius(margin)
                }

                if(condition.conditionData.getCloudIcon() != null) {
                    setIcon(condition.conditionData.getCloudIcon())
                } else {
                    setIcon(condition.conditionData.getLocalIcon())
                }

            }
            UIUtil.preventRepeatedClick(binding.root) {
                onSceneDetailClickListener.onConditionClick(bindingAdapterPosition)
            }
        }
    }

    companion object {
        const val TAG = "SceneDetailViewHolder"
        /**
         * Inserted between the trimmed text and the re-appended status when a caption is
         * rewritten.
         */
        const val ELLIPSIS_NORMAL = "…"
        /**
         *
         * Measure the width of SpannableStringBuilder.
         *
         * @param text The text.
         * @param textPaint The paint object used to measure the text.
         * @return The width of the SpannableStringBuilder.
         */
        fun measureSpannableStringBuilderWidth(
            text: SpannableStringBuilder,
            textPaint: TextPaint
        ): Float {
            // 创建StaticLayout来处理文本的排版
            @SuppressLint("WrongConstant") val staticLayout =
                StaticLayout(
                    text,
                    textPaint,
                    Int.MAX_VALUE,
                    Layout.Alignment.ALIGN_NORMAL,
                    1F,
                    0F,
                    false
                )

            // 获取文本行数
            val lineCount = staticLayout.lineCount

            // 遍历每行并获取宽度的最大值
            var maxWidth = 0f
            // The layout width is Int.MAX_VALUE, so lines break only at explicit line breaks, and
            // the result is the widest of those lines. For one-line text, it is simply that line's
            // width.
            for (i in 0 until lineCount) {
                val lineWidth = staticLayout.getLineWidth(i)
                if (lineWidth > maxWidth) {
                    maxWidth = lineWidth
                }
            }

            L.d(TAG, "measured width: $maxWidth")
            return maxWidth
        }

    }
}
