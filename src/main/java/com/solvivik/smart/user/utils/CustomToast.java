/*
 * Shows a long, centered toast whose view is a custom layout with an info icon and the message,
 * both tinted with the main theme color on a shaped background.
 */
package com.solvivik.smart.user.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivik.module.user.R;

@SuppressLint("InflateParams")
public class CustomToast {

    @SuppressLint("WrongConstant")
    public static void show(Context mContext, String msg) {
        Toast mToast = new Toast(mContext);

        // Inflating with a null parent drops any layout params from the root element, which the
        // class-level lint suppression accepts.
        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.custom_toast, null);
        TextView text = mRoot.findViewById(R.id.toast_text);
        ImageView img = mRoot.findViewById(R.id.toast_icon);
        text.setText(msg);
        img.setImageResource(R.drawable.ic_info_outline_white_48dp);
        // The icon tint and the text share one resource color.
        img.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.main_theme_color)));
        text.setTextColor(mContext.getResources().getColor(R.color.main_theme_color));
        mRoot.setBackgroundResource(R.drawable.shape_custom_bg);

        mToast.setView(mRoot);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER,0,0);
        mToast.show();
    }
}
