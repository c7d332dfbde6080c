// Stand-in for the smart-home cloud SDK (com.calverex): asks the system for permissions through a headless fragment and reports the answer
package com.calverex.smart.permission.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThingPermissionUI {
    private static final String TAG = "ThingPermissionUI";
    private final Activity activity;
    private final String[] permissions;
    private final PermissionUIListener listener;
    private final PermissionUIDismissListener dismissListener;
    private RequestFragment fragment;
    private final LimitTimeCallBack limitTimeCallBack;

    /** Told after a scene page's request whether it may go on (all asked permissions granted). */
    public interface LimitTimeCallBack {
        void onResult(boolean state);
    }

    private ThingPermissionUI(Builder b) {
        activity = b.activity;
        permissions = b.permissions.toArray(new String[0]);
        listener = b.listener;
        dismissListener = b.dismissListener;
        limitTimeCallBack = b.limitTimeCallBack;
    }

    public void showPermissionUI() {
        fragment = new RequestFragment();
        fragment.ui = this;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragment.requestPermissions(permissions, 1);
    }

    public void onDestroy() {
        if (fragment != null && fragment.isAdded()) {
            activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        fragment = null;
    }

    void onResult(String[] perms, int[] results) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(perms[i]);
        if (listener != null) {
            listener.onPermissionOriginResult(perms, results);
            if (denied.isEmpty()) listener.onGranted(granted, true);
            else listener.onDenied(denied);
        }
        if (limitTimeCallBack != null) limitTimeCallBack.onResult(denied.isEmpty());
        if (dismissListener != null) dismissListener.onDismiss();
    }

    public static class RequestFragment extends Fragment {
        ThingPermissionUI ui;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            if (ui != null) ui.onResult(perms, results);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();
        private PermissionUIListener listener;
        private PermissionUIDismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String... perms) {
            permissions.addAll(Arrays.asList(perms));
            return this;
        }

        private LimitTimeCallBack limitTimeCallBack;
        private String sceneKey;

        /** Marks the request as made by a scene page (key). */
        public Builder addLimitForScene(String key, boolean limit) {
            sceneKey = limit ? key : null;
            return this;
        }

        public Builder setLimitTimeCallBack(LimitTimeCallBack callBack) {
            limitTimeCallBack = callBack;
            return this;
        }

        public Builder setListener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDismissListener(PermissionUIDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public ThingPermissionUI create() {
            return new ThingPermissionUI(this);
        }
    }
}
