package com.iab.omid.library.mmadbridge.internal;

import com.iab.omid.library.mmadbridge.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionRegistry {

    public static AdSessionRegistry instance = new AdSessionRegistry();

    public final ArrayList<a_2> allSessions;
    public final ArrayList<a_2> activeSessions;

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    public AdSessionRegistry() {
        allSessions = new ArrayList<a_2>();
        activeSessions = new ArrayList<a_2>();
    }

    /**
     * These are read-only views backed by the live lists, so later changes show through them.
     */
    public Collection<a_2> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }

    public void registerSession(a_2 adSession) {
        allSessions.add(adSession);
    }

    public Collection<a_2> getAllSessions() {
        return Collections.unmodifiableCollection(allSessions);
    }

    public void unregisterSession(a_2 adSession) {
        // The volume controller stops only when the last active session goes away. Removing an
        // inactive session while others are active leaves it running.
        boolean shouldStop = hasActiveSessions();
        allSessions.remove(adSession);
        activeSessions.remove(adSession);

        if (shouldStop && !hasActiveSessions()) {
            DeviceVolumeController.getInstance().stop();
        }
    }

    public void startTracking(a_2 adSession) {
        // Only the first active session starts the controller. A session added twice stays listed
        // until it is removed twice.
        boolean shouldStart = hasActiveSessions();
        activeSessions.add(adSession);

        if (!shouldStart) {
            DeviceVolumeController.getInstance().start();
        }
    }

    public boolean hasActiveSessions() {
        return activeSessions.size() > 0;
    }
}
