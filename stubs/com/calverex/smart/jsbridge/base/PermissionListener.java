// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): receives a permission result
package com.calverex.smart.jsbridge.base;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
