package com.zenlanex.smart.gzlminiapp.core.utils;

import com.zenlanex.smart.gzlminiapp.core.cache.MiniAppCacheManager;

import java.util.List;

public class MiniAppCacheUtil {
    public static final MiniAppCacheManager cacheManager = new MiniAppCacheManager();

    /** While a mini-app goes into the cache: the pages it returns to; pages created meanwhile that are not among them close. */
    public static List<String> navigatorBackToPageIds;

    /** A mini-app is being put into the cache; pages opened from the cache close at once. */
    public static boolean startCloseMiniApp;

    public static MiniAppCacheManager getCacheManager() {
        return cacheManager;
    }
}
