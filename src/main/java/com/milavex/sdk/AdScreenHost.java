package com.milavex.sdk;

import android.view.View;

/** The activity that hosts an ad screen controller: shows its content and closes. */
public interface AdScreenHost {
    void setContentView(View view);

    void close();
}
