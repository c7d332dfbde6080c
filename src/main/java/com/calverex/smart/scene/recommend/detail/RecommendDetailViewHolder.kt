/*
 * Binds one recommended scene action or condition into a shared ThingCommonCell row, choosing the
 * caption from the executor or entity type, the device lookup and its online or deleted state.
 * Each bind first resets the cell's style, because a recycled holder keeps the alpha, ellipsize,
 * listeners and info type of its previous row. When a device caption gets a removed or offline
 * status, a posted layout pass re-truncates the caption text so the orange status survives
 * ellipsizing. Batch-control actions get a per-room device count summary instead. Clicks go back
 * through OnRecommendClickListener with the adapter position read at click time.
 */
package com.calverex.smart.scene.recommend.detail

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getCloudIcon
import com.calverex.smart.scene.business.extensions.getLocalIcon
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray
import com.calverex.smart.scene.recommend.databinding.GoShoppingDeviceLayoutBinding
import com.calverex.smart.scene.recommend.databinding.RecommendDetailItemBinding
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.smart.widget.util.TintDrawableUtil

/**
 * Holds one item binding and forwards row, shopping-service and shopping-device clicks to the
 * supplied listener.
 */
class RecommendDetailViewHolder(
    private val binding: RecommendDetailItemBinding,
    private val onRecommendClickListener: OnRecommendClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private const val TAG = "RecommendDetailViewHolder"
        /**
         * Appended by hand after a truncated caption, because the manual truncation turns the
         * TextView's own ellipsizing off.
         */
        const val ELLIPSIS_NORMAL = "\u2026"
    }
    /**
     * The caption's ellipsize mode from the inflated layout, captured once so the style methods
     * can restore it after bindingDeviceCaptionView sets it to null.
     */
    private val captionEllipsize = binding.cellRecommendItem.captionView?.ellipsize
    /**
     * Caption priority inside run: group room name, device room name or status, or batch summary.
     * The shopping-cart tip and the missing-device tip can then overwrite it.
     */
    fun bindingAction(sceneAction: SceneAction) {
        binding.cellRecommendItem.apply {
            setActionCellStyle(this)
            setTitle(sceneAction.titleV1(context))
            val subtitle = sceneAction.subtitleV1(context)
            setCaption(subtitle)

            // The labelled run block lets each branch leave early with return@run and still reach
            // the icon and click setup below.
            run {
                if (sceneAction.actionExecutor == "deviceGroupDpIssue") {
                    // Falls back to entity id 0 when entityId is null.
                    setCaption(DeviceUtil.getDeviceGroupRoomName(subtitle.toString(), sceneAction.entityId?.toLong() ?: 0))
                    return@run
                }

                // A device caption keeps the plain room name unless the action is marked deleted
                // or a found device reports isOnline == false; a device that is not found counts
                // as online.
                if (sceneAction.actionExecutor == "spaceControl" ||
                    deviceTypeActionArray.contains(sceneAction.actionExecutor)) {
                    val deviceId = sceneAction.entityId.orEmpty()
                    val deviceRoomName = DeviceUtil.getDeviceRoomName(subtitle, deviceId)
                    val device = DeviceUtil.getDevice(deviceId)
                    if (!sceneAction.isDevDelMark && (device == null || device.isOnline != false)) {
                        setCaption(deviceRoomName)
                        return@run
                    }
                    // Dims the icon for deleted or offline devices; setActionCellStyle restores
                    // alpha 1 on the next bind.
                    this.iconView?.alpha = 0.4f
                    bindingDeviceCaptionView(context, this, bindingAdapterPosition, deviceRoomName, sceneAction.isDevDelMark, device, true)
                    return@run
                }

                // Only devices that DeviceUtil still finds are collected, so an empty list means
                // every grouped device is gone.
                if (scenarioV2BatchControlTypeArray.contains(sceneAction.actionExecutor)) {
                    val deviceGroups = mutableListOf<DeviceBean>()
                    if (sceneAction.relationGroup?.groups != null) {
                        sceneAction.relationGroup?.groups?.forEach { group ->
                            val deviceBean = DeviceUtil.getDevice(group["entityId"] as? String ?: "")
                            deviceBean?.let { deviceGroups.add(deviceBean) }
                        }
                    }
                    bindingScenarioV2BatchControlCaptionView(
                        context, binding.cellRecommendItem, subtitle, deviceGroups
                    )
                }

            }
            // Uses the cloud icon when one exists, otherwise the local icon.
            val imageUrl = sceneAction.getCloudIcon()
            if (imageUrl != null) {
                setIcon(sceneAction.getCloudIcon())
            } else {
                setIcon(sceneAction.getLocalIcon())
            }

            // Voice and SMS actions reuse the info button as a shopping-cart entry. Other actions
            // clear the listener so a recycled row does not keep the cart click.
            if (sceneAction.actionExecutor == "mobileVoiceSend" || sceneAction.actionExecutor == "smsSend") {
                setOnInfoFunctionButtonClickListener {
                    onRecommendClickListener.onShoppingService(sceneAction.actionExecutor)
                }
                setInfoFunctionButtonImage(com.calverex.smart.scene.recommend.R.drawable.scene_ic_shopping_cart)
                // The first key wins; only the first element of that entry is shown.
                sceneAction.actionDisplayNew?.let { display ->
                    val tipData = display.get("package_has_expired") ?: display.get("voice_package_has_expired")
                    tipData?.let {
                        val tips = context.getString(R.string.scene_push_message_open)
                        // With tips "Open" and value "X", allTips is "Open X". The span runs from
                        // index 4, so the space and "X" take colour m2.
                        val allTips = "${tips} ${it[0]}"
                        setCaption(SpannableString(allTips).apply {
                            setSpan(ForegroundColorSpan(ThingTheme.m2), tips.length, allTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        })
                    }
                }
            } else {
                setOnInfoFunctionButtonClickListener(null)
            }

            // Device-type actions may replace the caption and info view with the go-shopping
            // prompt when the device is not in the home.
            if (deviceTypeActionArray.contains(sceneAction.actionExecutor)) {
                showShoppingDevice(sceneAction.entityId, sceneAction.productId)
            }
        }
        // bindingAdapterPosition is read when the click happens, not at bind time, so it follows
        // later moves.
        binding.root.setOnClickListener {
            onRecommendClickListener.onActionClick(bindingAdapterPosition)
        }
    }

    /**
     * Mirrors bindingAction for conditions. It has no batch or cart branches, and the status width
     * is measured as plain text.
     */
    fun bindingCondition(sceneCondition: SceneCondition) {

        binding.cellRecommendItem.apply {
            setConditionCellStyle(this, sceneCondition)
            setTitle(sceneCondition.titleV1(context))
            val subTitleSB = SpannableStringBuilder()
            val subtitle = subTitleSB.append(sceneCondition.subtitleV1(context))
            setCaption(subtitle)

            run {
                // Entity type 34 and the listed device condition types use the device room name
                // and status caption.
                if (sceneCondition.condition.entityType == 34 || deviceTypeConditionArray.contains(sceneCondition.condition.entityType)) {
                    val deviceId = sceneCondition.entityId.orEmpty()
                    val deviceRoomName = DeviceUtil.getDeviceRoomName(subtitle, deviceId)
                    val device = DeviceUtil.getDevice(deviceId)
                    // Same rule as for actions: a device that is not found keeps the plain room
                    // name.
                    if (!sceneCondition.isDevDelMark && (device == null || device.isOnline != false)) {
                        setCaption(deviceRoomName)
                        return@run
                    }
                    this.iconView?.alpha = 0.4f
                    bindingDeviceCaptionView(context, binding.cellRecommendItem, bindingAdapterPosition, deviceRoomName, sceneCondition.isDevDelMark, device)
                    return@run
                }
            }
            if (sceneCondition.getCloudIcon() != null) {
                setIcon(sceneCondition.getCloudIcon())
            } else {
                setIcon(sceneCondition.getLocalIcon())
            }

            // This check reads sceneCondition.entityType, while the caption branch above reads
            // condition.entityType.
            if (deviceTypeConditionArray.contains(sceneCondition.entityType)) {
                showShoppingDevice(sceneCondition.entityId, sceneCondition.productId)
            }
        }
        binding.root.setOnClickListener {
            onRecommendClickListener.onConditionClick(bindingAdapterPosition)
        }
    }

    /**
     * Resets every visual property a previous bind may have changed. Alpha and ellipsize matter
     * most, since the status path dims the icon and clears ellipsize.
     */
    private fun setActionCellStyle(cell: ThingCommonCell) {
        cell.apply {
            setBackgroundColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3))
            setShowIcon(true)
            iconView?.alpha = 1f
            captionView?.ellipsize = captionEllipsize
            setInfoType(3)
            titleView?.setEllipsize(TextUtils.TruncateAt.END)
            titleView?.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n1))
            captionView?.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3))
            infoTextView?.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3))
            ContextCompat.getDrawable(context, com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp)?.also {
                setInfoFunctionButtonImage(
                    TintDrawableUtil.tintDrawable(it, ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n6))
                )
            }
        }
    }

    /**
     * Same reset as for actions, plus a device placeholder icon. The arrow is hidden when
     * entityType is 99.
     */
    private fun setConditionCellStyle(cell: ThingCommonCell, data: SceneCondition) {
        cell.apply {
            setBackgroundColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3))
            setShowIcon(true)
            iconView?.alpha = 1f
            captionView?.ellipsize = captionEllipsize
            titleView?.setEllipsize(TextUtils.TruncateAt.END)
            titleView?.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n1))
            captionView?.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3))
            infoTextView?.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3))
            setInfoType(3)
            // The cast assumes the icon view's hierarchy is a Fresco GenericDraweeHierarchy.
            iconView?.let { (it.hierarchy as GenericDraweeHierarchy?)?.setPlaceholderImage(R.drawable.scene_ic_device) }
            ContextCompat.getDrawable(context, com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp)?.also {
                setInfoFunctionButtonImage(
                    if (data.entityType == 99) null else  TintDrawableUtil.tintDrawable(it, ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n6))
                )
            }
        }
    }

    /**
     * Shown only when DeviceUtil finds no device for deviceId and a non-blank productId exists. It
     * overrides any caption set earlier.
     */
    private fun showShoppingDevice(deviceId: String?, productId: String?) {
        // 该设备不存在才能展示
        if (DeviceUtil.getDevice(deviceId) == null && productId != null && productId.isNotBlank()) {
            binding.cellRecommendItem.apply {
                // Info type 4 shows the custom view set below; the style methods set it back to 3
                // on the next bind.
                setInfoType(4)
                // A new shopping view is inflated on every bind that reaches this branch.
                val second = GoShoppingDeviceLayoutBinding.inflate(LayoutInflater.from(context), null, false)
                second.root.setOnClickListener {
                    productId?.let {
                        onRecommendClickListener.onShoppingDevice(it)
                    }
                }
                setInfoCustomView(second.root)
                // The whole no-device tip is coloured.
                setCaption(SpannableString(context.getString(R.string.thing_no_device_tip)).apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
            }
        }
    }

    /**
     * Appends the device status, then after layout trims the visible prefix so that prefix, an
     * ellipsis and the status fit the caption width. isAction picks StaticLayout measuring over
     * plain measureText.
     */
    private fun bindingDeviceCaptionView(context: Context,
                                         cellView: ThingCommonCell,
                                         index: Int,
                                         subTitle: SpannableStringBuilder,
                                         isDevDelMark: Boolean,
                                         device: DeviceBean?,
                                         isAction: Boolean = false) {
        // deviceStatus appends to subTitle in place and returns the same builder, so the length
        // must be taken first.
        val originalLength = subTitle.length
        // The length grows only when a removed or offline status was appended.
        val newSubTitle = deviceStatus(context, subTitle, isDevDelMark, device)
        val lengthWithStatus = newSubTitle.length
        //已追加设备状态(已删除或离线)
        if (lengthWithStatus > originalLength) {
            L.e(TAG, "device[index=$index] removed or offline. length1: $originalLength, length2: $lengthWithStatus")
            cellView.setCaption(newSubTitle)

            // The text reference is kept so the posted block can tell whether the row was rebound
            // before it ran.
            val boundCaption = cellView.captionView?.text
            // Posting waits until the TextView has a layout, which the ellipsis queries need.
            cellView.captionView?.post {
                cellView.captionView!!.let { tvCaption ->
                    if (tvCaption.text !== boundCaption) return@let
                    // Work is done only if the last laid-out line was actually ellipsized.
                    val layout = tvCaption.layout
                    if (layout != null && layout.lineCount > 0 &&
                        //文本裁剪
                        layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                        val ellipsizedWidth = layout.ellipsizedWidth
                        L.d(TAG, "device[index=$index] ellipsizedWidth: $ellipsizedWidth")
                        val ellipsisCount = layout.getEllipsisCount(layout.lineCount - 1)
                        // This is the length of " | " plus the status text.
                        val appendDevStatusLength = lengthWithStatus - originalLength
                        // This is the last index of the caption without the status; subTitle
                        // already holds the status by now.
                        val maxEndIndex = originalLength - 1
                        val visibleStart = layout.getLineStart(0)
                        // The last index still visible before the ellipsis; getEllipsisStart is
                        // measured from the start of the last line.
                        var visibleEnd = layout.getEllipsisStart(layout.lineCount - 1) - 1
                        L.i(TAG, "device[index=$index] display text visibleStart: $visibleStart, visibleEnd: $visibleEnd, appendDevStatusLength: $appendDevStatusLength")
                        //说明可显示内容还包括了设备状态信息(已删除，离线)
                        if (visibleEnd >= appendDevStatusLength) {
                            //可显示说明文字最大不能超过原始文字的最后一个字符
                            val endIndex_0 = if (visibleEnd > maxEndIndex) maxEndIndex else visibleEnd
                            // Capped at originalLength - 1 so the kept prefix never reaches into the
                            // status already appended to subTitle.
                            L.i(TAG, "device[index=$index] first subSequence endIndex_0: $endIndex_0")
                            // The prefix keeps its spans. The cast relies on
                            // SpannableStringBuilder.subSequence returning a
                            // SpannableStringBuilder.
                            val fullText = (subTitle.subSequence(visibleStart, endIndex_0 + 1) as SpannableStringBuilder).append(ELLIPSIS_NORMAL)
                            // Appends the same status again, so the shape is prefix + "…" + " |
                            // status".
                            val newFullText = deviceStatus(context, fullText, isDevDelMark, device)
                            val textPaint = layout.paint
                            var count = 0
                            var measuredWidth = 0f
                            var currentEndIndex = endIndex_0
                            // Trims one character per pass from the end of the prefix, before the
                            // ellipsis, until the text fits. Example: "Living Room Lamp" (16) with
                            // " | Offline" (10) and ellipsis start 12. visibleEnd is 11, the check
                            // 11 >= 10 passes, and endIndex_0 is 11. The loop then deletes index
                            // 11, then 10, and so on until it fits.
                            do {
                                measuredWidth = if (isAction) {
                                    measureSpannableStringBuilderWidth(newFullText, textPaint)
                                } else {
                                    textPaint.measureText(newFullText.toString())
                                }
                                L.d(TAG, "device[index=$index] measured fullText[count:$count] width: $measuredWidth")
                                // Stops once the text fits, or once every prefix character has
                                // been deleted and the index has gone below 0.
                                if (!(measuredWidth > ellipsizedWidth) || currentEndIndex < 0) {
                                    break
                                }
                                // The index is into newFullText, which counts from visibleStart.
                                newFullText.delete(currentEndIndex, currentEndIndex+1)
                                count++
                                currentEndIndex--
                                L.d(TAG, "device[index=$index] next subSequence endIndex_${count}: $currentEndIndex")
                            } while (true)
                            // Turning ellipsize off keeps the TextView from cutting the status the
                            // loop just kept.
                            cellView.captionView?.ellipsize = null // Force disable ellipsis
                            cellView.setCaption(newFullText)
                        }
                    }
                }
            }
        }
    }

    /**
     * Removed takes precedence over offline. A null device yields no status, and the builder is
     * returned unchanged.
     */
    private fun deviceStatus(
        context: Context,
        subtitle: SpannableStringBuilder,
        isDelete: Boolean,
        device: DeviceBean?,
    ) : SpannableStringBuilder {
        val statusText = if(isDelete){
            context.getString(R.string.scene_device_removed)
        } else if (device?.isOnline == false) {
            context.getString(R.string.scene_device_offline)
        } else {
            null
        }
        // Appends " | status". The colour span covers only the status word, not the separator or
        // its spaces.
        statusText?.let {
            subtitle.append(" |")
            subtitle.append(" $it")
            subtitle.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                subtitle.length - it.length,
                subtitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return subtitle
    }

    /**
     * A width of Int.MAX_VALUE stops any wrapping, so the result is the widest line, with span
     * metrics included.
     */
    fun measureSpannableStringBuilderWidth(text: SpannableStringBuilder, textPaint: TextPaint): Float {
        val staticLayout = StaticLayout(
            text, textPaint, Int.MAX_VALUE,
            Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
        )
        var maxWidth = 0f
        val lineCount = staticLayout.lineCount
        for (i in 0 until lineCount) {
            if (staticLayout.getLineWidth(i) > maxWidth) {
                maxWidth = staticLayout.getLineWidth(i)
            }
        }
        L.d(TAG, "measured width: $maxWidth")
        return maxWidth
    }

    private fun bindingScenarioV2BatchControlCaptionView(
        context: Context,
        cellSceneDetail: ThingCommonCell,
        oriSubtitle: SpannableStringBuilder,
        deviceList: List<DeviceBean>
    ) {
        // The caption builder is cleared and fully replaced by the coloured all-removed message.
        if (deviceList.isEmpty()) { // 所有设备被删除
            val allDeviceRemovedText = context.getString(R.string.scene_all_device_remove)
            oriSubtitle.clear()
            oriSubtitle.append(allDeviceRemovedText)
            oriSubtitle.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                oriSubtitle.length - allDeviceRemovedText.length,
                oriSubtitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            cellSceneDetail.setCaption(oriSubtitle)
            return
        }
        // Without home management the caption built earlier is kept as is.
        if (!FamilyConfigUtil.isSupportHomeManager()) {
            cellSceneDetail.setCaption(oriSubtitle)
            L.i(TAG, "miniApp bindingScenarioV2BatchControlCaptionView: $oriSubtitle")
            return
        }

        // 按房间统计设备数量
        val rooms = RelationUtil.queryRoomsByDevices(deviceList)
        val offlineCount = deviceList.count { !it.isOnline }
        // Maps roomId to how many listed devices appear in that room's device list.
        val roomNameToCountMap = rooms.associate {
            val deviceIds = it.deviceList.map { device -> device.devId }
            val roomDevCount = deviceList.count { d -> deviceIds.contains(d.devId) }
            it.roomId to roomDevCount
        }
        val subAllDevicesCount = roomNameToCountMap.values.sum()
        // Devices not counted in any room. Example: 4 devices, room A holds 2 and room B holds 1,
        // so 1 is ungrouped.
        val noGroupDevicesCount = deviceList.size - subAllDevicesCount

        val subtitle = SpannableStringBuilder()
        // Entries follow the current home's room order and skip rooms with zero devices. Nothing
        // is added for rooms if the service or list is null.
        RelationUtil.toolBarFamilyService?.getCurrentHomeRoomList()?.forEach { room ->
            roomNameToCountMap[room.roomId]?.let { roomDevCount ->
                if (roomDevCount > 0) {
                    subtitle.append("${room.name} | ${context.getString(R.string.scene_devices_count, roomDevCount)}")
                    subtitle.append(", ")
                }
            }
        }
        if (noGroupDevicesCount > 0) {
            subtitle.append(context.getString(R.string.scene_nogroup_devices, noGroupDevicesCount))
            subtitle.append(", ")
        }
        // Removes the trailing separator. If no entry was added the caption is empty.
        if (subtitle.endsWith(", ")) {
            subtitle.delete(subtitle.length - 2, subtitle.length)
        }
        cellSceneDetail.setCaption(subtitle)
        L.i(TAG, "native bindingScenarioV2BatchControlCaptionView: $subtitle")
    }
}
