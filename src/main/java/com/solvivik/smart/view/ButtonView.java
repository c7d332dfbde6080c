/*
 * A LinearLayout button that inflates a text view and a loading image, styled from CustomButton
 * attributes. initAttrs reads the text, enabled state, scan flag and background resource. If no
 * background is given, it falls back to selector_red_btn. showLoading and hideLoading switch the
 * enabled state together with the loading image, and the setEnabled override also recolours the
 * text.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvivik.smart.common.Constants;
import com.solvivik.tuya.R;

public class ButtonView extends LinearLayout {
    public TextView textView;
    public ImageView loadingView;
    public boolean isScan = false;

    public ButtonView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Without attrs, as in code construction, the text is empty, the button starts disabled and
     * isScan stays false.
     */
    public final void initAttrs(Context context, @Nullable AttributeSet attrs) {
        int backgroundResource = 0;
        String text = "";
        boolean isEnable = false;
        if (attrs != null && getContext() != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
            text = a.getString(R.styleable.CustomButton_text);
            isEnable = a.getBoolean(R.styleable.CustomButton_enable, false);
            isScan = a.getBoolean(R.styleable.CustomButton_is_scan, false);
            backgroundResource = a.getResourceId(R.styleable.CustomButton_background, 0);
            a.recycle();
        }
        // Inflating with this view as root attaches the layout's children directly to the button,
        // so the lookups below search the button itself.
        View root = LayoutInflater.from(context).inflate(R.layout.red_btn_layout, this);
        setGravity(Gravity.CENTER);
        loadingView = root.findViewById(R.id.ivLoading);
        textView = root.findViewById(R.id.tvLogin);
        textView.setText(text);
        // This call must follow the findViewById calls, because the overridden setEnabled
        // dereferences textView.
        setEnabled(isEnable);
        if (backgroundResource == 0) {
            backgroundResource = R.drawable.selector_red_btn;
        }
        setBackground(getResources().getDrawable(backgroundResource));

    }

    /**
     * Disables clicks while the loading image shows. hideLoading always re-enables the button,
     * even if it was disabled before showLoading.
     */
    public void showLoading() {
        setEnabled(false);
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setEnabled(true);
        loadingView.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Scan buttons and ordinary buttons choose their text colour from enabled. The exception
        // is an ordinary button when Constants.COUNTER_START is 5 or 9: it always gets
        // color_333333, whatever its state.
        if (isScan) {
            textView.setTextColor(enabled ? Color.WHITE : getResources().getColor(R.color.white));
        } else {
            if (Constants.COUNTER_START ==5|| Constants.COUNTER_START==9) {
                textView.setTextColor(getResources().getColor(R.color.color_333333));
            }else {
                textView.setTextColor(enabled ? Color.WHITE : getResources().getColor(R.color.white));
            }

        }
    }

}
