package com.calverex.smart.message.base.presenter.nodisturb;

import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * Adds and removes the one-off do-not-disturb period of the message settings. The id of the
 * period in force is kept under "once_nodisturb_id" (0 when there is none).
 */
public class NoDisturbPresenter {
    public static final String KEY_ONCE_NODISTURB_ID = "once_nodisturb_id";

    /** A period from start to end ("yyyy-MM-dd HH:mm") for the devices the params name. */
    public void addOnceNodisturbAlarm(String startTime, String endTime, String params, IBooleanCallback callback) {
        ThingHomeSdk.getMessageInstance().addOnceDND(startTime, endTime, params, new IThingDataCallback<Long>() {
            @Override
            public void onSuccess(Long id) {
                ThingSecurityUserSharePreferenceUtil.set(KEY_ONCE_NODISTURB_ID, id);
                callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    public void removeOnceNodisturb(long id, IBooleanCallback callback) {
        ThingHomeSdk.getMessageInstance().removeDND(id, new IResultCallback() {
            @Override
            public void onSuccess() {
                ThingSecurityUserSharePreferenceUtil.set(KEY_ONCE_NODISTURB_ID, 0L);
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }
        });
    }
}
