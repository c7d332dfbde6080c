// Stand-in for the smart-home push centre (com.calverex.smart.pushcenter): hands call pushes to the registered receivers in memory
package com.calverex.smart.pushcenter;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushMessageReceiver;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushCenter {
    private static final List<IPushMessageReceiver> receivers = new CopyOnWriteArrayList<>();

    public static void registerRTCMessageReceiver(IPushMessageReceiver receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void unRegisterRTCMessageReceiver(IPushMessageReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Delivers a push: MQTT pushes to onReceive, others to parser; true when a receiver handled it. */
    public static boolean deliver(PushCenterBean bean, IPushSpec spec) {
        for (IPushMessageReceiver r : receivers) {
            if (bean.isFromMQTT() ? r.onReceive(bean) : r.parser(bean, spec)) return true;
        }
        return false;
    }
}
