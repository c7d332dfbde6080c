/*
 * Home-level manager, generic over the home bean type: switches the home, reads its id, lists
 * homes and members, and starts Wi-Fi setup.
 */
package com.solvivik.smart.api;

import android.app.Activity;

import com.calverex.smart.android.user.bean.User;

public interface IApiManager<T> {

    void changeHome(T homeBean);

    long getHomeId();

    void getHomeList(RequestListener requestListener);

    void getMemberList(RequestListener requestListener);

    User getUser();

    void startConfigWifi(Activity activity);
}
