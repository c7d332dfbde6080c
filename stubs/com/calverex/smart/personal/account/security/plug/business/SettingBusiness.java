// Stand-in for the smart-home cloud SDK (com.calverex): account security settings calls
package com.calverex.smart.personal.account.security.plug.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class SettingBusiness extends Business {
    /** Whether signing in on several terminals at once is allowed. */
    public void getMultiterminalLoginConfiguration(ResultListener<Boolean> listener) {
        asyncRequestBoolean(new ThingApiParams("thing.m.user.multiterminal.login.config", "1.0"), listener);
    }
}
