// Stand-in for the smart-home cloud SDK (com.calverex): the cached data of the user's homes
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IThingHomeDataManager {
    HomeBean getHomeBean(long homeId);
}
