/*
 * Abstract base for title-bar wrappers around a root view. The constructor stores the view and
 * immediately passes it to setContentView, where subclasses find their child views. Subclasses
 * then implement the setters for title, right-side text or icon, back button, background and
 * divider. A ToolBarListener can be attached afterwards for subclasses to notify.
 */
package com.solvivik.smart.view;

import android.view.View;

import com.solvivik.smart.listener.ToolBarListener;

public abstract class BaseTitleBarWidget {
    public View rootView;

    public ToolBarListener toolBarListener;

    public BaseTitleBarWidget(View rootView) {
        this.rootView = rootView;
        // This runs during super-construction, before subclass field initializers run. A subclass
        // field that has an initializer will therefore overwrite anything setContentView assigned
        // to it.
        setContentView(rootView);
    }

    //构造时以根布局调用
    public abstract void setContentView(View view);
    public void setToolBarListener(ToolBarListener toolBarListener) {
        this.toolBarListener = toolBarListener;
    }
    public abstract void setTitle(String title);
    public abstract void setTitleResId(int titleResId);
    public abstract void setTitleSize(float textSize);
    public abstract void setRightText(String rightText);
    public abstract void setRightTextColor(int color);
    public abstract void setRightIconRes(int rightIconRes);
    public abstract void setBackgroundColor(int color);
    public abstract void setLeftVisible(boolean visible);
    public abstract void setRightVisible(boolean visible);
    public abstract void setBackVisible(boolean visible);
    public abstract void setBackIconRes(int resId);
    public abstract void setTitleVisible(boolean visible);
    public abstract void setDividerVisible(boolean visible) ;

}
