/*
 * Two-method callback interface; implementers receive onShow and onClose, both without arguments.
 */
package com.milavex.sdk;

public interface AdStateListener {
    void onShow();
    void onClose();
}
