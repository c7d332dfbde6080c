/*
 * A LinearLayout that inflates input_layout and wraps its EditText with a clear button and an
 * optional show/hide password toggle. Every constructor runs init. init reads the isPassword and
 * hintText attributes, picks a hint, may add a 20-character limit, sets icon margins and wires
 * three listeners. The text watcher shows or hides the clear icon and passes each change to the
 * OnTextChange callback. That callback is read on every change, so setOnTextChange may be called
 * at any time. getText, setText and setHintText work directly on the inner EditText.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.solvivik.smart.common.Constants;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

public class CustomEditText  extends LinearLayout {

    public EditText editText;
    public ImageView clearIcon;
    public ImageView passwordIcon;
    public OnTextChange onTextChange;

    public CustomEditText(Context context) {
        super(context);
        init(null);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public final void init(@Nullable AttributeSet attrs){
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        boolean isPassword = false;
        // hint stays "" when no attributes are given, and getString returns null when hintText is
        // unset; TextUtils.isEmpty treats both as empty, so either case falls back to a default
        // hint.
        String hint = "";

        if(attrs != null && getContext() != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
            isPassword = typedArray.getBoolean(R.styleable.CustomEditText_isPassword, false);
            hint = typedArray.getString(R.styleable.CustomEditText_hintText);
            typedArray.recycle();
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.input_layout, this);
        editText = view.findViewById(R.id.edit);
        clearIcon = view.findViewById(R.id.ivClear);
        passwordIcon = view.findViewById(R.id.ivPassword);

        passwordIcon.setVisibility(isPassword ? VISIBLE : GONE);


        // Fallback hint: the password string for password fields, otherwise phone_email.
        if(TextUtils.isEmpty(hint)){
            editText.setHint(getResources().getString(isPassword? R.string.password: R.string.phone_email));
        }else {
            editText.setHint(hint);
        }

        // The 20-character limit applies only to password fields or fields given a hintText, so a
        // plain field with the default phone/email hint has no length limit.
        if(isPassword || !TextUtils.isEmpty(hint)){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }

        // Only when Constants.COUNTER_START is 5 or 9: the EditText loses its padding, the
        // password icon gets a 20dp left margin, and the clear icon gets wrap-content params with
        // zero margins.
        if(Constants.COUNTER_START == 5 || Constants.COUNTER_START == 9){
            editText.setPadding(0,0,0,0);
            LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            passwordParams.setMargins(DpUtils.dpToPx(20f), 0,0,0);
            passwordIcon.setLayoutParams(passwordParams);

            // separate params so the password icon keeps its margin
            LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            clearParams.setMargins(0,0,0,0);
            clearIcon.setLayoutParams(clearParams);
        }

        // This runs after the block above, so for password fields the clear icon always ends with
        // zero-margin wrap-content params, whatever COUNTER_START is.
        if(isPassword){
            LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            passwordParams.setMargins(0,0,0,0);
            clearIcon.setLayoutParams(passwordParams);
        }


        // setText("") also fires onTextChanged with an empty string. That hides the icon and sends
        // "" to the callback, so the explicit GONE below repeats what the watcher already does.
        clearIcon.setOnClickListener(v -> {
            editText.setText("");
            clearIcon.setVisibility(GONE);
        });

        // The field starts empty, so the clear icon starts hidden until the watcher sees the first
        // character.
        clearIcon.setVisibility(GONE);

        // Password fields start masked; other fields keep the EditText's default transformation
        // method.
        if(isPassword) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Only HideReturnsTransformationMethod counts as "shown". Any other method, including the
        // initial mask or a non-password field's default, leads to the else branch, which makes
        // the text visible. Both branches move the cursor to the end of the text and swap the
        // icon: login_password_on means visible, login_password_off means masked.
        passwordIcon.setOnClickListener(v -> {
            if(editText.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setSelection(editText.getText().length());
                passwordIcon.setImageResource(R.drawable.login_password_off);
            }
            else {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                editText.setSelection(editText.getText().length());
                passwordIcon.setImageResource(R.drawable.login_password_on);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The callback runs before the icon update and receives the whole current text,
                // not just the changed span.
                if(onTextChange != null) {
                    onTextChange.onTextChange(s.toString());
                }
                if(TextUtils.isEmpty(s)){
                    clearIcon.setVisibility(GONE);
                }else {
                    clearIcon.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public String getText(){
        return editText.getText().toString();
    }

    public void setHintText(String text){
        editText.setHint(text);
    }

    /**
     * Replaces whatever masking init or the toggle set, but leaves the toggle icon's image
     * unchanged.
     */
    public void setInputMethod(TransformationMethod method){
        editText.setTransformationMethod(method);
    }

    public void setOnTextChange(OnTextChange onTextChange) {
        this.onTextChange = onTextChange;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public interface OnTextChange {
        void onTextChange(String text);
    }
}
