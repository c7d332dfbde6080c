package com.solvivik.smart.telecom.tianji;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.telecom.TeleComSdkCall;
import com.solvivik.smart.utils.LgUtil;

import java.util.Arrays;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Queries of heaven (Tianji) SIM cards on the card platform (tianji.example), asked like the
 * telecom card hosts: a signed GET, answered {"code":200,"data":{card_status, total_flow_size,
 * total_used_flow_size}}. Any other answer, or none, fails, and callers fall back to the telecom
 * card path.
 */
public class HeavenSecretSdkCall {

    /** Flow of the card fitted in the device with this uuid; success means it is a heaven card. */
    public static void queryFlowByUuid(String iccid, String uuid, HeavebSecretListener listener) {
        query("/capi/flow/device", iccid, uuid, listener);
    }

    /** Flow of the heaven card with this number. */
    public static void queryFlowByCard(String iccid, HeavebSecretListener listener) {
        query("/capi/flow/card", iccid, null, listener);
    }

    private static void query(String path, String iccid, String uuid, HeavebSecretListener listener) {
        JSONObject answer, data;
        try {
            String userId = ThingHomeSdk.getUserInstance().getUser().getUid();
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            String randomStr = TeleComSdkCall.randomString(new Random().nextInt(20) + 1);
            URIBuilder builder = new URIBuilder().setScheme("https").setHost("tianji.example").setPath(path)
                    .addParameter("appid", "YOUR_APP_ID").addParameter("appkey", "YOUR_APP_KEY")
                    .addParameter("user_id", userId).addParameter("iccid", iccid);
            if (uuid != null) {
                builder.addParameter("uuid", uuid);
            }
            builder.addParameter("timeStamp", timeStamp).addParameter("randomStr", randomStr).addParameter("signature",
                    TeleComSdkCall.computeSignature(Arrays.asList("YOUR_APP_ID", userId, iccid, timeStamp, randomStr, "YOUR_SIGN_SALT")));
            HttpGet get = new HttpGet(TeleComSdkCall.redirect(builder.build()));
            LogUtils.i(get.getURI().getPath());
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpResponse response = client.execute(get);
                answer = JSON.parseObject(EntityUtils.toString(response.getEntity(), "utf-8"));
            } finally {
                client.getConnectionManager().shutdown();
            }
            data = answer == null || !"200".equals(answer.getString("code")) ? null : answer.getJSONObject("data");
        } catch (Exception e) {
            LgUtil.logWarn("HeavenSecretSdkCall " + path + " iccid=" + iccid + ": " + e);
            if (listener != null) listener.onFail("error", e.getMessage());
            return;
        }
        if (listener == null) {
            return;
        }
        if (data == null) {
            listener.onFail(answer == null ? "no_answer" : answer.getString("code"), answer == null ? null : answer.getString("msg"));
            return;
        }
        HeavenSecretBean bean = new HeavenSecretBean();
        bean.setCard_status(data.getString("card_status"));
        bean.setTotal_flow_size(data.getString("total_flow_size"));
        bean.setTotal_used_flow_size(data.getString("total_used_flow_size"));
        listener.onSuccess(bean);
    }
}
