package com.calverex.sdk.matter.control.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** DP engine file paths are kept per file key (and the key per product) while the file exists. */
@RunWith(RobolectricTestRunner.class)
public class EngineFileCacheManagerTest {
    @Test
    public void keepsPathsOfExistingFilesUntilCleared() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "engine.json");
        file.getParentFile().mkdirs();
        file.createNewFile();
        EngineFileCacheManager cache = EngineFileCacheManager.INSTANCE;
        cache.putFilePath("pid1", "engine", file.getAbsolutePath(), "2");
        cache.putFilePath("pid2", "gone", file.getAbsolutePath() + ".x", "2");
        assertEquals("engine", cache.getFileKey("pid1"));
        assertEquals(file.getAbsolutePath(), cache.getFilePathByFileKey("engine"));
        assertNull(cache.getFilePathByFileKey("gone"));
        cache.clearCache();
        assertNull(cache.getFileKey("pid1"));
    }
}
