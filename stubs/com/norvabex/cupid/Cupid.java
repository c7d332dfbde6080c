// Stand-in for the host's com.norvabex.cupid.Cupid ad core: keeps the global data saved per type
// in memory.
package com.norvabex.cupid;

import java.util.HashMap;
import java.util.Map;

public class Cupid {
    private static final Map<Integer, String> GLOBAL_DATA = new HashMap<>();

    public static synchronized void saveGlobalData(int type, String data) {
        GLOBAL_DATA.put(type, data);
    }
}
