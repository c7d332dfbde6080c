/*
 * Callback pair a dialog uses to report confirm or cancel.
 */
package com.solvivik.smart.listener;

public interface DialogOnListener {

    void onConfirm();

    void onCancel();
}
