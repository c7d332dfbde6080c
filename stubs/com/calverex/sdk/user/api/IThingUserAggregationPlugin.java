// Stand-in for the smart-home cloud SDK (com.calverex): user plugin
package com.calverex.sdk.user.api;

import com.calverex.smart.android.user.bean.User;

public interface IThingUserAggregationPlugin {
    UserCoreManager getUserCoreManager();

    interface UserCoreManager {
        boolean isLogin();

        User getUser();
    }
}
