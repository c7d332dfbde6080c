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

    /**
     * Call-push receivers the push centre finds by their interface (RTCMessageReceiverListener), as the SDK's
     * service index lists them; each is taken through its getInstance() when the first push arrives.
     */
    private static final String[] INDEXED_RECEIVERS = {"com.calverex.smart.camera.panelimpl.screen.RTCPushMessageReceiver"};
    private static volatile boolean indexLoaded;

    private static void loadIndexedReceivers() {
        if (indexLoaded) return;
        indexLoaded = true;
        for (String name : INDEXED_RECEIVERS) {
            try {
                registerRTCMessageReceiver((IPushMessageReceiver) Class.forName(name).getMethod("getInstance").invoke(null));
            } catch (Exception notInTheBuild) {
                // the bundle of that receiver is not shipped
            }
        }
    }

    /** Delivers a push: MQTT pushes to onReceive, others to parser; true when a receiver handled it. */
    public static boolean deliver(PushCenterBean bean, IPushSpec spec) {
        loadIndexedReceivers();
        for (IPushMessageReceiver r : receivers) {
            if (bean.isFromMQTT() ? r.onReceive(bean) : r.parser(bean, spec)) return true;
        }
        return false;
    }
}
