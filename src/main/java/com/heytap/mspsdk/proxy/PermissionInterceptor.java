package com.heytap.mspsdk.proxy;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.mspsdk.core.MspContext;
import com.heytap.mspsdk.interceptor.Chain;
import com.heytap.mspsdk.interceptor.Interceptor;

/**
 * Notes in the request bundle ("msp_sdk_permission_granted") whether the host holds the MSP app's
 * permission "<htms package>.permission.MSP".
 */
class PermissionInterceptor implements Interceptor<InvokeRequest, Object> {
    @Override
    public Object intercept(Chain<InvokeRequest, Object> chain) {
        InvokeRequest request = chain.getRequest();
        Context context = MspContext.getInstance().getContext();
        String permission = request.env.getHtmsPackageName() + ".permission.MSP";
        boolean granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        request.getBundle().putBoolean("msp_sdk_permission_granted", granted);
        request.recordTime("permissionChecked");
        return chain.proceed(request);
    }
}
