/*
 * Lazily created singleton that lets screens share one HomeBean; getHomeBean returns null until
 * setHomeBean stores one, and each set replaces the last.
 */
package com.solvivik.smart.manager;

import com.calverex.smart.home.sdk.bean.HomeBean;

public class HomeDataManager {

    public static HomeDataManager instance;
    public HomeBean homeBean;

    public static HomeDataManager getInstance() {
        if (instance == null) {
            instance = new HomeDataManager();
        }
        return instance;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }
}
