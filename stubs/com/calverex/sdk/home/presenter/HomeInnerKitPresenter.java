// Stand-in for the smart-home cloud SDK (com.calverex): the home kit's create-home step; the mode (0 normal, 1 space) is kept on the home
package com.calverex.sdk.home.presenter;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

public class HomeInnerKitPresenter {
    public void createHome(String name, int mode, double lon, double lat, String address, List<String> rooms, IThingHomeResultCallback callback) {
        ThingHomeSdk.getHomeManagerInstance().createHome(name, lon, lat, address, rooms, new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                bean.setHomeMode(mode);
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
