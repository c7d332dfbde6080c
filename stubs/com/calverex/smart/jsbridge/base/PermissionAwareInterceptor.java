// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): the host asks permissions for a page
package com.calverex.smart.jsbridge.base;

public interface PermissionAwareInterceptor {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
