/*
 * Creates, shows and returns a centred loading dialog with a transparent background that the user
 * cannot cancel by touching outside it or by pressing keys.
 */
package com.solvivik.smart.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solvivik.tuya.R;

import java.util.Objects;

public class LoadingDialog {


    /**
     * Returns the shown dialog; it cannot be cancelled by the user, so the caller keeps it and
     * dismisses it when loading ends.
     */
    public static AlertDialog showLoading(AppCompatActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Fails early with a NullPointerException if the dialog has no window, before its
        // attributes are read.
        Objects.requireNonNull(dialog.getWindow());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        // A ColorDrawable with no colour given is transparent, so only the loading layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes events with key codes 84 and 4, so they get no further
                // handling; all other keys pass on.
                return i == 84 || i == 4;
            }
        });
        dialog.show();
        // The layout is set after show(), because show() builds the alert's own content first and
        // that would replace a layout set earlier.
        dialog.setContentView(R.layout.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
