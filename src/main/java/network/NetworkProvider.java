package network;

import java.util.Map;

/**
 * Supplied by the media app: receives the monitor's report events.
 */
public interface NetworkProvider {
    void report(String eventName, Map<String, Object> params);
}
