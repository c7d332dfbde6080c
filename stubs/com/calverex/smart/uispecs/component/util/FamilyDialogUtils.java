// Stand-in for the smart-home cloud SDK (com.calverex): input, single-choice and custom-view dialogs
package com.calverex.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public final class FamilyDialogUtils {
    private FamilyDialogUtils() {
    }

    public interface SaveListener {
        /** The entered text; true closes the dialog. */
        boolean onConfirm(String text);

        void onCancel();
    }

    public interface SingleChooseConfirmAndCancelListener {
        boolean onConfirm(Object currentSelectedValue);

        boolean onCancel(Object currentSelectedValue);

        void onChoose(Object currentSelectedValue);
    }

    public interface ConfirmListener {
        default void onConfirm() {
            onConfirmClick();
        }

        void onConfirmClick();
    }

    /** A message with one confirm button. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, ConfirmListener listener) {
        return showConfirmAndCancelDialog(context, title, message, context.getString(android.R.string.ok), listener);
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm, ConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirm, (d, w) -> listener.onConfirm()).create();
        dialog.show();
        return dialog;
    }

    /** Confirm and cancel; the listener's true closes the dialog. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                                         com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirm, null).setNegativeButton(cancel, null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener.onConfirm(dialog)) dialog.dismiss();
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (listener.onCancel(dialog)) dialog.dismiss();
        });
        return dialog;
    }

    /** Text input that only confirms a non-empty text. */
    public static AlertDialog showInputNotEmptyDialog(Context context, String title, String message, String hint, String text,
                                                      String confirm, String cancel, SaveListener listener) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(input)
                .setPositiveButton(confirm, null).setNegativeButton(cancel, (d, w) -> listener.onCancel()).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String value = input.getText().toString();
            if (!TextUtils.isEmpty(value.trim()) && listener.onConfirm(value)) dialog.dismiss();
        });
        return dialog;
    }

    /** One choice of items (the index is passed on as an Integer). */
    public static AlertDialog showSingleChooseDialog(Context context, String tag, String title, String[] items, int current,
                                                     String confirm, String cancel, boolean cancelable, boolean outsideCancel,
                                                     SingleChooseConfirmAndCancelListener listener) {
        final int[] selected = {current};
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, current, (d, which) -> {
                    selected[0] = which;
                    listener.onChoose(which);
                })
                .setPositiveButton(confirm, (d, w) -> listener.onConfirm(selected[0]))
                .setNegativeButton(cancel, (d, w) -> listener.onCancel(selected[0]))
                .setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(outsideCancel);
        dialog.show();
        return dialog;
    }

    /** A dialog around a custom view with a confirm button. */
    public static AlertDialog showBottomCustomDialog(Context context, String title, String message, View view, ConfirmListener listener) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(view)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm()).create();
        dialog.show();
        return dialog;
    }
}
