package com.solvivik.module.connect.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Looper;

import com.solvivik.module.connect.bean.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Soft-AP helper: a scan on its worker thread reports only the speakers' set-up access points. */
@RunWith(RobolectricTestRunner.class)
public class WifiManagerTest {

    private static ScanResult ap(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:0" + ssid.length();
        result.capabilities = capabilities;
        return result;
    }

    @Test
    public void searchReportsOnlySoftApNetworks() throws Exception {
        android.net.wifi.WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(android.net.wifi.WifiManager.class);
        shadowOf(wifi).setScanResults(Arrays.asList(ap("Neighbour", "[WPA2]"), ap("Rockchip-SoftAp-1", "[ESS]"), ap("Rockchip-SoftAp-2", "[IBSS]")));
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        List<?>[] found = new List<?>[1];
        WifiManager.getInstance(RuntimeEnvironment.getApplication()).searchWifi("", new WifiManager.SearchWifiListener() {
            @Override public void onScanStart() { started.countDown(); }
            @Override public void onSearchResult(List<WifiInfo> list) { found[0] = list; done.countDown(); }
            @Override public void onSearchError(WifiManager.ErrorType errorType) { done.countDown(); }
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, found[0].size());
        assertEquals("Rockchip-SoftAp-1", ((WifiInfo) found[0].get(0)).getSsid());
    }
}
