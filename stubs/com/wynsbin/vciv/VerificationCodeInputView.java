// Stand-in for the vciv library (com.wynsbin.vciv): a code entry box; each change reports onInput,
// a full code (6 characters, the length of the codes the SDK stand-in issues) reports onComplete.
package com.wynsbin.vciv;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeInputView extends LinearLayout {
    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }

    private static final int NUMBER = 6;
    private OnInputListener listener;

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUMBER)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.onInput();
                if (s.length() == NUMBER) listener.onComplete(s.toString());
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }
}
