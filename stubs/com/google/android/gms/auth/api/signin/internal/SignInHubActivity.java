// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin): the sign-in page. It answers
// at once with the device's account built from the request: an id from this app and the client id,
// an id token issued for that client id (none unless one was requested), an e-mail if requested.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_CLIENT_ID = "serverClientId", EXTRA_REQUEST_EMAIL = "requestEmail", EXTRA_EMAIL = "email",
            EXTRA_ID = "id", EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clientId = getIntent().getStringExtra(EXTRA_CLIENT_ID);
        String id = Integer.toHexString((getPackageName() + "/" + clientId).hashCode());
        Intent data = new Intent().putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_ID_TOKEN, clientId == null ? null : id + "." + clientId);
        if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) data.putExtra(EXTRA_EMAIL, id + "@gmail.com");
        setResult(RESULT_OK, data);
        finish();
    }
}
