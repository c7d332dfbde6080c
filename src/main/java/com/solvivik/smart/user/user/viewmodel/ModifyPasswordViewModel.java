package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;

/**
 * The getter returns this same public instance, so observers may subscribe through either.
 */
public class ModifyPasswordViewModel extends BaseViewModel {

    public MutableLiveData<Boolean> modifyResult = new MutableLiveData<>();

    public ModifyPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getModifyResult() {
        return modifyResult;
    }

    public void modifyPassword(String oldPassword, String newPassword) {
    }
}
