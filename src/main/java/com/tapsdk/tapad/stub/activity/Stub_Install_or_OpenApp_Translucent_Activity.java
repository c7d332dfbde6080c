package com.tapsdk.tapad.stub.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tapsdk.tapad.internal.install.InstallBinder;
import com.tapsdk.tapad.internal.install.InstallFragment;
import com.tapsdk.tapad.internal.install.InstallTask;
import com.tapsdk.tapad.model.entities.AdInfo;

import java.io.File;

/**
 * A translucent activity that hosts the install fragment when no usable activity of the app is at
 * hand; it finishes once the installer has answered.
 */
public class Stub_Install_or_OpenApp_Translucent_Activity extends Activity {
    public static final String EXTRA_FILE = "file";
    public static final String EXTRA_BINDER = "binder";

    public static Intent getNewIntent(Context context, File file, AdInfo adInfo, InstallTask.ResultCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putBinder(EXTRA_BINDER, new InstallBinder(adInfo, callback));
        return new Intent(context, Stub_Install_or_OpenApp_Translucent_Activity.class)
                .putExtra(EXTRA_FILE, file.getAbsolutePath())
                .putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_FILE);
        Bundle extras = getIntent().getExtras();
        final InstallBinder binder = extras != null && extras.getBinder(EXTRA_BINDER) instanceof InstallBinder
                ? (InstallBinder) extras.getBinder(EXTRA_BINDER) : null;
        if (path == null || savedInstanceState != null) {
            finish();
            return;
        }
        InstallFragment fragment = new InstallFragment();
        getFragmentManager().beginTransaction().add(fragment, InstallFragment.TAG).commitNow();
        fragment.install(new InstallTask.ResultCallback() {
            @Override
            public void onResult(boolean hasResult) {
                if (binder != null && binder.callback != null) {
                    binder.callback.onResult(hasResult);
                }
                finish();
            }
        }, new File(path), binder != null ? binder.adInfo : null);
    }
}
