package com.zenlanex.smart.gzlminiapp.core.prefetch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GZLPreFetchCacheManagerTest {
    @Test
    public void clearAllCacheDropsEveryExpiredEntry() {
        GZLPreFetchCacheManager cache = GZLPreFetchCacheManager.Companion.getInstance("app1");
        long now = System.currentTimeMillis();
        cache.put("once", new GZLPreFetchEventBean("a", -1, now));
        cache.put("old", new GZLPreFetchEventBean("b", 60, now - 70_000));
        cache.put("fresh", new GZLPreFetchEventBean("c", 60, now));
        cache.clearAllCache();
        assertNull(cache.get("once"));
        assertNull(cache.get("old"));
        assertNotNull(cache.get("fresh"));
    }
}
