/*
 * Builds styled, clickable spannable text for labels, mainly agreement lines whose terms and
 * privacy segments open an in-app web page. The two agreement builders give each segment a click
 * handler that routes to the web view with a title and a URL from string resources, plus colour,
 * underline and bold spans. One finds the segments by searching the source text; the other
 * concatenates the pieces and sums their lengths. The remaining helpers wrap a plain string with a
 * single colour and/or size span over a caller-given range.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.listener.PartTextClick;
import com.solvivik.tuya.R;

/**
 * 设置文本局部点击
 **/
public class PartClickUtil {

    /**
     * 设置文本局部点击
     */
    public static SpannableStringBuilder createClickableText(@Nullable String frontText, @Nullable String behindText, @Nullable String centerText,
                                                             @ColorInt int colorChesMark, @Nullable PartTextClick listener) {
        // Null parts become empty strings so the offsets below are always valid. An empty center
        // yields zero-length spans.
        if (frontText == null) frontText = "";
        if (centerText == null) centerText = "";
        if (behindText == null) behindText = "";
        // The center text sits between front and behind. For example, front "Agree to " (9 chars)
        // and center "Terms" (5) put every span on [9, 14).
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(frontText);
        builder.append(centerText);
        builder.append(behindText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A null listener leaves the segment styled but does nothing on click.
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            /**
             * 在软件运行时是否有下划线效果
             */
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }
        }, frontText.length(), frontText.length() + centerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(colorChesMark), frontText.length(), frontText.length() + centerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Typeface.NORMAL is 0, so the OR leaves plain bold.
        builder.setSpan(new StyleSpan(Typeface.NORMAL | Typeface.BOLD), frontText.length(), frontText.length() + centerText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * 条款回显
     */
    public static SpannableStringBuilder createAgreementText(Context context, String source, String protocolTxt, String privacyTxt, int colorChesMark) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(source);
        ClickableSpan cspan;

        cspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads the URL from resources at click time, using the context captured here.
                ARouter.getInstance().build("/user/WebViewActivity").withString("title", protocolTxt).withString("url", context.getResources().getString(R.string.protocol_html)).navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Each segment is located by its last occurrence in source, so both protocolTxt and
        // privacyTxt must appear in it. If a text appears twice, only the later copy is marked.
        int protocol = source.lastIndexOf(protocolTxt);
        builder.setSpan(cspan,
                protocol, protocol + protocolTxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(colorChesMark), protocol, protocol + protocolTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), protocol, protocol + protocolTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.NORMAL | Typeface.BOLD), protocol, protocol + protocolTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // Reassigning cspan does not affect the first span object, which is already attached.
        cspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/user/WebViewActivity").withString("title", privacyTxt).withString("url", context.getResources().getString(R.string.privacy_html)).navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        int privacy = source.lastIndexOf(privacyTxt);
        builder.setSpan(cspan,
                privacy, privacy + privacyTxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(colorChesMark), privacy, privacy + privacyTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), privacy, privacy + privacyTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), privacy, privacy + privacyTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.NORMAL | Typeface.BOLD), privacy, privacy + privacyTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Builds the string as prefix + protocol + mid + privacy, so the offsets follow from the
     * lengths and no search is needed.
     */
    public static SpannableStringBuilder createAgreementTextWithPrefix(Context context, String prefixText, String midText, String protocolTxt, String privacyTxt, int colorChesMark) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefixText);
        builder.append(protocolTxt);
        builder.append(midText);
        builder.append(privacyTxt);

        ClickableSpan cspan;

        cspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads the URL from resources only when the segment is clicked.
                ARouter.getInstance().build("/user/WebViewActivity").withString("title", protocolTxt).withString("url", context.getResources().getString(R.string.protocol_html)).navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        int protocol = prefixText.length();
        builder.setSpan(cspan,
                protocol, protocol + protocolTxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(colorChesMark), protocol, protocol + protocolTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), protocol, protocol + protocolTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.NORMAL | Typeface.BOLD), protocol, protocol + protocolTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        cspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/user/WebViewActivity").withString("title", privacyTxt).withString("url", context.getResources().getString(R.string.privacy_html)).navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        int privacy = prefixText.length() + protocolTxt.length() + midText.length();
        builder.setSpan(cspan,
                privacy, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(colorChesMark), privacy, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), privacy, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), privacy, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.NORMAL | Typeface.BOLD), privacy, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }


    //颜色span
    public static Spannable setColorSpan(Context context, String text, @ColorRes int textColor, int start, int end, int modes) {
        // Range and flags are applied as given, so start and end must lie within text. The colour
        // is resolved from a resource id rather than taken as an ARGB value.
        Spannable wordtoSpan = new SpannableString(text);
        wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), start, end, modes);
        return wordtoSpan;
    }

    //字体span
    public static Spannable setSizeSpan(String text, int textSize, int start, int end, int modes) {
        Spannable wordtoSpan = new SpannableString(text);
        // Passing true makes textSize a dip value, scaled by screen density.
        wordtoSpan.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, modes);
        return wordtoSpan;
    }

    //字体颜色span
    public static Spannable setSizeAndColorSpan(Context context, String text, int textColor, int textSize, int start, int end, int modes) {
        // As in setColorSpan, textColor is a colour resource id. Both spans share one range and
        // flag set.
        Spannable wordtoSpan = new SpannableString(text);
        wordtoSpan.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, modes);
        wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), start, end, modes);
        return wordtoSpan;
    }
}
