/*
 * A single-method callback that receives one boolean through onSuccess.
 */
package com.solvivik.smart.telecom;

public interface SingleVideoListener {
    void onSuccess(boolean isSingle);
}
