// Stand-in for the smart-home cloud SDK (com.calverex): family management core
package com.calverex.smart.family;

import com.calverex.smart.family.callback.RoomTagChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FamilyManagerCoreKit {
    private static final List<RoomTagChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerRoomTagChangeListener(RoomTagChangeListener listener) {
        listeners.add(listener);
    }

    public static void unRegisterRoomTagChangeListener(RoomTagChangeListener listener) {
        listeners.remove(listener);
    }
}
