/*
 * Checks whether the app may draw overlay windows and, if not, asks the user through a confirm
 * dialog before sending them to the permission settings. applyFloatWindow is the entry point:
 * checkPermission picks the ROM-specific check or the generic reflective one, and applyPermission
 * picks the matching request flow. Both request flows go through showConfirmDialog, whose positive
 * button triggers the jump to settings. A single lazily created instance tracks one dialog in
 * mdDialog, so showing a new dialog first dismisses the old one.
 */
package com.calverex.smart.camera.floatwindow.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.calverex.smart.camera.floatwindow.R;
import com.calverex.smart.camera.floatwindow.permission.rom.MeizuUtils;
import com.calverex.smart.camera.floatwindow.permission.rom.RomUtils;
import com.calverex.smart.camera.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 跟悬浮窗相关的运行时权限一些判断
 */
public class FloatPermissionManager {

    private static final String TAG = "FloatPermissionManager";
    /**
     * The confirm dialog that is currently tracked, or null; it is cleared on dismiss and when
     * replaced.
     */
    private Dialog mdDialog;

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

    /**
     * The instance is created when Holder is first loaded, which the JVM does once, on the first
     * getInstance call.
     */
    public static class Holder {
        private static final FloatPermissionManager INSTANCE = new FloatPermissionManager();

        private Holder() {
        }
    }

    public static FloatPermissionManager getInstance() {
        return FloatPermissionManager.Holder.INSTANCE;
    }

    /**
     * apply for float window permission
     *
     * @param context app context
     * @return if float is permission is pass
     */
    public boolean applyFloatWindow(Context context) {
        // On denial the request flow only starts here and false is returned at once; the caller
        // must check again after the user comes back.
        if (checkPermission(context)) {
            // Granted
            return true;
        } else {
            // Apply permission
            applyPermission(context);
            return false;
        }
    }


    @RequiresApi(api = 23)
    private void applyPermission(Context context) {
        // Uses the same RomUtils.checkIsMeizuRom test as commonROMPermissionCheck, so the check
        // and the request take matching paths.
        if (RomUtils.checkIsMeizuRom()) {
            meizuROMPermissionApply(context);
        } else {
            commonROMPermissionApply(context);
        }
    }

    /**
     * if PERMISSION is pass
     *
     * @param context app context
     * @return if passed
     */
    @RequiresApi(api = 23)
    private boolean checkPermission(Context context) {
        return commonROMPermissionCheck(context);
    }

    @RequiresApi(api = 23)
    private void commonROMPermissionApply(final Context context) {
        showConfirmDialog(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    commonROMPermissionApplyInternal(context);
                } else {
                    L.d(TAG, "user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void commonROMPermissionApplyInternal(Context context) {
        try {
            Class clazz = Settings.class;
            Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

            // The action is read reflectively from Settings, and the package: data URI opens the
            // page for this app. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and
            // any failure is only printed.
            Intent intent = new Intent(field.get(null).toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean commonROMPermissionCheck(Context context) {
        // Meizu ROMs use a dedicated check
       if (RomUtils.checkIsMeizuRom()) {
            return meizuPermissionCheck(context);
        } else {
            // Defaults to true, so if the reflective canDrawOverlays call fails, the permission is
            // reported as granted.
            Boolean result = true;
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    private void dismissConfirmDialog() {

        if (mdDialog != null) {
            if (mdDialog.isShowing()) {
                // The cast expects the dialog's context to be a ContextWrapper whose base may be
                // the owning activity.
                ContextWrapper contextWrapper = (ContextWrapper) mdDialog.getContext();
                Context context = contextWrapper.getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Skips dismissing when the owning activity is finishing or destroyed, since
                    // its window may already be gone; the reference is still cleared below.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        mdDialog.dismiss();
                    }
                } else {
                    mdDialog.dismiss();
                }
            }
            mdDialog = null;
        }

    }

    private boolean meizuPermissionCheck(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    private void meizuROMPermissionApply(final Context context) {
        showConfirmDialog(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    try {
                        // If the dedicated request throws, falls back to the generic settings
                        // intent.
                        MeizuUtils.applyPermission(context);
                    } catch (Exception e) {
                        L.e(TAG, "meizuROMPermissionApply throw exception");
                        try {
                            commonROMPermissionApplyInternal(context);
                        } catch (Exception e1) {
                            L.e(TAG, "meizuROMPermissionApply commonROMPermissionApply method throw exception");
                        }
                    }

                } else {
                    L.e(TAG, "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });

    }

    private void showConfirmDialog(Context context, final OnConfirmResult result) {
        dismissConfirmDialog();
        int THEME_DIALOG = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        // Use the dark dialog theme in night mode
        if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {
            THEME_DIALOG = android.R.style.Theme_DeviceDefault_Dialog_Alert;
        }
        // The dialog has only a positive button, which reports confirmation and then dismisses.
        // Cancelling with back or an outside touch only dismisses and never calls result.
        mdDialog = new AlertDialog.Builder(context, THEME_DIALOG)
                .setTitle(context.getString(R.string.ipc_float_no_permission))
                .setMessage(context.getString(R.string.ipc_float_no_permission_hint))
                .setPositiveButton(context.getString(R.string.ipc_settings_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        result.confirmResult(true);
                        dialogInterface.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Clears the field only while it still points to this dialog, so
                        // dismissing an old dialog cannot drop a newer one.
                        if (mdDialog == dialogInterface) {
                            mdDialog = null;
                        }
                    }
                })
                .create();
        mdDialog.show();
    }
}
