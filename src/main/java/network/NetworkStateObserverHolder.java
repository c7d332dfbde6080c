package network;

public abstract class NetworkStateObserverHolder {
    public static final NetworkStateObserver shared = new NetworkStateObserver();
}
