/*
 * Completes a two-step login: once the server accepts the account, the returned user bean's token,
 * its JSON form and its mobile number are saved to shared preferences, then the home SDK is signed
 * in with that mobile number and the held country code and password. The listener receives the
 * SDK's User, not the server bean, and hears errors from either step.
 */
package com.solvivik.smart.base;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseUserResponseCallback implements Callback<BaseResponse<UserBean>> {
    public RequestListener<User> listener;
    public String password;
    public String countryCode;
    public BaseUserResponseCallback(RequestListener<User> listener, String password, String countryCode) {
        this.listener = listener;
        this.password=password;
        this.countryCode=countryCode;
    }
    @Override
    public void onResponse(Call<BaseResponse<UserBean>> call, Response<BaseResponse<UserBean>> response) {
        LgUtil.logInfo(response.body());
        LgUtil.logInfo(response.message());
        if (response.code() ==200
                && response.body() != null
                && "ok".equals(response.body().getCode())) {
            // Preferences are written before the SDK login starts, so they stay stored even if
            // that login later fails; getData() is assumed non-null whenever the code is "ok".
            SharedPreferenceUtil.getInstance().put(Constant.userTokenKey, response.body().getData().getToken());
            SharedPreferenceUtil.getInstance().put(Constant.userBeanKey, JSON.toJSONString(response.body().getData()));
            SharedPreferenceUtil.getInstance().put("AccountName", response.body().getData().getMobile());
            ThingHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, response.body().getData().getMobile(), password, new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                   if(listener!=null){
                       listener.onSuccess(user);
                   }
                }

                @Override
                public void onError(String errorCode, String error) {
                    if(listener!=null){
                        listener.onError(errorCode, error);
                    }
                }
            });

        } else {
            // A null body is reported as "400" with an empty message; otherwise the server's code
            // and message pass through.
            listener.onError(response.body() == null ? "400" : response.body().getCode(),
                    response.body() == null ? "" : response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<UserBean>> call, Throwable throwable) {
        // Transport or conversion failures are reported as "400" with the exception text.
        listener.onError("400", throwable.getMessage());
    }
}
