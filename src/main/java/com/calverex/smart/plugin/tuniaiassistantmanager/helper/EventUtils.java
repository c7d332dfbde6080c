package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import com.calverex.smart.android.tangram.utils.EventUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the assistant.
 */
public class EventUtils {
    private static final EventUtils INSTANCE = new EventUtils();

    public static EventUtils getInstance() {
        return INSTANCE;
    }

    public void eventSendAiassistantSuccess(long homeId, String requestId) {
        event("ai_assistant_send_success", homeId, requestId);
    }

    public void eventSendAiassistantFail(long homeId, String requestId) {
        event("ai_assistant_send_fail", homeId, requestId);
    }

    private void event(String id, long homeId, String requestId) {
        Map<String, String> values = new HashMap<>();
        values.put("homeId", String.valueOf(homeId));
        values.put("requestId", requestId);
        EventUtil.event(id, values);
    }
}
