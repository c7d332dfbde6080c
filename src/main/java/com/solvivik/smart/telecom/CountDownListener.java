/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package com.solvivik.smart.telecom;

public interface CountDownListener {
    void onCountDown();
}
