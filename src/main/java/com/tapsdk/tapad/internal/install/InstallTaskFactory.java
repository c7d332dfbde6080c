/*
 * Static factory that only wraps the InstallTask constructor, passing activity, file and ad info
 * through unchanged.
 */
package com.tapsdk.tapad.internal.install;

import android.app.Activity;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.io.File;

public class InstallTaskFactory {

    public static InstallTask create(Activity activity, File file, AdInfo adInfo) {
        return new InstallTask(activity, file, adInfo);
    }
}
