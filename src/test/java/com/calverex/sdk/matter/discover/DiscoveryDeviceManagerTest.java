package com.calverex.sdk.matter.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.sdk.blescan.ScanLeBean;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.discover.ble.ThingMatterBleScanManager;
import com.calverex.sdk.matter.discover.ble.bean.ThingMatterLeBean;
import com.calverex.sdk.matter.discover.bean.DiscoveryBean;
import com.calverex.sdk.matterlib.OnDeviceDiscoveredListener;
import com.calverex.sdk.mdns.MulticastDNSService;
import com.calverex.sdk.mdns.ServiceInstance;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.enums.DiscoveryCapability;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Matter discovery: BLE and mDNS search filtered by the setup payload's discriminator. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryDeviceManagerTest {
    private final List<DiscoveryBean> found = new CopyOnWriteArrayList<>();
    private final OnDeviceDiscoveredListener listener = new OnDeviceDiscoveredListener() {
        @Override public void onDeviceDiscovered(DiscoveryBean discoveryBean) { found.add(discoveryBean); }
        @Override public void onError(String errorCode, String errorMsg) { }
    };

    private static SetupPayload payload(int discriminator, DiscoveryCapability capability) {
        SetupPayload payload = new SetupPayload();
        payload.discriminator = new SetupPayload.Discriminator();
        payload.discriminator.value = discriminator;
        payload.discoveryCapabilities = EnumSet.of(capability);
        return payload;
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 250 && found.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        DiscoveryDeviceManager.INSTANCE.stopDiscovery();
        MulticastDNSService.announced.clear();
        ThingMatterBleScanManager.nearby.clear();
    }

    @Test
    public void anOnNetworkSearchReportsTheAnnouncedNodeWithTheSameDiscriminator() throws Exception {
        Map<String, String> text = new HashMap<>();
        text.put("D", "3840");
        text.put("CM", "1");
        text.put("VP", "65521+32768");
        MulticastDNSService.announced.add(new ServiceInstance(new ServiceInstance.ServiceName("A1B2", "_matterc._udp.local."), 5540,
                new InetAddress[]{InetAddress.getByName("192.168.1.20")}, text));
        Map<String, String> other = new HashMap<>(text);
        other.put("D", "1234");
        MulticastDNSService.announced.add(new ServiceInstance(new ServiceInstance.ServiceName("C3D4", "_matterc._udp.local."), 5540,
                new InetAddress[]{InetAddress.getByName("192.168.1.21")}, other));

        DiscoveryDeviceManager.INSTANCE.registerSearchListener(listener);
        DiscoveryDeviceManager.INSTANCE.searchDevice(30000, payload(3840, DiscoveryCapability.ON_NETWORK));
        waitFor(1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());
        assertEquals(DiscoveryResult.DiscoveryType.MDNS, found.get(0).getDiscoveryType());
        MatterDiscoveryInfo info = (MatterDiscoveryInfo) found.get(0).getParseObject();
        assertEquals("192.168.1.20", info.ipAddress);
        assertEquals(65521, info.vendorId);
    }

    @Test
    public void aBleSearchMatchesTheShortDiscriminatorAndIgnoresOtherDevices() throws Exception {
        ScanLeBean near = new ScanLeBean("matter", "AA:BB", -40, new byte[0]);
        near.parseObject = new ThingMatterLeBean();
        ScanLeBean far = new ScanLeBean("matter", "CC:DD", -80, new byte[0]);
        far.parseObject = new ThingMatterLeBean();
        ThingMatterBleScanManager.nearby.put(near, 0xF00);
        ThingMatterBleScanManager.nearby.put(far, 0x100);

        DiscoveryDeviceManager.INSTANCE.registerSearchListener(listener);
        SetupPayload payload = payload(0xF, DiscoveryCapability.BLE);
        payload.discriminator.shortDiscriminator = false;
        DiscoveryDeviceManager.INSTANCE.searchDevice(30000, payload);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // a long discriminator of 0xF matches neither device
        assertTrue(found.isEmpty());

        payload.discriminator.shortDiscriminator = true;
        DiscoveryDeviceManager.INSTANCE.searchDevice(30000, payload);
        waitFor(1);
        assertEquals(1, found.size());
        assertEquals(DiscoveryResult.DiscoveryType.BLE, found.get(0).getDiscoveryType());
        assertEquals(0xF00, found.get(0).getDiscoveryDiscriminator());
    }
}
