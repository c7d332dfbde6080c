// Stand-in for the smart-home cloud SDK (com.calverex): current home and its rooms for the bundles
package com.calverex.smart.commonbiz.api.family;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class AbsFamilyService extends MicroService {
    public abstract int getCurrentHomeType(long homeId);

    public abstract List<RoomBean> getCurrentHomeRoomList();

    public abstract HomeProxy getHomeProxy();

    /** The id of the home the app shows now; 0 when there is none. */
    public long getCurrentHomeId() {
        return 0L;
    }

    public abstract RoleManager getRoleManager();

    /** The home the app shows now, or null when there is none. */
    public HomeBean getCurrentHomeBean() {
        return currentHome();
    }

    /** The name of the home the app shows now; null when there is none. */
    public String getCurrentHomeName() {
        HomeBean home = currentHome();
        return home == null ? null : home.getName();
    }

    private final java.util.List<OnFamilyChangeObserver> shiftObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final java.util.List<OnFamilyUpdateToolBarObserver> toolBarObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    private boolean toolbarShowFamilyName = true;

    /** Whether the tool bars show the family name (true, the default) or the user's avatar. */
    public boolean isToolbarShowFamilyName() {
        return toolbarShowFamilyName;
    }

    /** Switches between family name and avatar and tells the tool bars. */
    public void setToolbarShowFamilyName(boolean showFamilyName) {
        toolbarShowFamilyName = showFamilyName;
        for (OnFamilyUpdateToolBarObserver observer : toolBarObservers) observer.onUpdate(showFamilyName);
    }

    public void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        if (!toolBarObservers.contains(observer)) toolBarObservers.add(observer);
    }

    public void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        toolBarObservers.remove(observer);
    }

    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        if (!shiftObservers.contains(observer)) shiftObservers.add(observer);
    }

    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        shiftObservers.remove(observer);
    }

    /** The current home's handle, or null when there is none. */
    public com.calverex.smart.home.sdk.api.IThingHome getThingHome() {
        return null;
    }

    public interface HomeProxy {
        HomeBean getHomeBean(long homeId);

        boolean isHomeAdmin(long homeId);

        int getHomeRole(long homeId);

        /** The handle of a home. */
        default com.calverex.smart.home.sdk.api.IThingHome getThingHome(long homeId) {
            return com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(homeId);
        }

        /** Members and invitations of the homes. */
        default com.calverex.smart.home.sdk.ThingHomeSdk.MemberManager getMemberInstance() {
            return com.calverex.smart.home.sdk.ThingHomeSdk.getMemberInstance();
        }
    }

    /** The current home from the home proxy; null when there is none. */
    private HomeBean currentHome() {
        long id = getCurrentHomeId();
        HomeProxy proxy = id == 0L ? null : getHomeProxy();
        return proxy == null ? null : proxy.getHomeBean(id);
    }

    /** Makes the home the current one (the app's family service switches it). */
    public void shiftCurrentFamily(long homeId, String homeName) {
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family =
                com.calverex.smart.api.service.MicroServiceManager.getInstance().findServiceByInterface(
                        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        if (family != null) family.shiftCurrentFamily(homeId, homeName);
        for (OnFamilyChangeObserver observer : shiftObservers) observer.onFamilyShift(homeId, homeName);
    }

    /** Tells the getter the current home (id, name) once it is known; 0 and "" when there is none. */
    public void requestCurrentFamilyInfo(OnCurrentFamilyDefaultGetter getter, boolean netConnect) {
        HomeBean home = currentHome();
        getter.onCurrentFamilyInfoGet(home == null ? 0L : home.getHomeId(), home == null ? "" : home.getName());
    }

    public void cancelRequestCurrentFamilyInfo(OnCurrentFamilyDefaultGetter getter) {
    }

    /** The current home's details from the SDK's cache. */
    public void getHomeDetailFromLocal(IThingHomeResultCallbackEx callback) {
        getHomeDetail(callback, true);
    }

    /** The current home's details; an error when there is no current home. */
    public void getHomeDetail(IThingHomeResultCallbackEx callback, boolean useCache) {
        HomeBean home = currentHome();
        if (home == null) callback.onError("HOME_NOT_FOUND", "no current home");
        else callback.onSuccess(home, useCache);
    }

    /** Fetches what changed in the current home since the last detail; nothing to fetch offline. */
    public void getHomePatch() {
    }

    public interface RoleManager {
        void adminWithRestrictionCheck(Context context, Function0<Unit> callback);

        /** Runs the callback when the user administers the current home. */
        default void adminCheck(Context context, Function0<Unit> callback) {
            adminWithRestrictionCheck(context, callback);
        }

        /** The user's role in the current home (2 = owner, 1 = admin, 0 = member). */
        default int getRole() { return 0; }

        default boolean isAdminRestricted() { return false; }

        default boolean isCustomRole() { return false; }
    }
}
