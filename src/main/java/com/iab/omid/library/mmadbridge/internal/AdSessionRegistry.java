/*
 * Keeps every registered ad session and the subset being tracked. It starts the shared volume
 * controller when the first session becomes active and stops it when the last active one is
 * removed. The getters return read-only live views of the lists.
 */
package com.iab.omid.library.mmadbridge.internal;

import com.iab.omid.library.mmadbridge.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionRegistry {

    public static AdSessionRegistry instance = new AdSessionRegistry();

    public final ArrayList<AdSession> allSessions;
    public final ArrayList<AdSession> activeSessions;

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    public AdSessionRegistry() {
        allSessions = new ArrayList<AdSession>();
        activeSessions = new ArrayList<AdSession>();
    }

    public Collection<AdSession> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }

    public void registerSession(AdSession adSession) {
        allSessions.add(adSession);
    }

    public Collection<AdSession> getAllSessions() {
        return Collections.unmodifiableCollection(allSessions);
    }

    public void unregisterSession(AdSession adSession) {
        boolean shouldStop = hasActiveSessions();
        allSessions.remove(adSession);
        activeSessions.remove(adSession);

        // Stops the controller only when the count drops from some active sessions to none.
        // Unregistering an inactive session while none are active does nothing further.
        if (shouldStop && !hasActiveSessions()) {
            DeviceVolumeController.getInstance().stop();
        }
    }

    public void startTracking(AdSession adSession) {
        boolean shouldStart = hasActiveSessions();
        activeSessions.add(adSession);

        // Example: tracking A and then B starts the controller once, on A.
        if (!shouldStart) {
            DeviceVolumeController.getInstance().start();
        }
    }

    public boolean hasActiveSessions() {
        return activeSessions.size() > 0;
    }
}
