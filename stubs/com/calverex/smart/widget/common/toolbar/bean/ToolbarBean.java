// Stand-in for the smart-home cloud SDK (com.calverex): one toolbar action (text or icon) and its click
package com.calverex.smart.widget.common.toolbar.bean;

import android.view.View;

public class ToolbarBean {
    public final ToolbarActionType type;
    public final int resId;
    public final TextType textType;
    public final View.OnClickListener listener;

    public ToolbarBean(ToolbarActionType type, int resId, TextType textType, View.OnClickListener listener) {
        this.type = type;
        this.resId = resId;
        this.textType = textType;
        this.listener = listener;
    }

    public ToolbarBean(ToolbarActionType type, int resId, View.OnClickListener listener) {
        this(type, resId, TextType.Normal, listener);
    }
}
