/*
 * Maps an ad type id given as a numeric string, such as "3", to a lowercase ad format name.
 */
package com.milavex.sdk;

public class AdTypeNames {
    public static String getAdTypeName(String atid) {
        if (String.valueOf(1).equals(atid)) {
            return "splash";
        }
        if (String.valueOf(2).equals(atid)) {
            return "interstitial";
        }
        if (String.valueOf(5).equals(atid)) {
            return "reward";
        }
        if (String.valueOf(4).equals(atid)) {
            return "native";
        }
        if (String.valueOf(3).equals(atid)) {
            return "banner";
        }
        // Null, empty and unlisted ids all end here.
        return "unknown";
    }
}
