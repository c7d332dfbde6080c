// Stand-in for the analytics SDK (com.calverex.smart.android.tangram): events are kept in memory, newest last
package com.calverex.smart.android.tangram.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventUtil {
    public static final List<String> events = new ArrayList<>();

    public static void event(String eventId, Map<String, String> values) {
        events.add(eventId + " " + values);
    }
}
