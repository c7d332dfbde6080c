/*
 * Turns plain text or HTML into TextView content whose links open through AppUtil.openUrl and are
 * drawn blue with no underline. linkifyText finds links with a regex, while linkifyHtml reuses the
 * URLSpans that Html.fromHtml builds from anchors. Both lay a ClickableSpan from createUrlSpan
 * over each link range and install LinkMovementMethod so taps reach those spans.
 */
package com.solvivik.smart.chat.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.solvivik.smart.utils.AppUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {
    public static TextView linkifyText(TextView textView, String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        Pattern urlPattern = Pattern.compile("(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
        Matcher matcher = urlPattern.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            // start is where this match begins in the string.
            int start = matcher.start();
            int end = matcher.end();
            if (start >= 0) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of
                // the link.
                spannable.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan = createUrlSpan(url);
                spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
        // Without this movement method the TextView never passes taps on to its ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    public static TextView linkifyHtml(TextView textView, String html) {
        Spanned spannable = Html.fromHtml(html);
        // Copying into a SpannableStringBuilder makes the text mutable, so more spans can be added
        // on top of the ones fromHtml produced.
        SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
        URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
        // Each URLSpan stays in place and gets a ClickableSpan over exactly the same start and
        // end.
        for (URLSpan span : urlSpans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            ClickableSpan clickableSpan = createUrlSpan(span.getURL());
            builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    public static ClickableSpan createUrlSpan(final String url) {
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Context ctx = v.getContext();
                AppUtil.openUrl(ctx, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the paint's link color and an underline first, so the two calls
                // below must come after it to override both.
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
    }
}
