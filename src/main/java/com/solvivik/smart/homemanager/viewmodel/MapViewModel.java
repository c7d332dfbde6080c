/*
 * Empty view model for the map screen that only hands the Application to BaseViewModel.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solvivik.smart.base.BaseViewModel;

public class MapViewModel extends BaseViewModel {
    public MapViewModel(@NonNull Application application) {
        super(application);
    }
}
