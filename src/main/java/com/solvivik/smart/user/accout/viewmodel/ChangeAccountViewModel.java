/*
 * View model for changing the account, built on the login view model. It exposes LiveData for
 * button, verify and code-sent state and a countdown value. verifyAccount sends the new account
 * name, its code and the current user's phone code to the bind-mobile request. Results come back
 * only through LiveData, so a screen must observe bindMobileLiveData and codeSent before it calls
 * verifyAccount.
 */
package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.user.bean.User;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;

import java.util.HashMap;
import java.util.Map;

public class ChangeAccountViewModel extends LoginViewModel {
    public MutableLiveData<Boolean> buttonEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> verifyEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> codeSent = new MutableLiveData<>();
    public MutableLiveData<Integer> countdownSeconds = new MutableLiveData<>();

    public ChangeAccountViewModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<Boolean> getCodeSent() {
        return codeSent;
    }

    public void updateCountdown(int seconds) {
    }

    @Override
    public MutableLiveData<Integer> getCountDownLiveData() {
        return countdownSeconds;
    }


    public void resetState() {
    }

    /**
     * Binds the new account with its code. The result goes to the bind-mobile LiveData ("success"
     * or the error text); a success also marks the change done through codeSent.
     */
    public void verifyAccount(String account, String code) {
        User user = getThingUser();
        Map<String, Object> params = new HashMap<>(3);
        // With no signed-in user the country code is sent as an empty string rather than failing
        // on null.
        params.put("CountryCode", user != null ? user.getPhoneCode() : "");
        params.put("AccountName", account);
        params.put("code", code);
        requestApi.bindMobile(params, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                bindMobileLiveData.setValue(s);
                codeSent.setValue(true);
            }

            @Override
            public void onError(String errorCode, String error) {
                // An error puts only its message text on bindMobileLiveData, the same LiveData
                // that success uses, so observers tell the two cases apart by the value. codeSent
                // is left unchanged.
                bindMobileLiveData.setValue(error);
            }
        });
    }

    public MutableLiveData<Boolean> getButtonEnabled() {
        return buttonEnabled;
    }


    public MutableLiveData<Boolean> getVerifyEnabled() {
        return verifyEnabled;
    }


}
