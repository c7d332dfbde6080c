package com.calverex.smart.android.aistream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.calverex.smart.android.aistream.data.StreamImage;
import com.calverex.smart.android.aistream.data.UserDataAttribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The stream manager's event calls. The transport is the native libnetwork-android, absent here:
 * a test shadow stands in for its sendEvent and records what the wrappers hand it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ThingStreamManagerTest.NativeStream.class, instrumentedPackages = "com.calverex.smart.android.aistream")
public class ThingStreamManagerTest {
    static final List<String> sent = new ArrayList<>();

    @Implements(value = ThingStreamManager.class, isInAndroidSdk = false)
    public static class NativeStream {
        @Implementation
        protected int sendEvent(String endpointId, int eventType, String eventId, String sessionId, byte[] payload,
                                List<UserDataAttribute> userData, ThingStreamManager.Completion completion) {
            sent.add(eventType + " " + endpointId + "/" + sessionId + "/" + eventId + " payload=" + (payload == null ? "-" : payload.length) + " " + userData);
            completion.onResult(0);
            return 0;
        }
    }

    @Test
    public void eventWrappersSendTheirEventTypes() {
        sent.clear();
        ThingStreamManager manager = ThingStreamManager.getInstance();
        List<Integer> results = new ArrayList<>();
        ThingStreamManager.Completion done = results::add;
        manager.sendEventStart("ep", "ev", "s1", null, done);
        manager.sendEventOneShot("ep", "ev", "s1", new byte[]{1, 2, 3}, null, done);
        manager.sendEventPayloadsEnd("ep", "ev", "s1", 42, null, done);
        manager.sendEventEnd("ep", "ev", "s1", new ArrayList<>(), done);
        manager.sendEventChatBreak("ep", "ev", "s1", null, done);

        assertEquals("[0 ep/s1/ev payload=- null, 3 ep/s1/ev payload=3 null, 1 ep/s1/ev payload=- [1002:2:42], "
                + "2 ep/s1/ev payload=- [], 4 ep/s1/ev payload=- null]", sent.toString());
        assertEquals(5, results.size());
    }

    @Test
    public void imagesAreCheckedBeforeSending() {
        assertThrows(IllegalArgumentException.class, () -> new StreamImage(new byte[0], 0, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> new StreamImage(new byte[1], 0, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> new StreamImage("http://host/a.png", 0, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> new StreamImage("relative/a.png"));
        assertEquals("/sdcard/a.png", new StreamImage("/sdcard/a.png").filePath);
    }
}
