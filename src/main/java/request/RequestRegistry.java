package request;

import com.tanx.exposer.achieve.AdMonitorEvent;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Requests sent again after a failure, by request key, and the keys of the last finished ones.
 */
public abstract class RequestRegistry {
    public static final Map<String, AdMonitorEvent> pendingRequests = new ConcurrentHashMap<>();
    public static final Queue<String> recentRequests = new ConcurrentLinkedQueue<>();
}
