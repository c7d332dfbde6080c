/*
 * Two-outcome callback reporting success or failure of a permission request.
 */
package com.solvivik.smart.listener;

public interface PermissionListener {

    void onSuccess();

    void onFailed();

}
