package com.oplus.stdid.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oplus.stdid.platform.StdIdProvider;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.idcheck.DeviceIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IdHelperTest {
    private static String offMain(int flag, String key) throws Exception {
        Future<String> f = Executors.newSingleThreadExecutor().submit(() -> IdHelper.getValue(flag, key));
        return f.get();
    }

    @Test
    public void idsComeFromTheSystemServiceOffTheMainThreadAndAreCached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(StdIdProvider.class).create(OuidStore.authority);
        IdHelper.initialized = false;
        assertEquals("", IdHelper.getValue(4, "GUID"));
        assertFalse(IdHelper.isOUIDSupported());
        IdHelper.appContext = app;
        IdHelper.initialized = true;
        IdHelper.isSupportedDevice = true;
        IdHelper.useLocalCache = true;
        assertTrue(IdHelper.isOUIDSupported());

        assertEquals("", IdHelper.getValue(4, "GUID"));
        String guid = offMain(4 | 8, "GUID");
        assertTrue(guid.matches("[0-9a-f-]{36}"));
        assertEquals(guid, offMain(4, "GUID"));
        assertTrue(offMain(8, "AUID").matches("[0-9a-f]{32}"));
        assertEquals("FALSE", offMain(32, "OUID_STATUS"));
        assertEquals("", offMain(1, "OUID"));

        IdHelper.useLocalCache = false;
        DeviceIdHelper.appContext = app;
        DeviceIdHelper.isInitialized = true;
        DeviceIdHelper.isEnabled = true;
        assertEquals(guid, offMain(4, "GUID"));
        assertEquals("", IdHelper.getValue(4, "GUID"));
    }

    @Test(expected = RuntimeException.class)
    public void unknownFlagBitsAreRefused() throws Exception {
        IdHelper.initialized = true;
        IdHelper.useLocalCache = true;
        IdHelper.isSupportedDevice = true;
        try {
            offMain(1 << 9, "GUID");
        } catch (java.util.concurrent.ExecutionException e) {
            assertEquals("10002", e.getCause().getMessage());
            throw (RuntimeException) e.getCause();
        }
    }
}
