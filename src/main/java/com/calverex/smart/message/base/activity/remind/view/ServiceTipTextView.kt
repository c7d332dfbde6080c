/*
 * Renders the status tip for the phone or SMS notice service in one text view. setServiceTip
 * chooses the look from the ServerStatus. NONE hides the view. BOUGHT builds a two-colored string
 * whose trailing link calls the charge callback. NOT_PURCHASED, EXPIRED and USED_UP show a plain
 * message from getServiceText on a tinted background, and any other status leaves the view
 * unchanged.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType

class ServiceTipTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * Maps a status and a service type to a message string. Any type other than PHONE or SMS, and
     * any status outside the three matched ones, yields an empty string, so the view then shows no
     * text.
     */
    private fun getServiceText(serverType: ServerType, serverStatus: ServerStatus): String {
        return when (serverStatus) {
            ServerStatus.NOT_PURCHASED -> {
                when(serverType) {
                    ServerType.PHONE -> context.getString(R.string.thing_phone_notice_not_purchased)
                    ServerType.SMS -> context.getString(R.string.thing_sms_notice_not_purchased)
                    else -> ""
                }
            }
            ServerStatus.EXPIRED -> {
                when(serverType) {
                    ServerType.PHONE -> context.getString(R.string.thing_phone_notice_has_expired)
                    ServerType.SMS -> context.getString(R.string.thing_sms_notice_has_expired)
                    else -> ""
                }
            }
            ServerStatus.USED_UP -> {
                when(serverType) {
                    ServerType.PHONE -> context.getString(R.string.thing_phone_notice_has_used_up)
                    ServerType.SMS -> context.getString(R.string.thing_sms_notice_has_used_up)
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /**
     * The click span holds charge, and it runs only when the user taps the link in the BOUGHT
     * state; no other status ever calls it.
     */
    fun setServiceTip(serverType: ServerType, status: ServerStatus, charge: ()-> Unit) {
        when(status) {
            // Only the visibility changes here; the text, colors and movement method from an
            // earlier call are kept for when the view is shown again.
            ServerStatus.NONE -> {
                visibility = GONE
            }
            ServerStatus.BOUGHT -> {
                visibility = VISIBLE
                val tipText = context.getString(R.string.thing_check_balance_tip)
                val linkText = context.getString(R.string.thing_check_balance)
                // The split point between the tip and the link, e.g. if tipText is 10 chars long,
                // [0,10) is the tip and [10,text.length) is the link.
                val endIndex = tipText.length
                val text = tipText + linkText
                val spannableStr = SpannableStringBuilder(text).apply {
                    // The tip range gets the neutral b1_n3 theme color.
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b1_n3)),
                        0,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // The click span covers only linkText, so only taps on the link part call charge.
                    setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                charge.invoke()
                            }
                        },
                        endIndex,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // This span colors the link range in the m4 theme color, which matches the m4
                    // tint used for the background below.
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m4)),
                        endIndex,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                // Without LinkMovementMethod the TextView would not pass touches to the
                // ClickableSpan, so charge would never run.
                movementMethod = LinkMovementMethod.getInstance()
                setText(spannableStr)
                setBackgroundColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m4_alpha_10))
                // A transparent highlight stops the tapped link from being drawn with the default
                // selection color.
                setHighlightColor(resources.getColor(android.R.color.transparent))
            }
            // This branch sets plain text, so any spans and link from an earlier BOUGHT call are
            // dropped, while the movement method set there stays in place.
            ServerStatus.NOT_PURCHASED, ServerStatus.EXPIRED, ServerStatus.USED_UP -> {
                text = getServiceText(serverType, status)
                setBackgroundColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m1_alpha_10))
                setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m1))
            }
            else -> return
        }
    }
}
