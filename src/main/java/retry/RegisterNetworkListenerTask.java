/*
 * Registers a PendingRequestManager's listener with the shared network state observer. If the
 * network type is already known and caching is enabled, it triggers the manager's network-changed
 * handling right away instead of waiting for the next change.
 */
package retry;

public final class RegisterNetworkListenerTask implements Runnable {
    public final PendingRequestManager observer;

    public RegisterNetworkListenerTask(PendingRequestManager observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        network.NetworkStateObserver sharedState = network.NetworkStateObserverHolder.shared;
        NetworkChangeListener listener = observer.listener;
        // Adding the listener and reading currentType both happen under the observer's monitor.
        synchronized (sharedState) {
            if (util.LogUtils.debug) {
                util.LogUtils.logDebug("NetworkStateObserver", "addNetworkChangeListener: listener = " + listener);
            }
            sharedState.listeners.add(listener);
            int networkType = sharedState.currentType;
            PendingRequestManager observer = listener.observer;
            // A currentType of -1 counts as disconnected. Any other value counts as connected.
            int connected = networkType != -1 ? 1 : 0;
            observer.getClass();
            // Notify right away when the network state is already known
            if (connected != 0) {
                config.MonitorSettings classSettings = observer.config.settings;
                // With null settings or caching off, registration happens but no immediate
                // callback is made.
                if (classSettings != null && classSettings.enableCache) {
                    observer.onNetworkChanged();
                }
            }
        }
    }
}
