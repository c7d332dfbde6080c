/*
 * Helpers that build a JSON request body from a string map, report network availability through
 * NetworkPolicyUtils, and check whether a value is in the set returned by
 * NetworkHelper.getRequestTags.
 */
package com.milavex.sdk;

import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class NetworkChecker {
    public static String buildJsonBody(Map<String, String> params, String uniqueId) {
        Preconditions.Checks.checkNotNull(uniqueId);
        // A null or empty map yields null, not "{}".
        if (params == null || params.isEmpty()) {
            return null;
        }

        JSONObject jsonBody = new JSONObject();
        for (String key : params.keySet()) {
            try {
                // A key whose put throws is logged and left out, while the rest of the map is
                // still written.
                jsonBody.put(key, params.get(key));
            } catch (Throwable e) {
                Logger2.logDebug("Unable to add " + key + " to JSON body.");
            }
        }

        return jsonBody.toString();
    }

    public static boolean isDebugEnabled(String requestHash) {
        return NetworkPolicyUtils.hasNetwork();
    }

    public static boolean isSdkHost(String url) {
        try {
            // Any error while fetching or searching the set is logged and treated as not found.
            HashSet sdkHosts = NetworkHelper.getRequestTags();
            if (sdkHosts != null) {
                return sdkHosts.contains(url);
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("isSdkHost error: ", e);
        }
        return false;
    }
}
