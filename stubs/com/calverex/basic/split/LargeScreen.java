// Stand-in for the vendor UI kit's large-screen support (com.calverex.basic.split): keeps the listeners
// registered for safe-size changes; a phone screen never changes its safe size by itself
package com.calverex.basic.split;

import com.calverex.basic.ISafeSizeScreenOnChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LargeScreen {
    private static final List<ISafeSizeScreenOnChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private LargeScreen() {
    }

    public static void registerSafeSizeOnChange(ISafeSizeScreenOnChangeListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterSafeSizeOnChange(ISafeSizeScreenOnChangeListener listener) {
        LISTENERS.remove(listener);
    }
}
