// Stand-in for the smart-home cloud SDK (com.calverex): user plugin
package com.calverex.smart.interior.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.android.user.bean.User;

public interface IThingUserPlugin {
    UserInstance getUserInstance();

    interface UserInstance {
        User getUser();

        void getCommonServices(Business.ResultListener<CommonConfigBean> listener);
    }
}
