package com.solvivik.smart.user.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.solvivik.module.user.R;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.user.settings.activity.NetworkDiagnosticActivity;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkResult;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Network diagnostics: start page, progress while one probe runs, then the signal result. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnosticTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("smart.example.redirect");
        server.shutdown();
    }

    private static FragmentNetworkResult runCheck() {
        NetworkDiagnosticActivity activity = Robolectric.buildActivity(NetworkDiagnosticActivity.class).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        ((FragmentNetworkStart) pages.get(0)).binding.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pages.get(1).isHidden());
        FragmentNetworkResult result = (FragmentNetworkResult) pages.get(2);
        for (long end = System.currentTimeMillis() + 20000; result.isHidden() && System.currentTimeMillis() < end; ) {
            SystemClock.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(result.isHidden());
        assertTrue(pages.get(1).isHidden());
        return result;
    }

    private void strongWifiAndServer(MockResponse answer) throws Exception {
        server.enqueue(answer);
        server.start();
        System.setProperty("smart.example.redirect", "http://127.0.0.1:" + server.getPort());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setRssi(-50);
    }

    @Test
    public void probeAnsweredOnAStrongWifiShowsAStrongSignal() throws Exception {
        strongWifiAndServer(new MockResponse().setBody("GIF89a"));
        FragmentNetworkResult result = runCheck();
        assertEquals(UserCentreTests.string(R.string.the_network_signal_is_strong), result.binding.description.getText().toString());
        assertTrue(server.takeRequest().getPath().startsWith("/a.gif?ss=360x720"));
    }

    @Test
    public void probeRefusedShowsNoSignal() throws Exception {
        strongWifiAndServer(new MockResponse().setResponseCode(503));
        FragmentNetworkResult result = runCheck();
        assertEquals(UserCentreTests.string(R.string.no_signal), result.binding.description.getText().toString());
    }
}
