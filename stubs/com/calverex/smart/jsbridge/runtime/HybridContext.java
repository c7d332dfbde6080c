// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): the page's context,
// holding its container and following the host's lifecycle
package com.calverex.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;

import java.util.HashMap;
import java.util.Map;

public class HybridContext extends ContextWrapper {
    private ContainerInstance containerInstance;
    private PermissionAwareInterceptor permissionAwareInterceptor;
    private ActivityLaunchInterceptor activityLaunchInterceptor;
    private final ComponentManager componentManager = new ComponentManager();
    private String lifecycleState = "new";

    public HybridContext(Context base) {
        super(base);
    }

    public void initWithContainerInstance(ContainerInstance instance) {
        this.containerInstance = instance;
    }

    public ContainerInstance getContainerInstance() {
        return containerInstance;
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    /** The page's tag: its URL, or "" before a container is set. */
    public String getPageTag() {
        return containerInstance == null || containerInstance.getUrl() == null ? "" : containerInstance.getUrl();
    }

    public void setPermissionAwareInterceptor(PermissionAwareInterceptor interceptor) {
        this.permissionAwareInterceptor = interceptor;
    }

    public PermissionAwareInterceptor getPermissionAwareInterceptor() {
        return permissionAwareInterceptor;
    }

    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor interceptor) {
        this.activityLaunchInterceptor = interceptor;
    }

    public ActivityLaunchInterceptor getActivityLaunchInterceptor() {
        return activityLaunchInterceptor;
    }

    public String getLifecycleState() {
        return lifecycleState;
    }

    public void onHostCreate(Activity activity) {
        lifecycleState = "created";
    }

    public void onHostResume(Activity activity) {
        lifecycleState = "resumed";
    }

    public void onHostPause(Activity activity) {
        lifecycleState = "paused";
    }

    public void onHostStop(Activity activity) {
        lifecycleState = "stopped";
    }

    public void onHostDestroy() {
        lifecycleState = "destroyed";
        containerInstance = null;
    }

    public void onHostActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Actions sent to the page's components, kept by component and action id. */
    public static class ComponentManager {
        private final Map<String, Object> lastActions = new HashMap<>();

        public void doAction(int componentId, int actionId, Object value) {
            lastActions.put(componentId + ":" + actionId, value);
        }

        public Object getLastAction(int componentId, int actionId) {
            return lastActions.get(componentId + ":" + actionId);
        }
    }
}
