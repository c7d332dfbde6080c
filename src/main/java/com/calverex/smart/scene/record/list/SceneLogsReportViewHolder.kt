/*
 * Binds one scene execution log into a timeline row. The message date and result text share one
 * colour chosen from executeResult. The per-action details become one SpannableStringBuilder, with
 * a colour span for each action's status. Collapse state, the connector lines and the result icon
 * come from the LogStatus and the two line flags the caller passes. User actions are only reported
 * to the optional SceneLogItemClickListener: collapse toggle, item click and, in debug, a
 * long-press for log details. The holder never changes the LogStatus itself.
 */
package com.calverex.smart.scene.record.list

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.SmartInitializer
import com.calverex.smart.scene.model.constant.ExecuteDetailStatus
import com.calverex.smart.scene.model.constant.RunMode
import com.calverex.smart.scene.model.log.SpreadOutExecuteLogDetail
import com.calverex.smart.scene.record.databinding.SceneLogsItemReportBinding
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.IconView

/**
 * 描述 :联动执行日志的 ViewHolder
 */
internal class SceneLogsReportViewHolder(
    private val binding: SceneLogsItemReportBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(
        executeLogItem: LogStatus,
        topLineIsShow: Boolean,
        bottomLineIsShow: Boolean,
        mOnClickListener: SceneLogItemClickListener?
    ) {
        binding.tvContent.text = executeLogItem.executeMessage

        // 设置日志内容颜色
        val textColor = if (
            executeLogItem.executeResult == ExecuteStatus.EXECUTE_SUCCESS_TYPE.value ||
            executeLogItem.executeResult == ExecuteStatus.EXECUTE_RUNNING_TYPE.value
        ) {
            // Success and running share the neutral colour. Failure and any unrecognised result
            // value get m2.
            ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_b3_n3)
        } else {
            ContextCompat.getColor(binding.root.context, R.color.thing_theme_color_m2)
        }

        // 日期
        binding.tvTime.text = executeLogItem.date

        // 设置日志内容的日期颜色，和执行失败或者成功的文本颜色一致
        binding.tvTime.setTextColor(textColor)

        // 执行结果
        binding.tvExecResult.text = if (executeLogItem.execResultMsg.isNullOrEmpty()) "" else executeLogItem.execResultMsg
        binding.tvExecResult.setTextColor(textColor)

        // 日志排查代码
        if (isDebugMode()) {
            // The long-press is wired only when SmartInitializer.isDebug is true. Returning true
            // consumes the long-press, so no click follows it.
            binding.tvExecResult.setOnLongClickListener {
                mOnClickListener?.onClickCheckLogDetail(executeLogItem.eventId)
                true
            }
        }
        // 处理阶段性执行日志
        val stageAction = executeLogItem.actionExecuteLogs
        if (stageAction != null) {
            val ssb = SpannableStringBuilder()
            val stageActionSize = stageAction.size
            for (index in stageAction.indices) {
                val actionBean = stageAction[index]
                // Skips null entries and entries with empty display text. Because of this check,
                // the actionBean!! below cannot throw.
                if (actionBean?.actionDisplay.isNullOrEmpty()) continue
                // The index is compared with the full list size, not with the last shown entry. So
                // if trailing entries are skipped, the last appended line keeps its newline.
                val isLastIndex = index == stageActionSize - 1
                var content = actionBean!!.actionDisplay
                if (!isLastIndex) {
                    content += "\n"
                }
                ssb.append(content)
                val executeStatus = ExecuteDetailStatus.getByValue(actionBean.execStatus)
                // Success and waiting share the neutral colour, default gets m4, and every other
                // status, including unknown values, gets m2.
                val span: Any = when (executeStatus) {
                    ExecuteDetailStatus.EXECUTE_STATUS_SUCCESS,
                    ExecuteDetailStatus.EXECUTE_STATUS_WAITING -> {
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.thing_theme_color_b3_n3
                            )
                        )
                    }
                    ExecuteDetailStatus.EXECUTE_STATUS_DEFAULT -> {
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.thing_theme_color_m4
                            )
                        )
                    }
                    else -> {
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.thing_theme_color_m2
                            )
                        )
                    }
                }
                // The span covers just-appended content but leaves out its newline. Example:
                // appending "Open door\n" to an empty builder gives length 10 and start 0. The end
                // is 9, so the newline stays uncoloured. For the last entry, which has no newline,
                // the end is the full length.
                var end = ssb.length - 1
                if (isLastIndex) {
                    end = ssb.length
                }
                // The start is computed as ssb.length - content.length, so each span lands exactly
                // on the text appended in this pass.
                ssb.setSpan(span, ssb.length - content.length, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            binding.tvExecDetail.text = ssb
        } else {
            binding.tvExecDetail.text = ""
        }

        // 折叠状态
        val isCollapsing = executeLogItem.isCollapse
        // A collapsed row hides the details and shows the down arrow. An expanded row shows them
        // with the up arrow.
        binding.tvExecDetail.visibility = if (isCollapsing) View.GONE else View.VISIBLE
        if (isCollapsing) {
            binding.ivCollapsing.setImageResource(com.calverex.smart.scene.record.R.drawable.scene_ic_arrow_down)
        } else {
            binding.ivCollapsing.setImageResource(com.calverex.smart.scene.record.R.drawable.scene_ic_arrow_up)
        }

        // 本地运行时不显示展开按钮
        binding.collapsingContainer.visibility =
            if (executeLogItem.runMode == RunMode.LOCAL.mode) View.GONE else View.VISIBLE

        // 折叠点击事件
        binding.collapsingContainer.setOnClickListener {
            // Passes the inverse of the current isCollapse. The row only changes once the caller
            // supplies a LogStatus with the new value and binds it again.
            mOnClickListener?.onCollapseClick(executeLogItem.eventId, !executeLogItem.isCollapse)
        }

        // 时间轴顶部竖线
        binding.viewLineTop.visibility = if (topLineIsShow) View.VISIBLE else View.GONE
        // 时间轴底部竖线
        binding.viewLineBottom.visibility = if (bottomLineIsShow) View.VISIBLE else View.GONE

        // 设置执行结果状态
        when (executeLogItem.executeResult) {
            // Failure shows a close icon and success or running shows a tick. Other results leave
            // ivTag as it was last set on this holder.
            ExecuteStatus.EXECUTE_FAILURE_TYPE.value -> {
                // 执行失败显示关闭图标
                binding.ivTag.setData(IconView.IconType.CLOSE, ThingTheme.m2)
            }
            ExecuteStatus.EXECUTE_SUCCESS_TYPE.value,
            ExecuteStatus.EXECUTE_RUNNING_TYPE.value -> {
                // 执行成功显示勾选图标
                binding.ivTag.setData(IconView.IconType.TICK, ThingTheme.m3)
            }
            else -> {
            }
        }
        // item 点击事件
        binding.root.setOnClickListener {
            // A SceneLogItemClickListenerV1 also receives ruleStatus. A null listener makes the
            // click do nothing.
            when (mOnClickListener) {
                is SceneLogItemClickListenerV1 -> {
                    mOnClickListener.onItemClick(executeLogItem.sceneId, executeLogItem.ruleStatus)
                }
                else -> {
                    mOnClickListener?.onItemClick(executeLogItem.sceneId)
                }
            }
        }
    }

    private companion object {
        /**
         * 是否为调试模式.
         */
        private fun isDebugMode(): Boolean {
            // Read on every bind, so the debug long-press follows the current flag value.
            return SmartInitializer.isDebug
        }
    }
}
