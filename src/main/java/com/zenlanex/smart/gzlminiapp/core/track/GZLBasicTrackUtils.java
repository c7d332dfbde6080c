package com.zenlanex.smart.gzlminiapp.core.track;

import java.nio.charset.StandardCharsets;

public class GZLBasicTrackUtils {
    /** Size of a string in UTF-8, in KB (0 for null). */
    public static double calculateStringKB(String value) {
        return value == null ? 0 : value.getBytes(StandardCharsets.UTF_8).length / 1024.0;
    }
}
