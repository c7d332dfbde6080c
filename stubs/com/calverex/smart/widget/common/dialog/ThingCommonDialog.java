// Stand-in for the smart-home UI kit (com.calverex.smart.widget): common confirm dialog, an AlertDialog with the same buttons
package com.calverex.smart.widget.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

public class ThingCommonDialog {
    public static class Builder {
        private final Context context;
        private String title, negative, positive;
        private View customView;
        private boolean cancelable = true, dismissOnAction = true, dismissOnTouchOutside = true;
        private IThingCommonDialog.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setNegativeButton(String text) { negative = text; return this; }

        public Builder setPositiveButton(String text) { positive = text; return this; }

        public Builder setCustomView(View view) { customView = view; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setDismissOnAction(boolean dismiss) { dismissOnAction = dismiss; return this; }

        public Builder setDismissOnTouchOutside(boolean dismiss) { dismissOnTouchOutside = dismiss; return this; }

        private IThingCommonDialog.OnClickListener positiveListener, negativeListener;
        private android.content.DialogInterface.OnShowListener showListener;

        public Builder setPositiveButton(String text, IThingCommonDialog.OnClickListener l) { positive = text; positiveListener = l; return this; }

        public Builder setNegativeButton(String text, IThingCommonDialog.OnClickListener l) { negative = text; negativeListener = l; return this; }

        public Builder setOnShowListener(android.content.DialogInterface.OnShowListener l) { showListener = l; return this; }

        public Builder setOnButtonClickListener(IThingCommonDialog.OnClickListener listener) { this.listener = listener; return this; }

        /** The dialog is built when it is shown. */
        public Builder create() { return this; }

        public IThingCommonDialog show() {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable);
            if (customView != null) b.setView(customView);
            final AlertDialog[] shown = new AlertDialog[1];
            final IThingCommonDialog handle = () -> shown[0].dismiss();
            if (positive != null) b.setPositiveButton(positive, null);
            if (negative != null) b.setNegativeButton(negative, null);
            shown[0] = b.create();
            shown[0].setOnShowListener(d -> {
                // Buttons run their listener; the dialog closes on a tap only when dismissOnAction is set.
                android.widget.Button p = shown[0].getButton(AlertDialog.BUTTON_POSITIVE);
                if (p != null) p.setOnClickListener(v -> {
                    if (positiveListener != null) positiveListener.onClick(handle, 0); else if (listener != null) listener.onClick(handle, 0);
                    if (dismissOnAction) shown[0].dismiss();
                });
                android.widget.Button n = shown[0].getButton(AlertDialog.BUTTON_NEGATIVE);
                if (n != null) n.setOnClickListener(v -> {
                    if (negativeListener != null) negativeListener.onClick(handle, 1); else if (listener != null) listener.onClick(handle, 1);
                    if (dismissOnAction) shown[0].dismiss();
                });
                if (showListener != null) showListener.onShow(d);
            });
            shown[0].setCanceledOnTouchOutside(dismissOnTouchOutside);
            shown[0].show();
            return handle;
        }
    }
}
