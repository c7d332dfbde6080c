// Stand-in for the smart-home UI specs (com.calverex.smart.uispecs): a dialog built from a title part and a footer; shown
// as an AlertDialog whose buttons go to the footer's listener
package com.calverex.smart.uispecs.component.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class FamilyDialog {
    private final Builder builder;

    private FamilyDialog(Builder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setCancelable(builder.cancelable);
        if (builder.title != null) b.setTitle(builder.title.title).setMessage(builder.title.tip);
        if (builder.footer != null) {
            FooterConfirmAndCancelManager f = builder.footer;
            b.setPositiveButton(f.confirmText, (d, w) -> {
                if (f.listener != null) f.listener.onConfirm(null);
            });
            b.setNegativeButton(f.cancelText, (d, w) -> {
                if (f.listener != null) f.listener.onCancel(null);
            });
        }
        b.show();
    }

    public static class Builder {
        private TitleAndTipManager title;
        private FooterConfirmAndCancelManager footer;
        private boolean cancelable = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder TitleBuild(TitleAndTipManager title) {
            this.title = title;
            return this;
        }

        public Builder FooterBuild(FooterConfirmAndCancelManager footer) {
            this.footer = footer;
            return this;
        }

        public Builder CancelBuild(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
