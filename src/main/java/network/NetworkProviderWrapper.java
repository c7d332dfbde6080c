package network;

import java.util.Map;

/**
 * Passes report events to the app's provider; without one they are dropped.
 */
public final class NetworkProviderWrapper implements NetworkProvider {
    public final NetworkProvider delegate;

    public NetworkProviderWrapper(NetworkProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public void report(String eventName, Map<String, Object> params) {
        if (delegate != null) {
            delegate.report(eventName, params);
        }
    }
}
