package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.active.chains.AbsInterceptor;
import com.calverex.smart.activator.core.kit.active.chains.IRequest;
import com.calverex.smart.activator.core.kit.active.chains.Request;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Device pairing: the QR scan's https branch opens a pairing session, and ActiveManager runs the mode's use case. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeBean home;
    private final List<DeviceBean> paired = new ArrayList<>();
    private final List<ThingDeviceActiveErrorBean> errors = new ArrayList<>();
    private final List<ThingDeviceActiveLimitBean> limited = new ArrayList<>();
    private final List<String> found = new ArrayList<>();

    private final IThingDeviceActiveListener listener = new IThingDeviceActiveListener() {
        @Override public void onFind(String id) { found.add(id); }
        @Override public void onBind(String devId) { }
        @Override public void onActiveSuccess(DeviceBean deviceBean) { paired.add(deviceBean); }
        @Override public void onActiveError(ThingDeviceActiveErrorBean errorBean) { errors.add(errorBean); }
        @Override public void onActiveLimited(ThingDeviceActiveLimitBean limitBean) { limited.add(limitBean); }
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

    private ThingDeviceActiveBuilder builder(ThingDeviceActiveModeEnum mode) {
        return new ThingDeviceActiveBuilder().setContext(app).setActiveModel(mode).setListener(listener).setRelationId(home.getHomeId());
    }

    @Test
    public void anHttpsQrCodeOpensAPairingSessionThatBindsTheDeviceIntoTheHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTests.idle();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        main.binding.ivAddScan.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        while (!ScanUtil.ACTION_SCAN.equals(request.intent.getAction())) request = shadowOf(main).getNextStartedActivityForResult();
        ThingDeviceActivatorManager.INSTANCE.activeManager = null;
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(ScanUtil.RESULT, new HmsScan("https://smart.example/qr?uuid=qr123", HmsScan.QRCODE_SCAN_TYPE)));
        HomeTests.idle();

        IThingActiveManager session = ThingDeviceActivatorManager.INSTANCE.activeManager;
        assertTrue(session instanceof ActiveManager);
        session.startActive(builder(ThingDeviceActiveModeEnum.QR).setUuid("qr123"));
        assertEquals("qr123", found.get(0));
        assertEquals("qr123", paired.get(0).getUuid());
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId()).contains(paired.get(0)));
    }

    @Test
    public void aBleWifiPairingTakesTheScannedDeviceFetchesATokenAndReportsAnAlreadyBoundDeviceAsLimited() {
        ScanDeviceBean scanned = new ScanDeviceBean();
        scanned.setUuid("ble-u1");
        scanned.setMac("AA:BB:CC:00:11:22");
        ThingActivatorScanDeviceBean bean = new ThingActivatorScanDeviceBean("ble-u1");
        ScanRealDeviceDataDisposeOperator.INSTANCE.cacheDevice("ble-u1", new ThingDiscoverDeviceData(scanned));

        IThingActiveManager manager = ThingActivatorImpl.INSTANCE.newThingActiveManager();
        manager.startActive(builder(ThingDeviceActiveModeEnum.BLE_WIFI).setSsid("home-wifi").setPassword("pw").setThingActivatorScanDeviceBean(bean));
        assertEquals("ble-u1", paired.get(0).getUuid());
        assertNotNull(ThingHomeSdk.getDataInstance().getDeviceBean(paired.get(0).getDevId()));

        // the same device again: the SDK refuses it, and the use case reports it as limited, not as an error
        manager.startActive(builder(ThingDeviceActiveModeEnum.BLE_WIFI).setSsid("home-wifi").setThingActivatorScanDeviceBean(bean));
        assertEquals("DEVICE_ALREADY_BIND", limited.get(0).errorCode);
        assertEquals(ThingDeviceActiveModeEnum.BLE_WIFI, limited.get(0).mode);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void missingInputIsAnInvalidParameterAndAnUnknownDeviceIsNotPaired() {
        IThingActiveManager manager = ThingActivatorImpl.INSTANCE.newThingActiveManager();
        manager.startActive(builder(ThingDeviceActiveModeEnum.EZ).setToken("t1"));
        assertEquals("1001", errors.get(0).errCode);
        assertEquals(ThingDeviceActiveModeEnum.EZ, errors.get(0).mode);

        // a scan bean the scan never cached: the use case reports an invalid parameter
        manager.startActive(builder(ThingDeviceActiveModeEnum.BLE_WIFI).setSsid("w").setThingActivatorScanDeviceBean(new ThingActivatorScanDeviceBean("nobody")));
        assertEquals(2, errors.size());
        assertEquals("1001", errors.get(1).errCode);
        assertEquals(ThingDeviceActiveModeEnum.BLE_WIFI, errors.get(1).mode);
        assertTrue(paired.isEmpty());
    }

    @Test
    public void anInterruptedBeaconStepDoesNotStartTheNextStep() {
        List<String> next = new ArrayList<>();
        BeaconDeviceActiveUseCase beacon = new BeaconDeviceActiveUseCase();
        beacon.setNext(new AbsInterceptor() {
            @Override public void execute(IRequest request) { next.add("execute"); }
            @Override public void interrupt() { next.add("interrupt"); }
        });
        ThingDeviceActiveBuilder b = builder(ThingDeviceActiveModeEnum.BEACON).setListener((IThingMeshDeviceActiveListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IThingMeshDeviceActiveListener.class}, (p, m, a) -> null));
        b.meshSearchBeans = new ArrayList<>();
        beacon.execute(new Request(b));
        beacon.interrupt();
        assertEquals(Arrays.asList("interrupt"), next);
    }

    @Test
    public void anEzPairingWithATokenBindsTheTokensDeviceOnce() {
        String[] token = new String[1];
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(home.getHomeId(), new com.calverex.smart.sdk.api.IThingActivatorGetToken() {
            @Override public void onSuccess(String t) { token[0] = t; }
            @Override public void onFailure(String code, String msg) { }
        });
        IThingActiveManager manager = ThingActivatorImpl.INSTANCE.newThingActiveManager();
        manager.startActive(builder(ThingDeviceActiveModeEnum.EZ).setSsid("home-wifi").setPassword("pw").setToken(token[0]));
        assertEquals(1, paired.size());
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId()).contains(paired.get(0)));
        manager.stopActive();
        assertTrue(ThingActivatorDeviceCoreKit.stopped.contains("all"));
    }
}
