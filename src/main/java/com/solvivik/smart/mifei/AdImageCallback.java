/*
 * Handles the reply to the ad-image request sent by CloudStatusCallback. When the body's data map
 * holds a non-empty "image" value, it saves the per-device show time and daily count in
 * SharedPreferenceUtil and opens an IpcAdPopupView on the activity that the callback captured.
 * Failures are only logged.
 */
package com.solvivik.smart.mifei;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.view.IpcAdPopupView;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AdImageCallback implements Callback<BaseResponse<Object>> {

    public final CloudStatusCallback outer;

    public AdImageCallback(CloudStatusCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
        LgUtil.logDebug("ipc ad ---> okhttp onFailure = " + t.getMessage());
    }

    @Override
    public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
        try {
            // A null body or null data means no ad. Any exception in this block, including data
            // that is not a map, is caught and printed below.
            if (response.body() != null && response.body().getData() != null) {
                LgUtil.logInfo("ipc ad ---> okhttp body = " + new Gson().toJson(response.body()));
                Map<String, Object> data = (Map<String, Object>) response.body().getData();
                if (!data.containsKey("image") || TextUtils.isEmpty(data.get("image").toString())) {
                    return;
                }
                String imageUrl = data.get("image").toString();
                LgUtil.logInfo("ipc ad ---> imageUrl = " + imageUrl);
                // Continues the daily count when the previous show was today, otherwise restarts
                // at 1. For example, a stored count of 2 with a lastShowTime earlier today gives
                // 3, while a lastShowTime of yesterday gives 1. AppLifecycleCallbacks reads these
                // saved values the next time a camera page opens.
                int oneDayShowTimes = outer.outer.isSameDayAsToday(outer.lastShowTime) ? outer.oneDayShowTimes + 1 : 1;
                SharedPreferenceUtil.getInstance().put("ipc_ad_show_time_" + outer.deviceBean.getDevId(), System.currentTimeMillis());
                SharedPreferenceUtil.getInstance().put("ipc_ad_one_day_show_time_" + outer.deviceBean.getDevId(), oneDayShowTimes);
                // The popup cannot be closed with Back or by tapping outside, and it is destroyed
                // when dismissed.
                new XPopup.Builder(outer.activity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(new IpcAdPopupView(outer.activity, imageUrl))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
