/*
 * A bottom tab item that inflates its own layout holding an icon, a title and a message badge.
 * setChecked switches the icon drawable and the title color between the default and selected pair.
 * The checked field remembers the last state, so the drawable setters repaint the icon only when
 * they replace the drawable currently on show.
 */
package com.solvivik.smart.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvivik.smart.home.R;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * 特殊处理的底部Tab
 */

public class SpecialTab extends BaseTabItem {


    public ImageView icon;
    public final TextView title;
    public final RoundMessageView messages;

    /**
     * Both colors start equal, so the title color stays the same across checked states until a
     * setter changes one of them.
     */
    public int textDefaultColor=0x56000000;
    public int textCheckedColor=0x56000000;

    public Drawable defaultDrawable;
    public Drawable selectedDrawable;

    public boolean checked;

    /**
     * Stores both drawables and sets the title, but does not repaint the icon. The new drawables
     * appear on the next setChecked call.
     */
    public void setDrawables(@DrawableRes int defaultDrawableRes, @DrawableRes int selectedDrawableRes ,String text) {
        defaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawableRes);
        selectedDrawable = ContextCompat.getDrawable(getContext(), selectedDrawableRes);
        title.setText(text);
    }


    public SpecialTab(Context context) {
        this(context, null);
    }

    public SpecialTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the inflated layout to this view makes its root child 0, which
        // setOnClickListener relies on.
        LayoutInflater.from(context).inflate(R.layout.special_tab, this, true);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        messages = findViewById(R.id.messages);
    }

    @Override
    public String getTitle() {
        return title.getText().toString();
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            icon.setImageDrawable(this.selectedDrawable);
            title.setTextColor(textCheckedColor);
        } else {
            icon.setImageDrawable(this.defaultDrawable);
            title.setTextColor(textDefaultColor);
        }
        this.checked = checked;
    }

    @Override
    public void setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
        // The icon is repainted only when the tab is unchecked, because a checked tab shows the
        // selected drawable instead.
        if (!checked) {
            icon.setImageDrawable(defaultDrawable);
        }
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        messages.setHasMessage(hasMessage);
    }

    @Override
    public void setMessageNumber(int number) {
        messages.setMessageNumber(number);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Forwards the listener to the inflated root rather than to this view. If there is no
        // child, the listener is dropped.
        View item = getChildAt(0);
        if (item != null) {
            item.setOnClickListener(l);
        }
    }

    @Override
    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        if (checked) {
            icon.setImageDrawable(selectedDrawable);
        }
    }

    /**
     * 设置Title文本选中颜色
     *
     * @param color 颜色
     */
    public void setTextCheckedColor(@ColorInt int color) {
        // Takes effect only at the next setChecked; the title's current color is not changed. The
        // same holds for setTextDefaultColor.
        textCheckedColor = color;
    }

    /**
     * 设置Title文本默认颜色
     *
     * @param color 颜色
     */
    public void setTextDefaultColor(@ColorInt int color) {
        textDefaultColor = color;
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }
}
