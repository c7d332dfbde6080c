/*
 * Exposes logout and captcha-ticket handling as a plugin. logout clears two stored preferences,
 * then asks the user SDK to log out. On success it notifies the registered login event service,
 * which leads back to login, and reports success. On error it forwards the SDK code and message as
 * NETWORK_REQUEST_ERROR. onTicketSuccess hands the ticket's map to the SDK event bus as a
 * TicketEventModel.
 */
package com.calverex.smart.plugin.tuniloginmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.captcha.api.event.model.TicketEventModel;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniloginmanager.bean.TicketModel;
import com.calverex.smart.sdk.ThingSdk;

public class TUNILoginManager extends ThingBaseUniPlugin implements ITUNILoginManagerSpec {
    public TUNILoginManager(TUNIContext context) {
        super(context);
    }

    @Override
    public void logout(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // These are reset before the logout request, so they are cleared even when the request
        // fails.
        PreferencesUtil.set("user_agree_terms", false);
        PreferencesUtil.set("key_speech_websocket_url", "");
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                AbsLoginEventService absLoginEventService = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
                // If no AbsLoginEventService is registered, no navigation happens, but success is
                // still reported.
                if (absLoginEventService != null) {
                    absLoginEventService.onLogout(ThingSdk.getApplication());
                    absLoginEventService.goLogin(ThingSdk.getApplication(), null);
                }
                TUNIResultUtil.success(successCallback);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(failCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, code, error);
            }
        });
    }

    @WorkerThread
    @Override
    public void onTicketSuccess(@NonNull TicketModel ticket, ITUNIChannelCallback<ThingPluginResult<TicketModel>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Posts the ticket's map for event-bus subscribers, who get it as a TicketEventModel.
        ThingSmartSdk.getEventBus().post(new TicketEventModel(ticket.map));
    }

}
