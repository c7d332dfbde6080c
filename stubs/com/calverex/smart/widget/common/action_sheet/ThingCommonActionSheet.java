// Stand-in for the smart-home cloud SDK (com.calverex): bottom list of options; a tap reports the option's
// position and closes the sheet
package com.calverex.smart.widget.common.action_sheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

import java.util.List;

public class ThingCommonActionSheet {
    public interface OnOptionClickListener {
        void onClick(DialogInterface dialog, int position, int clickMode);
    }

    public interface OnCancelClickListener {
        void onClick(DialogInterface dialog);
    }

    public static class Builder {
        private final Context context;
        private List<String> options;
        private OnOptionClickListener listener;
        private String cancelText;
        private OnCancelClickListener cancelListener;
        private IThingCommonActionSheet.OnSelectListener selectListener;
        private boolean optionsAllCaps = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOptions(List<String> options, OnOptionClickListener listener) {
            this.options = options;
            this.listener = listener;
            return this;
        }

        /**
         * Options with a select listener. Declared with varargs so that Java lambdas passed to the
         * overload above stay unambiguous; callers pass one listener.
         */
        public Builder setOptions(List<String> options, IThingCommonActionSheet.OnSelectListener... listener) {
            this.options = options;
            this.selectListener = listener.length > 0 ? listener[0] : null;
            return this;
        }

        /** Whether option labels show in capitals (the stand-in shows them as given either way). */
        public Builder setOptionsAllCaps(boolean allCaps) {
            optionsAllCaps = allCaps;
            return this;
        }

        public Builder setCancelButton(String text, OnCancelClickListener listener) {
            cancelText = text;
            cancelListener = listener;
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setItems(options.toArray(new CharSequence[0]), (d, which) -> {
                        if (listener != null) listener.onClick(d, which, 0);
                        if (selectListener != null) selectListener.onSelect(d::dismiss, which, options.get(which));
                    });
            if (cancelText != null) builder.setNegativeButton(cancelText, (d, w) -> {
                if (cancelListener != null) cancelListener.onClick(d);
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return dialog;
        }
    }
}
