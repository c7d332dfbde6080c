// Stand-in for the XPopup library (com.lxj.xpopup 2.x, with the app's fork additions): popups shown in a Dialog.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** A confirm popup with a text field; confirm reports the text. */
public class InputConfirmPopupView extends ConfirmPopupView {
    public CharSequence inputContent;
    public OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public void setListener(OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.inputConfirmListener = inputConfirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_input.setVisibility(VISIBLE);
        et_input.setHint(hint);
        if (inputContent != null) {
            et_input.setText(inputContent);
            et_input.setSelection(inputContent.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_confirm) {
            if (inputConfirmListener != null) inputConfirmListener.onConfirm(et_input.getText().toString().trim());
            if (popupInfo.autoDismiss) dismiss();
        } else {
            super.onClick(v);
        }
    }
}
