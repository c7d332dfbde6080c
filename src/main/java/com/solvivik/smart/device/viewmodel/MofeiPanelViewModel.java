/*
 * Declares a view model that adds nothing to BaseViewModel; its constructor only passes the
 * application up.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solvivik.smart.base.BaseViewModel;

public class MofeiPanelViewModel extends BaseViewModel {
    public MofeiPanelViewModel(@NonNull Application application) {
        super(application);
    }
}
