package com.zk.adengine.lk_variable;

/**
 * Told when a variable of the ad's context changes; name and text are null for a plain refresh.
 */
public interface VariableListener {
    void onVariableChanged(String name, String text);
}
