package com.solvivik.smart.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The package and card checks the SIM camera flows rest on, against the recharge host on loopback. */
@RunWith(RobolectricTestRunner.class)
public class TeleComSdkCallTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Object> answers = new ArrayList<>();
    private ActivityController<ChooseCityActivity> controller;

    @Before
    public void setUp() throws Exception {
        UserCentreTests.signIn();
        server.start();
        System.setProperty("smart.example.redirect", server.url("/").toString());
        controller = Robolectric.buildActivity(ChooseCityActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        System.clearProperty("smart.example.redirect");
        server.shutdown();
        ThingHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void anExpiredPackageAsksToRechargeAndConfirmingOpensTheRechargePage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"need_charge\":1}}"));
        TeleComSdkCall.checkPackageStatus(controller.get(), "8986000000000000001", answers::add);
        assertEquals("/capi/Access/getcard", server.takeRequest().getRequestUrl().encodedPath());
        server.enqueue(new MockResponse().setBody("{\"code\":500}"));
        UserCentreTests.clickInDialog(controller.get().getString(com.solvivik.smart.home.R.string.confirm));
        assertEquals("/capi/Access/getcode", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        for (int i = 0; i < 100 && answers.isEmpty(); i++) Thread.sleep(20);
        assertEquals(4, answers.get(0)); // recharge page type 4 reports back when the host knows no page

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"need_charge\":0}}"));
        TeleComSdkCall.checkPackageStatus(controller.get(), "8986000000000000001", answers::add);
        assertEquals(controller.get().getString(com.solvivik.smart.home.R.string.success), answers.get(1));
    }

    @Test
    public void aCardQueryWithoutAnAnswerOrCodeReportsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody(""));
        TeleComSdkCall.queryCardInfo(null, "8986000000000000002", 2, answers::add);
        server.enqueue(new MockResponse().setBody("{}"));
        TeleComSdkCall.queryCardInfo(null, "8986000000000000002", 2, answers::add);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"card is not ours\"}"));
        TeleComSdkCall.queryCardInfo(null, "8986000000000000002", 2, answers::add);
        assertEquals(1, answers.size());
        assertEquals("card is not ours", answers.get(0));
    }

    @Test
    public void theShopHostDecidesWhetherASimCardMayStream() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"is_valid\":1}}"));
        TelecomManager.fetchCardFromServer("8986000000000000003", answers::add, null);
        assertEquals("/capi/Access/getcard", server.takeRequest().getRequestUrl().encodedPath());
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"is_valid\":0}}"));
        TelecomManager.fetchCardFromServer("8986000000000000003", answers::add, null);
        assertEquals(java.util.Arrays.asList(true, false), answers);
    }

    /** Cards cached in memory survive a lookup before they are saved, and saving keeps the stored ones. */
    @Test
    public void cachedCardsOutliveALookupAndAreSavedWithTheStoredOnes() {
        CardManager.getInstance().addTelecomCard("8986000000000000005");
        CardManager.instance = new CardManager(); // as after a restart
        CardManager.getInstance().cacheHeavenCard("8986000000000000006");
        assertNotNull(CardManager.getInstance().findCard("8986000000000000006"));
        CardManager.instance = new CardManager();
        CardManager.getInstance().cacheHeavenCard("8986000000000000007");
        CardManager.getInstance().saveCards("8986000000000000007");
        CardManager.instance = new CardManager();
        assertNotNull(CardManager.getInstance().findCard("8986000000000000005"));
        assertNotNull(CardManager.getInstance().findCard("8986000000000000007"));
    }
}
