package com.calverex.smart.plugin.tunihomedatamanager.permission;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's role in a home, fetched when the mini-app's home changes and kept for the
 * permission checks of the home pages.
 */
public class HomePermissionUtil {
    private static final Map<Long, Integer> ROLES = new ConcurrentHashMap<>();

    /** Reads the user's role in the home from the family service; nothing without a page or home. */
    public static void requestHomePermission(Activity activity, long homeId) {
        if (activity == null || homeId == 0L) return;
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (service == null || service.getHomeProxy() == null) return;
        ROLES.put(homeId, service.getHomeProxy().getHomeRole(homeId));
    }

    /** The role last read for the home, or null when none was read. */
    public static Integer getRole(long homeId) {
        return ROLES.get(homeId);
    }
}
