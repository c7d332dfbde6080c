/*
 * Declares the login plugin's two operations, each taking a success and a fail callback;
 * TUNILoginManager implements them.
 */
package com.calverex.smart.plugin.tuniloginmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniloginmanager.bean.TicketModel;

public interface ITUNILoginManagerSpec {
    void logout(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);

    /**
     * The ticket must not be null.
     */
    void onTicketSuccess(@NonNull TicketModel ticket, ITUNIChannelCallback<ThingPluginResult<TicketModel>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback);
}
