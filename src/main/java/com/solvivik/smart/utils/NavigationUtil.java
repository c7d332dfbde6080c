/*
 * Opens app screens by ARouter path. For the home and registration-choice routes, it then persists
 * the signed-in user to shared preferences, storing a JSON-serialized UserBean and the uid under
 * Constant keys.
 */
package com.solvivik.smart.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;

/**
 * 页面导航
 **/
public class NavigationUtil {

    public static void goToFlashActivity() {
        ARouter.getInstance().build("/user/FlashActivity").navigation();
    }

    public static void goToHomeActivity(User user) {
        ARouter.getInstance().build("/home/HomeActivity").navigation();
        // Saving happens after navigation is requested. A null user still navigates but stores
        // nothing.
        saveUserInfo(user);
    }

    public static void goToRegisterChoice(User user) {
        ARouter.getInstance().build("/user/registerChoice").withString(Constant.chooiceTypeKey, "register").navigation();
        saveUserInfo(user);
    }

    public static void saveUserInfo(User user) {
        if (user == null) {
            return;
        }
        UserBean bean = new UserBean();
        // An empty nickname from the user falls back to the nickname already stored, or "" if none
        // is stored.
        if (TextUtils.isEmpty(user.getNickName())) {
            bean.setNickName(SharedPreferenceUtil.getInstance().getString(Constant.userNickNameKey, ""));
        } else {
            bean.setNickName(user.getNickName());
        }
        bean.setMobile(AppUtil.getDisplayUsername(user));
        bean.setHeadImg(user.getHeadPic());
        SharedPreferenceUtil.getInstance().putString(Constant.userBeanKey, JSON.toJSONString(bean));
        SharedPreferenceUtil.getInstance().putString(Constant.uidKey, user.getUid());
    }
}
