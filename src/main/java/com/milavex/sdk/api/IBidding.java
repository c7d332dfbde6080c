package com.milavex.sdk.api;

import java.util.Map;

/** Bidding hooks of a loaded ad: its price, and the win/loss notice from the app's mediation. */
public interface IBidding {
    int getPrice();

    void sendWinNotification(Map<String, Object> map);

    void sendLossNotification(Map<String, Object> map);
}
