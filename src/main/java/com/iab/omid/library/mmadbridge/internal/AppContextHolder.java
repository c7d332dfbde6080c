/*
 * Holds one process-wide context, always reduced to the application context so that an activity
 * passed in is not kept. Passing null clears it.
 */
package com.iab.omid.library.mmadbridge.internal;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {
  @SuppressLint("StaticFieldLeak")
  public static AppContextHolder instance = new AppContextHolder();

  public Context context;

  public static AppContextHolder getInstance() {
    return instance;
  }

  public AppContextHolder() {}

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context != null ? context.getApplicationContext() : null;
  }
}
