/*
 * Wraps an inflated title bar layout: setContentView looks up the title, right text, back, right
 * icon and unread-status views. It forwards clicks on the right icon and right text to
 * onRightClick, and clicks on back to onBack, of the toolBarListener field from
 * BaseTitleBarWidget. The overridden setters change text, color, images and visibility on those
 * views. Every setter dereferences fields that only setContentView assigns, so it must have run
 * first.
 */
package com.solvivik.smart.view;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.tuya.R;

/**
 * @description 标题栏，文字居中，右侧图片按钮
 */
public class TitleBar extends BaseTitleBarWidget {

    public TextView rightText;  //右侧文字
    public TextView titleText;  //标题
    public ImageView backIcon; //返回按钮
    public ImageView rightIcon; //右边功能图标
    public ImageView unreadStatusIcon;//未读消息图标

    public TitleBar(View rootView) {
        super(rootView);
    }

    @Override
    public void setContentView(View inflate) {
        rightText = inflate.findViewById(R.id.tvRight);
        titleText = inflate.findViewById(R.id.tvTitle);
        backIcon = inflate.findViewById(R.id.ivBack);
        rightIcon = inflate.findViewById(R.id.ivRight);
        unreadStatusIcon = inflate.findViewById(R.id.iv_unread_status);

        rightIcon.setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding still receives clicks;
            // when it is null the click is ignored.
            ToolBarListener listener = toolBarListener;
            if (listener != null)
                listener.onRightClick(v);
        });
        rightText.setOnClickListener(v -> {
            ToolBarListener listener = toolBarListener;
            if (listener != null)
                listener.onRightClick(v);
        });
        backIcon.setOnClickListener(v -> {
            ToolBarListener listener = toolBarListener;
            if (listener != null)
                listener.onBack(v);
        });

    }
    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setTitleSize(float dp) {
        // TextView.setTextSize(float) interprets the value in sp.
        titleText.setTextSize(dp);
    }

    @Override
    public void setTitleResId(int color) {
        // The argument goes to setTextColor, so callers must pass a color int.
        titleText.setTextColor(color);
    }

    @Override
    public void setTitleVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view frees its space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        titleText.setVisibility(visibility);
    }

    @Override
    public void setBackVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        backIcon.setVisibility(visibility);
        // Re-centers the title whether the back button is shown or hidden.
        titleText.setGravity(Gravity.CENTER);
    }

    @Override
    public void setRightText(String title) {
        rightText.setText(title);
    }

    @Override
    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    @Override
    public void setRightVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        rightText.setVisibility(visibility);
        // The right text and right icon are treated as alternatives: showing or hiding the text
        // always hides the icon.
        rightIcon.setVisibility(View.GONE);
    }

    @Override
    public void setRightIconRes(int resId) {
        rightIcon.setImageResource(resId);
    }

    @Override
    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    @Override
    public void setLeftVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Toggles the unread-status icon.
        unreadStatusIcon.setVisibility(visibility);
    }

    @Override
    public void setBackIconRes(int resId) {
        backIcon.setImageResource(resId);
    }

    @Override
    public void setDividerVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Always hides the right text and toggles the right icon.
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(visibility);
    }

}
