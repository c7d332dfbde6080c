package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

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


    @Override
    public void startCountDown() {
        // Every call cancels any running timer and starts a new 60-second timer that ticks once a
        // second. Each tick posts whole seconds left, so 59500 ms left posts 59.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                countdownSeconds.postValue((int) (millisUntilFinished / 1000));
            }

            public void onFinish() {
                // The last tick can post a value above zero, so the finish posts 0 to mark the
                // end.
                countdownSeconds.postValue(0);
            }
        }.start();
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
