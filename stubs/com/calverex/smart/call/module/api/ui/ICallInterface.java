// Stand-in for the smart-home call-module SDK (com.calverex.smart.call.module.api.ui): the call screen as the module sees it
package com.calverex.smart.call.module.api.ui;

import com.calverex.smart.call.module.api.bean.ThingCall;

public interface ICallInterface {
    ThingCall getCall();

    void setCall(ThingCall call);

    ICallInterfaceListener getListener();

    void setListener(ICallInterfaceListener listener);

    default void showToast(int resId) {
    }

    void callStart(ThingCall call);

    void callUpdate(ThingCall call);

    void callCancel(ThingCall call);

    void timeout();
}
