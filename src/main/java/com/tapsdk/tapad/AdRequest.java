package com.tapsdk.tapad;

import java.util.UUID;

/**
 * One ad request: the ad space, an optional query, and for rewarded ads the user and extra data.
 * Each built request gets its own request id.
 */
public class AdRequest {
    public int spaceId;
    public String query;
    public String userId;
    public String extra1;
    public String requestId = UUID.randomUUID().toString();

    public static class Builder {
        public final AdRequest request = new AdRequest();

        public Builder withSpaceId(int spaceId) {
            request.spaceId = spaceId;
            return this;
        }

        public Builder withQuery(String query) {
            request.query = query;
            return this;
        }

        public Builder withUserId(String userId) {
            request.userId = userId;
            return this;
        }

        public Builder withExtra1(String extra1) {
            request.extra1 = extra1;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
