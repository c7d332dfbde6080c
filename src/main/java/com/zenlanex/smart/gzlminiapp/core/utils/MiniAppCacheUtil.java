package com.zenlanex.smart.gzlminiapp.core.utils;

import com.zenlanex.smart.gzlminiapp.core.cache.MiniAppCacheManager;

public class MiniAppCacheUtil {
    private static MiniAppCacheManager cacheManager;

    public static synchronized MiniAppCacheManager getCacheManager() {
        if (cacheManager == null) cacheManager = new MiniAppCacheManager();
        return cacheManager;
    }
}
