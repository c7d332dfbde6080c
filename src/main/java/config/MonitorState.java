/*
 * Mutable bundle of context, settings and callback dispatcher, shared through ResourceHolder.
 */
package config;

import android.content.Context;

import callback.CallbackDispatcher;

public final class MonitorState {
    public Context                     context;
    public MonitorSettings settings;
    public CallbackDispatcher callbackDispatcher;
}
