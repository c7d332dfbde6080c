/*
 * Static entry point that adds an OaidCallback to the OaidRegistry obtained for the given context.
 */
package com.milavex.sdk;

import android.content.Context;

/**
 * 注册监听
 * */
public final class ListenerRegistrar {

    public static void registerListener(Context context, OaidCallback callback ) {
        OaidRegistry.getInstance(context).register(callback);
    }
}
