/*
 * Holds one integer status as LiveData. setStatus boxes the value and publishes it with setValue,
 * so callers must be on the main thread.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;

public class VoicePrintManageModel extends BaseViewModel {
    public MutableLiveData<Integer> status = new MutableLiveData<>();
    public VoicePrintManageModel(@NonNull Application application) {
        super(application);

    }

    public MutableLiveData<Integer> getStatus(){
        return status;
    }

    public void setStatus(int status){
        this.status.setValue(status);
    }
}
