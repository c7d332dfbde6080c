/*
 * Shows a dialog with an app's name, its icon and an open button, and reports the user's choice
 * through OpenCallback. Only the constructor taking AppInfo and a listener sets appInfo; with the
 * other constructors, onCreate dismisses at once. AppInfo is put together through AppInfoBuilder.
 * onClose comes from the dismiss listener, so after the open button it follows onOpenApp, and it
 * also fires after the exit button.
 */
package com.tapsdk.tapad.internal.download.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.R;

/**
 * APK打开弹窗
 */
public class ApkOpenDialog extends Dialog {

    public OpenCallback listener;

    public AppInfo appInfo;

    public ApkOpenDialog(@NonNull Context context) {
        super(context);
    }

    public ApkOpenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ApkOpenDialog(Context context, AppInfo appInfo, OpenCallback listener) {
        super(context);
        this.appInfo = appInfo;
        this.listener = listener;
    }

    public ApkOpenDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves the layout empty and installs no dismiss listener, so onClose is
        // not reported for this early exit.
        if (appInfo == null) {
            dismiss();
            return;
        }
        setContentView(R.layout.tapad_apk_open_dialog);
        ((TextView) findViewById(R.id.tapad_open_dialog_app_name)).setText(appInfo.appName);

        ImageView appIcon = findViewById(R.id.tapad_open_dialog_app_icon);
        // Glide loads the icon asynchronously, tied to the view. An empty or null URL leaves the
        // icon view without a loaded image.
        if (!TextUtils.isEmpty(appInfo.iconUrl)) {
            Glide.with(appIcon).load(appInfo.iconUrl).into(appIcon);
        }

        findViewById(R.id.tapad_open_dialog_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // onOpenApp runs before dismiss, so the listener sees onOpenApp and then onClose.
        findViewById(R.id.tapad_open_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenApp();
                }
                dismiss();
            }
        });
        // Every dismissal after this point reports onClose, whether it comes from either button or
        // from a caller.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // Android's cancel also dismisses the dialog, so an explicit cancel() reports onClose
        // twice: once here and once from the dismiss listener.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // Back presses and outside touches do not close the dialog; only the two buttons or code
        // can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public interface OpenCallback {
        void onOpenApp();
        void onClose();
    }

    public static class AppInfo {

        public String appName;

        public String iconUrl;

        /**
         * Copies the builder's fields through its static accessors, so later setter calls on the
         * builder do not change this instance.
         */
        public AppInfo(AppInfoBuilder builder) {
            this.iconUrl = AppInfoBuilder.getIconUrl(builder);
            this.appName = AppInfoBuilder.getAppName(builder);
        }

        /**
         * Collects name and icon URL; unset fields stay null in the built AppInfo.
         */
        public static final class AppInfoBuilder {

            public String appName;
            public String iconUrl;

            public AppInfoBuilder() {
            }

            public static String getIconUrl(AppInfoBuilder builder) {
                return builder.iconUrl;
            }

            public static String getAppName(AppInfoBuilder builder) {
                return builder.appName;
            }

            public AppInfoBuilder setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
                return this;
            }

            public AppInfoBuilder setAppName(String appName) {
                this.appName = appName;
                return this;
            }

            public AppInfo build() {
                return new AppInfo(this);
            }
        }
    }
}
