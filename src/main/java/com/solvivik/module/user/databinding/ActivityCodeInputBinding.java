/*
 * Binds the verification code entry layout: a code input view, an included toolbar and a
 * description text. The inflate overloads inflate the layout and defer to bind. bind resolves the
 * children in order and wraps the toolbar view in its own binding. It either constructs the result
 * or throws an exception naming the first id it could not find.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityCodeInputBinding implements ViewBinding {

    /**
     * The same object that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final VerificationCodeInputView codeView;
    /**
     * Holds a ToolBarBinding built from the view under R.id.toolbar, not the raw view.
     */
    @NonNull
    public final ToolBarBinding toolbar;
    @NonNull
    public final TextView tvCodeDes;

    public ActivityCodeInputBinding(@NonNull LinearLayout rootLayout,
        @NonNull VerificationCodeInputView codeView, @NonNull ToolBarBinding toolbar,
        @NonNull TextView tvCodeDes) {
        this.rootLayout = rootLayout;
        this.codeView = codeView;
        this.toolbar = toolbar;
        this.tvCodeDes = tvCodeDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCodeInputBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so root is the inflated layout itself; it is added to
        // parent only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_code_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCodeInputBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first missing view.
        int id;
        missingId: {
            // First in the order codeView, toolbar, tvCodeDes; only the first absent one reaches
            // the message.
            id = R.id.codeView;
            VerificationCodeInputView codeView = ViewBindings.findChildViewById(rootView, id);
            if (codeView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because its only use is as input to ToolBarBinding.bind.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Called only after the null check, so ToolBarBinding.bind always gets a real view
            // here.
            ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

            id = R.id.tvCodeDes;
            TextView tvCodeDes = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeDes == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the root must be a LinearLayout.
            return new ActivityCodeInputBinding((LinearLayout) rootView, codeView, binding_toolbar,
                tvCodeDes);
        }
        // Turns the failing id into package:id/name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
