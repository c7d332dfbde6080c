// Stand-in for the smart-home cloud SDK (com.calverex): text input with a clear button
package com.calverex.smart.widget.common.clearedittext;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.widget.ThingEditText;

public class ThingCommonClearEditText extends LinearLayout {
    private final ThingEditText editText;

    public ThingCommonClearEditText(Context context) {
        this(context, null);
    }

    public ThingCommonClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new ThingEditText(context);
        ImageView clear = new ImageView(context);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setContentDescription("clear");
        clear.setOnClickListener(v -> editText.setText(""));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(clear);
    }

    public ThingEditText getEditText() { return editText; }

    public String getEditTextContent() { return editText.getText().toString(); }

    public void setEditTextStr(String text) { editText.setText(text); }

    public void addEditTextChangedListener(TextWatcher watcher) { editText.addTextChangedListener(watcher); }

    public void setEditTextFocusChangeListener(View.OnFocusChangeListener listener) { editText.setOnFocusChangeListener(listener); }

    public void setEnable(boolean enable) { editText.setEnabled(enable); }
}
