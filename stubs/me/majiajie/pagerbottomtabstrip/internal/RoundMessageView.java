// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): a bottom tab bar tied to a ViewPager.
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The red badge of a tab: a dot, or a number (over 99 shows "99+"). */
public class RoundMessageView extends FrameLayout {
    private final TextView messages;
    private int messageNumber;
    private boolean hasMessage;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messages = new TextView(context);
        messages.setTextColor(Color.WHITE);
        messages.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.RED);
        messages.setBackground(bg);
        addView(messages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        update();
    }

    private void update() {
        if (messageNumber > 0) {
            messages.setText(messageNumber <= 99 ? String.valueOf(messageNumber) : "99+");
            messages.setVisibility(VISIBLE);
        } else {
            messages.setText("");
            messages.setVisibility(hasMessage ? VISIBLE : INVISIBLE);
        }
    }

    public void setMessageNumber(int number) {
        messageNumber = number;
        update();
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        update();
    }

    public boolean hasMessage() {
        return hasMessage;
    }
}
