package com.zenlanex.smart.gzlminiapp.core.constant;

import java.util.HashMap;
import java.util.Map;

public class GZLConstants {
    private static final Map<String, Integer> miniAppCount = new HashMap<>();
    private static int pageId = 99;

    /**
     * Counts the opens of a mini-app and returns a new page id; ids are unique across mini-apps,
     * starting after the default 99.
     */
    public static synchronized int increaseAndGetMiniAppCount(String miniAppId) {
        miniAppCount.merge(String.valueOf(miniAppId), 1, Integer::sum);
        return ++pageId;
    }
}
