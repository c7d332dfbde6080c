package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Scanning for new devices: ScanDeviceManager runs one handler per scan type and the presenter merges what they find. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanTest {
    private HomeBean home;
    private final List<ThingActivatorScanDeviceBean> found = new CopyOnWriteArrayList<>();
    private final List<ThingActivatorScanDeviceBean> updated = new CopyOnWriteArrayList<>();
    private final List<ThingActivatorScanDeviceBean> repeated = new CopyOnWriteArrayList<>();
    private final List<ThingActivatorScanFailureBean> failures = new CopyOnWriteArrayList<>();
    private final ThingActivatorScanCallback callback = new ThingActivatorScanCallback() {
        @Override public void deviceFound(ThingActivatorScanDeviceBean bean) { found.add(bean); }
        @Override public void deviceUpdate(ThingActivatorScanDeviceBean bean) { updated.add(bean); }
        @Override public void deviceRepeat(ThingActivatorScanDeviceBean bean) { repeated.add(bean); }
        @Override public void scanFailure(ThingActivatorScanFailureBean failureBean) { failures.add(failureBean); }
        @Override public void scanFinish() { }
    };

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
    }

    @After
    public void tearDown() {
        ThingActivatorDeviceCoreKit.reset();
        ThingHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void anEzAndABluetoothScanReportTheirDevicesAndTheFoundBleDeviceCanBePaired() throws Exception {
        ScanDeviceBean ble = new ScanDeviceBean();
        ble.setId("ble-s1");
        ble.setUuid("ble-s1");
        ble.setDeviceType(1); // BLE + Wi-Fi
        ThingActivatorDeviceCoreKit.nearbyDevices.add(ble);
        String[] token = new String[1];
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(home.getHomeId(), new com.calverex.smart.sdk.api.IThingActivatorGetToken() {
            @Override public void onSuccess(String t) { token[0] = t; }
            @Override public void onFailure(String code, String msg) { }
        });
        ThingActivatorScanBuilder builder = new ThingActivatorScanBuilder();
        builder.context = RuntimeEnvironment.getApplication();
        builder.scanTypeList = Arrays.asList(ThingActivatorScanType.EZ, ThingActivatorScanType.BLUETOOTH);
        builder.blueToothScanTypeList = Arrays.asList(ScanType.SINGLE);
        builder.token = token[0];
        builder.ssid = "home-wifi";
        builder.pwd = "pw";
        ThingActivatorScanKey key = ThingActivatorScanDeviceManager.startScan(builder, callback);
        assertNotNull(key);

        // the EZ handler pairs the device holding the token and reports it as found
        assertEquals(ThingActivatorScanType.EZ, found.get(0).getScanDeviceTypeList().get(0));
        // the BLE device is reported once its product lookup (off the main thread) is done
        ThingActivatorScanDeviceBean bleFound = null;
        for (int i = 0; i < 250 && bleFound == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (ThingActivatorScanDeviceBean b : found) if ("ble-s1".equals(b.getUniqueId())) bleFound = b;
        }
        assertNotNull(bleFound);
        assertEquals(ThingDeviceActiveModeEnum.BLE_WIFI, bleFound.getSupprotActivatorTypeList().get(0));
        ThingActivatorScanDeviceManager.stopScan(key);

        // what the scan cached is what the pairing of that device takes
        List<DeviceBean> paired = new CopyOnWriteArrayList<>();
        ActiveManager manager = new ActiveManager();
        manager.startActive(new com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder()
                .setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI).setSsid("home-wifi").setPassword("pw")
                .setRelationId(home.getHomeId()).setThingActivatorScanDeviceBean(bleFound)
                .setListener(new com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener() {
                    @Override public void onFind(String id) { }
                    @Override public void onBind(String devId) { }
                    @Override public void onActiveSuccess(DeviceBean deviceBean) { paired.add(deviceBean); }
                    @Override public void onActiveError(com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean errorBean) { }
                    @Override public void onActiveLimited(com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean limitBean) { }
                }));
        assertEquals("ble-s1", paired.get(0).getUuid());
    }

    @Test
    public void aDeviceSeenAgainIsARepeatAndSeenByAnotherScanTypeIsAnUpdate() {
        ScanDevicePresenter presenter = new ScanDevicePresenter(new ThingActivatorScanKey(new ThingActivatorScanBuilder(), callback), callback);
        DeviceBean device = new DeviceBean();
        device.setDevId("d-rep");
        device.setUuid("u-rep");
        presenter.onDeviceFound(device);
        presenter.onDeviceFound(device);
        assertEquals(1, found.size());
        assertEquals(1, repeated.size());
        presenter.onDeviceActivated(device);
        assertEquals(1, updated.size());
        assertTrue(updated.get(0).getScanDeviceTypeList().containsAll(Arrays.asList(ThingActivatorScanType.EZ, ThingActivatorScanType.FREE_PWD)));
        assertTrue(updated.get(0).getSupprotActivatorTypeList().contains(ThingDeviceActiveModeEnum.FREE_PASS));
    }

    @Test
    public void anEzScanWithoutATokenStartsNothing() {
        ThingActivatorScanBuilder builder = new ThingActivatorScanBuilder();
        builder.scanTypeList = Arrays.asList(ThingActivatorScanType.EZ);
        builder.ssid = "home-wifi";
        ThingActivatorScanKey key = ThingActivatorScanDeviceManager.startScan(builder, callback);
        assertTrue(found.isEmpty());
        assertTrue(failures.isEmpty());
        ThingActivatorScanDeviceManager.stopScan(key);
    }
}
