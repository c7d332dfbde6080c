/*
 * A callback that receives a result text; openRechargePage passes it localized card_exit or
 * card_not_exit strings.
 */
package com.solvivik.smart.telecom;

public interface RechargeListener {
    void onRechargeResult(String result);
}
