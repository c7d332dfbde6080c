// Stand-in for the smart-home push centre (com.calverex.smart.pushcenter): a receiver of call (RTC) pushes
package com.calverex.smart.pushcenter.spec;

import com.calverex.smart.pushcenter.bean.PushCenterBean;

public interface IPushMessageReceiver {
    /** An in-app (MQTT) push; true when handled. */
    boolean onReceive(PushCenterBean data);

    /** A push opened from the notification bar; true when handled. */
    boolean parser(Object dataObj, IPushSpec pushSpec);
}
