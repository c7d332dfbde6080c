package com.calverex.smart.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.homemanager.activity.HomeManagerTest;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The health data centre as bundles reach it: the service from the registry, devices' reports stored on the phone. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataServiceTest {

    private HealthDataService service;
    private HomeBean home;

    @Before
    public void setUp() throws Exception {
        UserCentreTests.signIn();   // phone code 86: data is kept locally
        home = HomeManagerTest.createHome("Home", "Bath");
        TuyaApiManager.getInstance().changeHome(home);
        HealthDataBase.reInit();
        LocalPidManager.getInstance().clear();
        service = MicroContext.findServiceByInterface("com.calverex.smart.health.api.HealthDataService");
    }

    @After
    public void tearDown() {
        HealthDeviceManager.getInstance().stopService();
        HealthDataCenterManager.getInstance().stopService();
        ThingHomeSdk.Request.servedAnswers.clear();
    }

    private DeviceBean device(String devId, String productId, String category, String schema) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName(devId);
        device.setProductId(productId);
        device.setCategory(category);
        device.setSchema(schema);
        ThingHomeSdk.addPairedDevice(home.getHomeId(), device);
        return device;
    }

    private static void report(String devId, String dps) {
        ThingHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
            @Override public void onSuccess() { }
        });
    }

    /** The API's answer: [result, null] or [null, "message code"]. */
    private String[] call(String api, Object postData) throws InterruptedException {
        String[] answer = new String[2];
        CountDownLatch done = new CountDownLatch(1);
        service.requestApi(api, postData == null ? null : JSON.toJSONString(postData), new HealthDataService.HealthCallback() {
            @Override public void onSuccess(String result) { answer[0] = result; done.countDown(); }
            @Override public void onFailure(String errorMsg, int errorCode) { answer[1] = errorMsg + " " + errorCode; done.countDown(); }
        });
        assertTrue(api + " answered", done.await(5, TimeUnit.SECONDS));
        return answer;
    }

    /** Reports are stored on the io thread: asks again until the answer is there (not empty). */
    private String[] callUntilAnswered(String api, Object postData) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            String[] answer = call(api, postData);
            if (answer[0] != null && !answer[0].equals("[]")) return answer;
            Thread.sleep(20);
        }
        throw new AssertionError(api + " never answered");
    }

    private static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }

    private boolean isLocal(String devId) {
        boolean[] local = new boolean[1];
        service.isLocalDataDevice(devId, isLocal -> local[0] = isLocal);
        return local[0];
    }

    @Test
    public void aScaleMeasurementBecomesTheUsersBodyComposition() throws Exception {
        device("scale1", "pScale", "tzc", "[{\"id\":\"1\",\"code\":\"weight\"},{\"id\":\"2\",\"code\":\"body_r\"}]");
        long birthday = 631152000000L;   // 1 Jan 1990
        String userId = JSON.parseObject(call("abcd.health.user.add.product",
                json("devId", "scale1", "name", "Ann", "sex", 0, "height", 165, "birthday", birthday))[0]).getString("userId");
        HealthDeviceManager.getInstance().startService();
        ShadowLooper.idleMainLooper();

        report("scale1", "{\"1\":655,\"2\":500}");   // 65.5 kg, 500 ohm
        JSONObject detail = JSON.parseObject(callUntilAnswered("abcd.health.scale.data.latest.detail", json("userId", userId))[0]);
        assertEquals("scale1", detail.getString("devId"));
        assertEquals("65.5", detail.getString("weight"));
        assertEquals("24.1", detail.getString("bmi"));   // 65.5 / 1.65^2

        // the same reading through the service's own algorithm entry gives the same body fat
        BodyScaleRequest request = new BodyScaleRequest();
        request.setWeight(65.5f);
        request.setImp(500);
        request.setTime(detail.getLongValue("time"));
        request.setSex(0);
        request.setHeight(165);
        request.setBirthday(birthday);
        String[] computed = new String[1];
        service.bodyScaleAlgorithm(request, new HealthDataService.HealthCallback() {
            @Override public void onSuccess(String result) { computed[0] = result; }
            @Override public void onFailure(String errorMsg, int errorCode) { }
        });
        assertNotNull(detail.getString("fat"));
        assertEquals(JSON.parseObject(computed[0]).getString("fat"), detail.getString("fat"));
        assertTrue(isLocal("scale1"));
    }

    @Test
    public void bloodPressureThroughTheDataCentreWaitsForAUser() throws Exception {
        DeviceBean meter = device("bp1", "pBp", "xyj", "[{\"id\":\"1\",\"code\":\"systolic_bp\"},{\"id\":\"2\",\"code\":\"diastolic_bp\"},{\"id\":\"3\",\"code\":\"pulse_rate\"}]");
        HealthDataCenterManager.getInstance().startService(HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_ALL_LOCAL);
        HealthDataCenterManager.getInstance().setBlueServiceListener(Collections.singletonList(meter));

        report("bp1", "{\"1\":128,\"2\":82,\"3\":70}");
        JSONArray unallocated = JSON.parseArray(callUntilAnswered("abcd.health.bpg.data.unallocated.list", json("devId", "bp1"))[0]);
        assertEquals(1, unallocated.size());
        assertEquals(128, unallocated.getJSONObject(0).getIntValue("sys"));

        String id = unallocated.getJSONObject(0).getString("id");
        assertEquals(1, JSON.parseObject(call("abcd.health.bpg.data.allocated", json("userId", "u7", "ids", Collections.singletonList(id)))[0]).getIntValue("count"));
        JSONObject latest = JSON.parseObject(call("abcd.health.bpg.data.latest", json("userId", "u7"))[0]);
        assertEquals(82, latest.getIntValue("dia"));
        assertEquals("[]", call("abcd.health.bpg.data.unallocated.list", json("devId", "bp1"))[0]);
    }

    @Test
    public void deletingAUserDeletesTheirJumpRopeChallenges() throws Exception {
        String userId = JSON.parseObject(call("abcd.health.user.add.product", json("devId", "rope78", "name", "Bo"))[0]).getString("userId");
        call("abcd.health.rope.jump.challenge.report", json("userId", userId, "devId", "rope78", "mode", 1, "count", 120));
        assertEquals(1, JSON.parseArray(call("abcd.health.rope.jump.honor.data.query", json("userId", userId))[0]).size());

        assertEquals(1, JSON.parseObject(call("abcd.health.user.delete", json("userId", userId))[0]).getIntValue("count"));
        assertEquals("[]", call("abcd.health.rope.jump.honor.data.query", json("userId", userId))[0]);
    }

    @Test
    public void errorsAndDevicesKeptInTheCloud() throws Exception {
        // a name shorter than its 4-letter prefix fails with -1; a user without data has no detail
        assertTrue(call("abc", null)[1].endsWith(" -1"));
        assertEquals("no data -1", call("abcd.health.scale.data.latest.detail", json("userId", "nobody"))[1]);
        assertEquals("userId is required -1", call("abcd.health.scale.data.latest.detail", json())[1]);

        // the cloud keeps one product's data itself; a lamp is no health device
        ThingHomeSdk.Request.servedAnswers.put("thing.m.health.local.pid.blacklist", "[\"pCloud\"]");
        device("scale2", "pCloud", "tzc", null);
        device("lamp1", "pLamp", "dj", null);
        HealthDeviceManager.getInstance().startService();
        ShadowLooper.idleMainLooper();
        assertFalse(isLocal("scale2"));
        assertFalse(isLocal("lamp1"));

        // its reports are not stored: nothing listens to it
        report("scale2", "{\"weight\":700}");
        Thread.sleep(200);
        assertEquals("[]", call("abcd.health.scale.data.unallocated", json("devId", "scale2"))[0]);
    }

    @Test
    public void bulkDataKeepsTheDataPointsTheProductsConfigNames() throws Exception {
        ThingHomeSdk.Request.servedAnswers.put("thing.m.health.local.config.get", "{\"category\":\"xyy\",\"dpCodes\":[\"spo2\"]}");
        device("oxi1", "pOxi", "xyy", "[{\"id\":\"1\",\"code\":\"spo2\"},{\"id\":\"2\",\"code\":\"battery\"}]");
        HealthDeviceManager.getInstance().startService();   // registers the oximeter and fetches its config
        ShadowLooper.idleMainLooper();
        com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps record = new com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps();
        record.setDps("{\"1\":97,\"2\":80}");
        record.setTimeStamp(1_700_000_000_000L);
        com.calverex.smart.android.ble.ThingBleManager.channelRecords.put("oxi1", Collections.singletonList(record));

        service.postDataChannel("pOxi", "oxi1");
        JSONArray rows = JSON.parseArray(callUntilAnswered("abcd.health.common.detail.list", json("devId", "oxi1"))[0]);
        assertEquals(1, rows.size());
        assertEquals("{\"spo2\":97}", rows.getJSONObject(0).getJSONObject("dps").toJSONString());
        assertEquals(1_700_000_000_000L, rows.getJSONObject(0).getLongValue("time"));

        // a device whose records cannot be read stores nothing
        device("oxi2", "pOxi", "xyy", null);
        service.postDataChannel("pOxi", "oxi2");
        assertEquals("[]", call("abcd.health.common.detail.list", json("devId", "oxi2"))[0]);
        com.calverex.smart.android.ble.ThingBleManager.channelRecords.clear();
    }
}
