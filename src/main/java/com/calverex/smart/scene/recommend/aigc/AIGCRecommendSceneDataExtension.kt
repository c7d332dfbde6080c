/*
 * Turns recommended scene records into list-item UI data, one item per record and in the same
 * order. The private getSubTitle extension builds each item's subtitle: the scene tag, with a
 * highlighted paid label in front of it when the scene is paid. mapToUIDataList calls getSubTitle
 * and copies the record's name, icon URL and counts into AIGCNormalData.
 */
package com.calverex.smart.scene.recommend.aigc

import android.text.Spannable
import android.text.SpannableStringBuilder

import androidx.core.content.ContextCompat

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.recommend.R

// Paid scenes get a highlighted "paid" tag in front of the scene tag.
private fun AIGCRecommendScene.RecommendSceneData.getSubTitle(): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()

        if (this.payment) {
            val context = MicroContext.getApplication()
            val paidTag = context.getString(R.string.dev_scene_recommend_paid)

            spannableStringBuilder.append(paidTag)
            // The span is built from two theme colors and two theme dimensions, all read from the
            // application context.
            val roundedBackgroundSpan = RoundedBackgroundSpan(
                ContextCompat.getColor(
                    context,
                    com.calverex.smart.theme.R.color.thing_theme_color_m1_alpha_10,
                ),
                ContextCompat.getColor(
                    context,
                    com.calverex.smart.theme.R.color.thing_theme_color_m1,
                ),
                context.resources.getDimension(
                    com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_3,
                ),
                context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_2),
            )
            // The builder was empty before the paid label was appended, so start is always 0 and
            // end is the label's length; a 4-character label spans 0 to 4.
            val start = spannableStringBuilder.length - paidTag.length
            val end = spannableStringBuilder.length
            // With INCLUSIVE_EXCLUSIVE, text appended at the end does not grow the span, so the
            // space and scene tag added later stay outside the highlight.
            spannableStringBuilder.setSpan(
                roundedBackgroundSpan,
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )

            spannableStringBuilder.append(" ")
        }

        spannableStringBuilder.append(this.sceneTag)

        return spannableStringBuilder
    }

/**
 * localIcon is always null here, so the view holder shows the cloud icon, or clears the image when
 * that URL is null too. The counts are narrowed with toInt().
 */
fun List<AIGCRecommendScene.RecommendSceneData>.mapToUIDataList(): List<AIGCComprehensiveUIItemData> = map {

    AIGCComprehensiveUIItemData(
        aigcNormalData = AIGCNormalData(
            templateId = it.templateId,
            title = it.sceneName,
            subTitle = it.getSubTitle(),
            cloudIcon = it.sceneIconUrl,
            localIcon = null,
            hot = it.hotCount.toInt(),
            views = it.viewCount.toInt(),
            enabledAmount = it.userCount.toInt(),
            payment = it.payment,
            false,
        ),
    )
}
