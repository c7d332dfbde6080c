/*
 * Wraps the EasyPermissions library to check and request runtime permissions, shows a rationale
 * dialog through DialogUtil, and opens the system settings page for this app. The activity-based
 * request returns early when everything is already granted. openAppSettings tries up to three
 * destinations in turn: a MIUI-specific intent, the standard app details page, then the app
 * management list. Each settings screen is started for a result with REQUEST_CODE, so the calling
 * activity's onActivityResult can recognise the return by comparing against 57.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.tuya.R;

import pub.devrel.easypermissions.EasyPermissions;

public class AcpUtils {

    // 请求码
    public static final int REQUEST_CODE = 57;

    /**
     * Returns true only when every permission in perms is granted; with several permissions, one
     * missing one makes it false.
     */
    public static boolean hasPermissions(Context context, String... perms){
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void requestPermissionsFromActivity(Activity activity, String rationale, int requestCode, String... perms) {
        // Skips the request entirely when all are granted, so no system dialog appears and no
        // permission result callback follows for this call.
        if (hasPermissions(activity, perms)) {
            return;
        }
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }

    public static void requestPermissionsFromFragment(Fragment fragment, String rationale, int requestCode, String... perms) {
        // Passes the request straight to EasyPermissions, without the granted check that the
        // activity variant performs first.
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, perms);
    }

    /**
     * 显示权限弹框
     * */
    public static void showPermissionDialog(AppCompatActivity activity, String rationale, String negative, String positive) {
        // Builds a confirm dialog titled with R.string.tip and the given texts; both callbacks
        // have empty bodies, so neither button starts any further action from here.
        DialogUtil.showConfirmDialogWithButtons(activity, activity.getString(R.string.tip), rationale, negative, positive, new DialogOnListener() {
            @Override
            public void onConfirm() {}
            @Override
            public void onCancel() {}
        });
    }

    /**
     * 系统应用详情页
     * */
    public static void openAppSettings(Activity activity) {
        // On MIUI the MIUI settings intent is used only when isIntentAvailable reports a handler;
        // otherwise control falls through to the standard details page.
        if (MiuiOs.isMiui()) {
            Intent intent = MiuiOs.getSettingsIntent(activity);
            boolean canOpen = MiuiOs.isIntentAvailable(activity, intent);
            if (canOpen) {
                activity.startActivityForResult(intent, REQUEST_CODE);
                return;
            }
        }
        try {
            //跳转到应用详情界面
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" scheme makes the details action target this app, e.g. "package:" plus
            // the value of getPackageName().
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Reached only when no activity handles the details action; any failure of this last
            // fallback is just printed, so the method never throws.
            try {
                //跳转到应用管理界面
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                activity.startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
