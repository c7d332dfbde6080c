package com.milavex.sdk;

import static org.junit.Assert.*;

import android.app.Application;

import com.milavex.sdk.base.models.rtb.BidRequest;
import com.milavex.sdk.base.models.rtb.DataType;
import com.milavex.sdk.base.models.rtb.ExtField;
import com.milavex.sdk.base.models.rtb.Imp;
import com.milavex.sdk.base.models.rtb.IntList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MilavexRulesTest {
    @Test
    public void protoMessagesRoundTripWithMapsPackedListsAndUnknownFields() throws Exception {
        Imp imp = new Imp.Builder().setId("i1").setTagid("slot").setWidth(300).setExt(Collections.singletonMap("k", "v")).build();
        BidRequest request = new BidRequest.Builder().setId("r1").setImp(Collections.singletonList(imp)).setSHashList(Arrays.asList("a", "b")).build();
        BidRequest decoded = BidRequest.ADAPTER.decode(request.encode());
        assertEquals(request, decoded);
        assertEquals("v", decoded.imp.get(0).ext.get("k"));
        ExtField list = new ExtField.Builder().setDataType(DataType.TYPE_INT_LIST).setIntList(new IntList.Builder().setValues(Arrays.asList(1L, 2L, 300L)).build()).build();
        assertEquals(Arrays.asList(1L, 2L, 300L), ExtField.ADAPTER.decode(list.encode()).int_list.values);
        byte[] withUnknown = Arrays.copyOf(imp.encode(), imp.encode().length + 2);
        withUnknown[withUnknown.length - 2] = (byte) (15 << 3);
        withUnknown[withUnknown.length - 1] = 7;
        Imp kept = Imp.ADAPTER.decode(withUnknown);
        assertEquals(2, kept.unknownFields().size());
        assertArrayEquals(withUnknown, kept.encode());
    }

    @Test
    public void anExtFieldThatCarriesOnlyItsTypeDecodesAndEncodesAsSent() throws Exception {
        byte[] typeOnly = {8, 1};
        ExtField decoded = ExtField.ADAPTER.decode(typeOnly);
        assertEquals(DataType.TYPE_INT, decoded.data_type);
        assertArrayEquals(typeOnly, decoded.encode());
    }

    @Test
    public void retryPolicyCountsRetriesAndKeepsTheTimeout() throws Exception {
        DefaultRetryPolicy policy = new DefaultRetryPolicy(5000, 1, 1f);
        policy.onFailure(new RequestError("first"));
        assertEquals(1, policy.getRetryCount());
        assertEquals(10000, policy.getTimeout());
        try {
            policy.onFailure(new RequestError("second"));
            fail();
        } catch (RequestError expected) {
            assertEquals("second", expected.getMessage());
        }
    }

    @Test
    public void placeholderHostsGoToTheConfiguredServer() {
        System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:9999");
        assertEquals("http://127.0.0.1:9999/sdk/ad_get?x=1", HostRedirect.redirect("https://api.example/sdk/ad_get?x=1"));
        assertEquals("http://127.0.0.1:9999/api/v1/sdk/ticks", HostRedirect.redirect("https://203.0.113.10:10078/api/v1/sdk/ticks"));
        assertEquals("https://other.org/a", HostRedirect.redirect("https://other.org/a"));
    }

    @Test
    public void adActionsReachOnlyTheListenersOfTheirAd() {
        final List<String> got = new CopyOnWriteArrayList<>();
        AdEventReporter.ActionListener listener = new AdEventReporter.ActionListener() {
            @Override
            public void onAction(String action, Map<String, Object> params) {
                got.add(action + params);
            }
        };
        AdEventReporter.register("ad-1", listener);
        AdEventReporter.reportActionWithParams("ad-1", Collections.<String, Object>singletonMap("isSkip", true), "action.splash.close");
        AdEventReporter.reportAction("ad-2", "action.splash.click");
        AdEventReporter.unregister("ad-1", listener);
        AdEventReporter.reportAction("ad-1", "action.splash.click");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("action.splash.close{isSkip=true}"), got);
    }
}
