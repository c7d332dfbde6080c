package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A LAN gateway scan reports each wired gateway once, as a gateway (through the presenter's gateway path). */
@RunWith(RobolectricTestRunner.class)
public class GatewayScanTest {
    private final List<ThingActivatorScanDeviceBean> found = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        ThingActivatorDeviceCoreKit.reset();
        ThingHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void aWiredGatewayIsFoundOnceAsALocalGateway() throws Exception {
        UserCentreTests.signIn();
        HgwBean gw = new HgwBean();
        gw.setGwId("gw-1");
        gw.productKey = "pk1";
        ThingActivatorDeviceCoreKit.nearbyGateways.add(gw);
        ThingActivatorDeviceCoreKit.nearbyGateways.add(gw);
        ThingActivatorScanBuilder builder = new ThingActivatorScanBuilder();
        builder.scanTypeList = Arrays.asList(ThingActivatorScanType.LOCAL_GATEWAY);
        ThingActivatorScanKey key = ThingActivatorScanDeviceManager.startScan(builder, new ThingActivatorScanCallback() {
            @Override public void deviceFound(ThingActivatorScanDeviceBean bean) { found.add(bean); }
            @Override public void deviceUpdate(ThingActivatorScanDeviceBean bean) { }
            @Override public void deviceRepeat(ThingActivatorScanDeviceBean bean) { }
            @Override public void scanFailure(ThingActivatorScanFailureBean failureBean) { }
            @Override public void scanFinish() { }
        });
        ThingActivatorScanDeviceManager.stopScan(key);
        assertEquals(1, found.size());
        assertEquals("gw-1", found.get(0).getUniqueId());
        assertTrue(found.get(0).getScanDeviceTypeList().contains(ThingActivatorScanType.LOCAL_GATEWAY));
        assertEquals(ThingDeviceActiveModeEnum.WN, found.get(0).getSupprotActivatorTypeList().get(0));
    }

    @Test
    public void aGatewayWhoseProductConfigIsNullIsStillFound() throws Exception {
        ThingHomeSdk.Request.servedAnswers.put("thing.m.product.config.info", "null");
        try {
            aWiredGatewayIsFoundOnceAsALocalGateway();
        } finally {
            ThingHomeSdk.Request.servedAnswers.remove("thing.m.product.config.info");
        }
    }
}
