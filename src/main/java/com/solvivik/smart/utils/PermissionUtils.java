/*
 * Requests runtime permissions through a ThingPermissionUI dialog and reports back only when all
 * requested permissions end up granted. If every permission is already held, the callback fires at
 * once and no UI is shown. Otherwise only the missing permissions go to the UI. Its raw-result
 * listener calls back when the answers cover all of them with none denied; denial and dismissal
 * never reach the callback. The shown UI is destroyed on dismiss or deny-cancel and remembered
 * weakly in currentDialog.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.Size;

import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 权限申请工具
 * */
public class PermissionUtils {

    public static PermissionUtils instance;

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * Held weakly so the UI, and the activity it was built from, can still be collected. It
     * records the last shown UI.
     */
    public static WeakReference<ThingPermissionUI> currentDialog;

    /*
    * 传入的权限至少一个
     * */
    public void requestPermissions(Activity activity, CallbackListener callback, @Size(min = 1)String... permissions) {
        if (ThingPermission.hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        // Keeps only the permissions not yet held, checked one by one, so the UI never asks for
        // one already granted.
        final List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!ThingPermission.hasPermissions(activity, permission)) {
                deniedPermissions.add(permission); }}

        String[] array = new String[deniedPermissions.size()];
        // The listeners are built before create() returns the UI. A one-element array lets them
        // reach the UI later, since a local they capture cannot be assigned afterwards.
        final ThingPermissionUI[] shown = new ThingPermissionUI[1];
        ThingPermissionUI permissionUI = new ThingPermissionUI.Builder(activity)
                .addPermissions(deniedPermissions.toArray(array))
                .setListener(new PermissionUIListener() {
                    @Override public void onGranted(List<String> permissions, boolean realAction) {}
                    @Override
                    public void onPermissionOriginResult(String[] permissions, int[] grantResults) {
                        // The callback needs the raw result to cover as many permissions as were
                        // requested, with none PERMISSION_DENIED. For example, with two asked and
                        // results [granted, denied], it returns with no callback.
                        if (deniedPermissions.size() == permissions.length) {
                            for (int result : grantResults) {
                                if (result == PackageManager.PERMISSION_DENIED) {
                                    return; } }
                            if (callback != null) {
                                callback.onGranted(); }}
                    }
                    @Override public void onDenied(List<String> permissions) {}})
                .setDismissListener(new PermissionUIDismissListener() {
                    @Override public void onDismiss() {
                        // Destroys the UI this listener belongs to.
                        if (shown[0] != null) {
                            shown[0].onDestroy(); }}
                    @Override public void onDenyCancelClick() {
                        if (shown[0] != null) {
                            shown[0].onDestroy(); }}

                    @Override public void onDenyConfirmClick() {
                    }}).create();
        // Stored before the UI is shown, so a dismiss after this point finds the UI to destroy.
        shown[0] = permissionUI;
        permissionUI.showPermissionUI();
        currentDialog = new WeakReference<>(permissionUI);


    }

    public interface CallbackListener {
        void onGranted();
    }

}
