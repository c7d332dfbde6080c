// Stand-in for the home-page repository bundle (com.calverex.smart.homepage.repo.api)
package com.calverex.smart.homepage.repo.api;

public interface IHomeDeviceCoreProxy {
    boolean isHomeAdmin(long homeId);

    /** The signed-in user's homes as last loaded. */
    java.util.List<com.calverex.smart.home.sdk.bean.HomeBean> getCurrentHomeBeanList();

    com.calverex.smart.home.sdk.ThingHomeSdk.HomeManager getHomeManager();
}
