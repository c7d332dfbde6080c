package com.calverex.smart.message.utils;

import com.calverex.smart.android.tangram.utils.EventUtil;

import java.util.Map;

/**
 * Statistics events of the message centre, handed to the SDK's analytics.
 */
public class StatUtils {
    public static void event(String eventId, Map<String, String> values) {
        EventUtil.event(eventId, values);
    }
}
