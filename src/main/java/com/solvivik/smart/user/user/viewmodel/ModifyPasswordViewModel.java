/*
 * Sends a password change request and reports success through a LiveData flag, while every failure
 * path shows a short toast instead of posting a value. Callers observe modifyResult or
 * getModifyResult, then call modifyPassword with the inputs.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPasswordViewModel extends BaseViewModel {

    /**
     * Only ever set to true; no false is posted, so an observer sees a change only when the change
     * succeeds.
     */
    public MutableLiveData<Boolean> modifyResult = new MutableLiveData<>();

    public ModifyPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getModifyResult() {
        return modifyResult;
    }

    public void modifyPassword(String oldPassword, String newPassword) {
        RetrofitUtil.createDefaultApiService().updatePwd(newPassword, oldPassword)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                        showToastShort(t.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {
                        // Retrofit leaves the body null for unsuccessful HTTP statuses, so the
                        // HTTP status message is shown instead.
                        if (response.body() == null) {
                            showToastShort(response.message());
                            return;
                        }
                        // Success is decided by the server code equalling "ok"; any other code,
                        // including null, shows the server's msg and posts nothing.
                        if (!"ok".equals(response.body().getCode())) {
                            showToastShort(response.body().getMsg());
                            return;
                        }
                        modifyResult.setValue(true);
                    }
                });
    }
}
