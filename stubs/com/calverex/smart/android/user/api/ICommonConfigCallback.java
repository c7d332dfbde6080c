// Stand-in for the smart-home cloud SDK (com.calverex): result of reading the account's common settings
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean bean);

    default void onError(String code, String message) {
    }
}
