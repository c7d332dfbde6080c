/*
 * Shows a centered dialog with agreement text whose linked phrases can be tapped, plus cancel and
 * confirm buttons. The constructor stores the context and callback; onCreate binds the views from
 * the layout given by getImplLayoutId and wires both buttons so each reports to the
 * DialogOnListener and then dismisses the popup.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.tuya.R;

import io.reactivex.annotations.NonNull;

public class PrivacyPopupView extends CenterPopupView {

    public Context context;
    public TextView spanTextView;
    public TextView cancelTextView;
    public TextView confirmTextView;
    public DialogOnListener listener;

    public PrivacyPopupView(@NonNull Context context, DialogOnListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        addInnerContent();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout._xpopup_privacy;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        spanTextView = findViewById(R.id.tvSpan);
        cancelTextView = findViewById(R.id.tv_cancel);
        confirmTextView = findViewById(R.id.tv_confirm);

        // LinkMovementMethod is what makes the clickable spans in the agreement text respond to
        // taps; without it the text shows but its links do nothing.
        spanTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The full agreement string, the two link titles and the highlight color all come from
        // resources, so changing any of them needs no code change here.
        spanTextView.setText(PartClickUtil.createAgreementText(context,context.getResources().getString(R.string.agreement_privacy_content),
                context.getResources().getString(R.string.user_agreement),
                context.getResources() .getString(R.string.privacy_policy_title),
                context.getResources() .getColor(R.color.titleColor)));

        // Both buttons call the listener before dismissing, so the listener passed to the
        // constructor must not be null or either tap throws.
        cancelTextView.setOnClickListener(v -> {
            listener.onCancel();
            dismiss();
        });
        confirmTextView.setOnClickListener(v -> {
            listener.onConfirm();
            dismiss();
        });
    }
}
