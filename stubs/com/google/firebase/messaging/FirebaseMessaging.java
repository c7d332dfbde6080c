// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the token is made in
// memory from the app's package; it fails like FCM where Play services are missing.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Context context;
    private String token;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<String> getToken() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return Task.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        if (token == null) {
            token = Integer.toHexString(("fcm/" + context.getPackageName()).hashCode());
        }
        return Task.forResult(token);
    }

    public Task<Void> deleteToken() {
        token = null;
        return Task.forResult(null);
    }
}
