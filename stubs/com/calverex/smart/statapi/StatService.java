// Stand-in for the analytics service (com.calverex.smart.statapi): keeps the events it is sent, in memory
package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatService extends MicroService {
    public final List<String> events = new ArrayList<>();

    public void event(String eventId) {
        events.add(eventId);
    }

    public void event(String eventId, Map<String, ?> params) {
        events.add(eventId);
    }
}
