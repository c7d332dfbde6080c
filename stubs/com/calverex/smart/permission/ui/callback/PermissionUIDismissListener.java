// Stand-in for the smart-home cloud SDK (com.calverex): closing of the permission UI
package com.calverex.smart.permission.ui.callback;

public interface PermissionUIDismissListener {
    void onDismiss();

    void onDenyCancelClick();

    void onDenyConfirmClick();
}
