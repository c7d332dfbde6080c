// Stand-in for the smart-home cloud SDK (com.calverex): home detail answer of the family service
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public interface IThingHomeResultCallbackEx extends IThingHomeResultCallback {
    /** The home's details; localCache = read from the SDK's cache. */
    void onSuccess(HomeBean bean, boolean localCache);

    @Override
    default void onSuccess(HomeBean bean) {
        onSuccess(bean, false);
    }
}
