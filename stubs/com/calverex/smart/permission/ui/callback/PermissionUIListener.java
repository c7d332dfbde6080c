// Stand-in for the smart-home cloud SDK (com.calverex): results of a permission request
package com.calverex.smart.permission.ui.callback;

import java.util.List;

public interface PermissionUIListener {
    void onGranted(List<String> permissions, boolean realAction);

    void onDenied(List<String> permissions);

    void onPermissionOriginResult(String[] permissions, int[] grantResults);
}
