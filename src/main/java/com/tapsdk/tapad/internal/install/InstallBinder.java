/*
 * A Binder that only carries an ad's AdInfo and an install ResultCallback in two final fields set
 * by its constructor.
 */
package com.tapsdk.tapad.internal.install;

import android.os.Binder;

import com.tapsdk.tapad.model.entities.AdInfo;

public class InstallBinder extends Binder {

    public final AdInfo adInfo;
    public final InstallTask.ResultCallback callback;

    public InstallBinder(AdInfo adInfo, InstallTask.ResultCallback callback) {
        this.adInfo = adInfo;
        this.callback = callback;
    }
}
