// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the landscape top bar (back, mute, clarity). Its
// buttons are its children by id; an asked-for one that is not there is added.
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CameraFullToolBar extends LinearLayout {
    public CameraFullToolBar(Context context) {
        super(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getChildView(int id) {
        View child = findViewById(id);
        if (child == null) {
            child = new ImageView(getContext());
            child.setId(id);
            addView(child);
        }
        return child;
    }
}
