package qrom.component.wup.transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings of the transport: a router that replaces route choosing, and address redirects
 * ("host:port" -> "host:port", like a hosts file) that send the configured server hosts and IPs
 * to another address, e.g. a server on this machine.
 */
public final class TransportHook {
    private static volatile ITransportRouter hookRouter;
    private static final Map<String, String> redirects = new ConcurrentHashMap<>();

    public static ITransportRouter getHookRouter() {
        return hookRouter;
    }

    public static void setHookRouter(ITransportRouter router) {
        hookRouter = router;
    }

    public static void setRedirect(String fromHostPort, String toHostPort) {
        if (toHostPort == null) redirects.remove(fromHostPort);
        else redirects.put(fromHostPort, toHostPort);
    }

    public static void clearRedirects() {
        redirects.clear();
    }

    /** The "host:port" to connect to for host and port. */
    public static String resolve(String host, int port) {
        String key = host + ":" + port;
        String to = redirects.get(key);
        return to != null ? to : key;
    }
}
