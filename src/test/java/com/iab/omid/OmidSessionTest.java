package com.iab.omid;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.iab.omid.library.mmadbridge.Omid;
import com.iab.omid.library.mmadbridge.adsession.*;
import com.iab.omid.library.mmadbridge.internal.AdSessionRegistry;
import com.iab.omid.library.mmadbridge.utils.OutputDeviceMonitor;
import com.iab.omid.library.mmadbridge.utils.Preconditions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OmidSessionTest {
    @Test
    public void sessionStartsPublishesImpressionAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        Omid.activate(app);
        assertTrue(Omid.isActive());
        WebView webView = new WebView(app);
        AdSession session = new AdSession(Owner.NATIVE, Owner.NONE, CreativeType.NATIVE_DISPLAY, ImpressionType.VIEWABLE, webView);
        session.registerAdView(webView);
        AdEvents events = AdEvents.createAdEvents(session);
        session.start();
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().contains("omidBridge.startSession(\"" + session.getAdSessionId() + "\""));
        events.impressionOccurred();
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().contains("publishImpressionEvent()"));
        assertTrue(AdSessionRegistry.getInstance().getActiveSessions().contains(session));
        session.finish();
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().contains("finishSession()"));
        assertFalse(AdSessionRegistry.getInstance().getAllSessions().contains(session));
        try { events.impressionOccurred(); fail(); } catch (IllegalStateException expected) { }
    }

    @Test
    public void rulesRejectBadOwnersAndSecondAdEvents() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        try { new AdSession(Owner.NATIVE, null, CreativeType.DEFINED_BY_JAVASCRIPT, ImpressionType.VIEWABLE, webView); fail(); } catch (IllegalArgumentException expected) { }
        AdSession js = new AdSession(Owner.JAVASCRIPT, null, CreativeType.HTML_DISPLAY, ImpressionType.VIEWABLE, webView);
        AdEvents.createAdEvents(js);
        try { AdEvents.createAdEvents(js); fail(); } catch (IllegalStateException expected) { }
        try { MediaEvents.createMediaEvents(js); fail(); } catch (IllegalStateException expected) { }
        try { Preconditions.assertStarted(js); fail(); } catch (IllegalStateException expected) { }
    }

    @Test
    public void hdmiBroadcastUpdatesStatus() {
        Application app = RuntimeEnvironment.getApplication();
        OutputDeviceMonitor.registerHdmiReceiver(app);
        app.sendBroadcast(new Intent(new String("android.media.action.HDMI_AUDIO_PLUG")).putExtra("android.media.extra.AUDIO_PLUG_STATE", 0));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(OutputDeviceStatus.NOT_DETECTED, OutputDeviceMonitor.outputDeviceStatus);
    }
}
