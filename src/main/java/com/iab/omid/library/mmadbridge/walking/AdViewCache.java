package com.iab.omid.library.mmadbridge.walking;

import com.iab.omid.library.mmadbridge.internal.FriendlyObstruction;

import java.util.ArrayList;

/** What a walk knows about the views it meets; here the friendly obstruction entries. */
public class AdViewCache {
    /** A friendly obstruction and the ids of the sessions that declared it. */
    public static class FriendlyObstructionEntry {
        private final FriendlyObstruction obstruction;
        private final ArrayList<String> sessionIds = new ArrayList<>();

        public FriendlyObstructionEntry(FriendlyObstruction obstruction, String sessionId) {
            this.obstruction = obstruction;
            sessionIds.add(sessionId);
        }

        public FriendlyObstruction getObstruction() {
            return obstruction;
        }

        public ArrayList<String> getSessionIds() {
            return sessionIds;
        }
    }
}
