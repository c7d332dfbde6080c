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
        return null;
    }

    /** The current home's handle, or null when there is none. */
    public com.calverex.smart.home.sdk.api.IThingHome getThingHome() {
        return null;
    }

    public interface HomeProxy {
        HomeBean getHomeBean(long homeId);

        boolean isHomeAdmin(long homeId);

        int getHomeRole(long homeId);
    }

    public interface RoleManager {
        void adminWithRestrictionCheck(Context context, Function0<Unit> callback);
    }
}
