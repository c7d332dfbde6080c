/*
 * A pill-shaped white label that renders the reward countdown from a text template and later turns
 * into a tappable close link. configure must run first: it sets the template, substitutes the
 * reward text, stores the thresholds and draws the initial state. The host then passes elapsed
 * time to updateCountdown, and showEndState freezes the label in its final close form. Both attach
 * a CloseLinkSpan, which reads closeListener on tap.
 */
package com.norvabex.sspsdk.reward;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.util.ScreenUtils;

class CountdownTextView extends AppCompatTextView {

    /**
     * Placeholders: %wd is the wait countdown, %cd the close countdown and %rc the reward text;
     * %rc is replaced once, in configure.
     */
    public String textTemplate = "%wd%rc";
    public String rewardText = "可领取奖励";
    public final ImageSpan giftIconSpan;
    public String prefixText;
    public String closeText;
    /**
     * Whether the template holds %cd and %wd; only flagged placeholders are substituted on each
     * update.
     */
    public boolean hasCloseCountdown = false;
    public boolean hasWaitCountdown = true;
    public int closeCountdownSeconds = -1;
    public int waitCountdownSeconds = -1;
    /**
     * Elapsed seconds at which the close link appears; the default keeps it hidden until configure
     * sets a value.
     */
    public int closeableAtSeconds = Integer.MAX_VALUE;
    /**
     * Set by showEndState; after that, updateCountdown returns at once so the end text stays.
     */
    public boolean finished = false;
    public ClickableSpan closeSpan;
    public CloseListener closeListener;

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, defStyleAttr);
        Drawable giftIcon = getContext().getResources().getDrawable(R.drawable.qy_gift_for_countdown);
        giftIcon.setBounds(0, 0, ScreenUtils.dp2px(getContext(), 16), ScreenUtils.dp2px(getContext(), 16));
        giftIconSpan = new ImageSpan(giftIcon);
        setHighlightColor(getResources().getColor(android.R.color.transparent));
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_countdown_color));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.qy_text_corners_bg));

    }

    public static CloseListener getCloseListener(CountdownTextView view) {
        return view.closeListener;
    }

    /**
     * Builds the prefix, a separator and the close text (default 关闭), then spans the whole string,
     * so a tap anywhere on the label closes.
     */
    public void showEndState() {
        finished = true;

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(this.prefixText)) {
            builder.append(this.prefixText).append("  |  ");
        }

        if (!TextUtils.isEmpty(this.closeText)) {
            builder.append(this.closeText);
        } else {
            builder.append("关闭");
        }

        // Created once and reused; LinkMovementMethod is needed for taps to reach the span.
        if (this.closeSpan == null) {
            this.closeSpan = new CloseLinkSpan(this);
            setMovementMethod(LinkMovementMethod.getInstance());
        }

        builder.setSpan(this.closeSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    public void updateCountdown(long restSeconds) {
        if (finished) {
            return;
        }

        // The argument is elapsed milliseconds, truncated to seconds. With waitCountdownSeconds 30
        // and 12500 passed, rest is 12 and %wd becomes 18秒后; it becomes 0秒后 once the wait is over.
        long rest = restSeconds / 1000;
        // 更新倒计时
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String content = textTemplate;
        if (hasCloseCountdown) {
            if (closeCountdownSeconds > rest) {
                content = content.replace("%cd", (closeCountdownSeconds - rest) + "秒后");
            } else {
                content = content.replace("%cd", "");
            }
        }

        if (hasWaitCountdown) {
            if (waitCountdownSeconds > rest) {
                content = content.replace("%wd", (waitCountdownSeconds - rest) + "秒后");
            } else {
                content = content.replace("%wd", "0秒后");
            }

        }

        // The trailing space is the anchor the gift icon is drawn over.
        builder.append(content).append(" ");
        builder.setSpan(this.giftIconSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Once the close time is reached, only the last two characters (关闭) are tappable.
        if (closeableAtSeconds <= rest) {
            builder.append("  |  关闭");
            if (this.closeSpan == null) {
                this.closeSpan = new CloseLinkSpan(this);
                setMovementMethod(LinkMovementMethod.getInstance());
            }

            builder.setSpan(this.closeSpan, builder.length() - 2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        setText(builder);
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public interface CloseListener {

    }


    /**
     * 解析配置。
     *
     * @param customTextTemplate 自定义文本模版：%cd为关闭时长，%rc为奖励文案。
     * @param rewardText         奖励文案。
     * @param prefixText         前缀文案。
     */
    public void configure(String customTextTemplate, String rewardText,
                          String prefixText, String closeText, int countdownAt, int cdCountdown, int showEndWcCountdown) {

        if (!TextUtils.isEmpty(customTextTemplate)) {
            this.textTemplate = customTextTemplate;
            hasCloseCountdown = customTextTemplate.contains("%cd");
            hasWaitCountdown = textTemplate.contains("%wd");
        }

        if (!TextUtils.isEmpty(rewardText)) {
            this.rewardText = rewardText;
        }

        this.prefixText = prefixText;
        this.closeText = closeText;

        // The reward text is baked into the stored template, so a later configure call finds no
        // %rc left to replace.
        this.textTemplate = textTemplate.replace("%rc", this.rewardText);
        this.closeableAtSeconds = countdownAt;
        this.closeCountdownSeconds = cdCountdown;
        this.waitCountdownSeconds = showEndWcCountdown;

        // Draws the state at zero elapsed time; the close link shows at once only if countdownAt
        // is 0 or less.
        this.updateCountdown(0);
    }
}
