/*
 * Signs and sends requests to a card-recharge web service, then turns the replies into UI actions
 * and callbacks. Each request method builds an HTTPS GET from app credentials, the signed-in
 * user's id, the ICCID, a timestamp in seconds and a random string. It signs the selected values
 * with computeSignature, which sorts them, takes a SHA-1 hex digest and passes that to
 * MD5Utils.md5. It can reroute the host through redirect, then blocks until the body is read.
 * queryCardInfo stores a recognized card through CardManager, openRechargePage opens the returned
 * login URL in the web view, and checkPackageStatus asks for confirmation, then runs
 * openRechargePage on a new thread with type 4. buildSignature is a separate HMAC-SHA1 signer.
 */
package com.solvivik.smart.telecom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.TYWebViewActivity;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class TeleComSdkCall {

    public final static String CONFIG_KEY_ONE = "YOUR_CONFIG_KEY_ONE";
    public final static String CONFIG_KEY_TWO = "YOUR_CONFIG_KEY_TWO";

    /**
     * Builds the text to sign as name:value lines, each ending in a newline: the application id,
     * then the timestamp, then each header sorted by key with null values written as empty, then
     * the body bytes plus a newline when the body is non-empty. Returns the Base64 of that text's
     * HMAC-SHA1 under accessKey. Example: accessId "id", timestamp 5 and headers {b=2, a=1} with
     * no body give "application:id\ntimestamp:5\na:1\nb:2\n".
     */
    public static String buildSignature(Map<String,String> headers, long timestamp, String accessId, String accessKey,
                                         byte[] content) throws Exception {
        StringBuffer signStr = new StringBuffer();
        signStr.append("application").append(":").append(accessId).append("\n");
        signStr.append("timestamp").append(":").append(timestamp).append("\n");
        if (null != headers) {
            // TreeSet sorts header names in natural String order, so the signed text does not
            // depend on the map's iteration order.
            Set<String> keys = new TreeSet<String>(headers.keySet());
            for (String key : keys) {
                String value = headers.get(key);
                signStr.append(key).append(":").append(value == null ? "" : value).append("\n");
            }
        }
        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
        outStr.write(signStr.toString().getBytes("utf-8"));
        if (null != content && content.length > 0) {
            outStr.write(content);
            outStr.write("\n".getBytes("utf-8"));
        }
        String stringToSend = outStr.toString();
        System.out.println("Sign string: " + stringToSend);
        SecretKeySpec signingKey = new SecretKeySpec(accessKey.getBytes("utf-8"), "HmacSha1");
        Mac mac = Mac.getInstance(signingKey.getAlgorithm());
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(stringToSend.getBytes("utf-8"));
        String signature = new String(Base64.encodeBase64(rawHmac));
        return signature;
    }

    /**
     * 字节转16进制
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking maps a signed byte into 0..255, so -1 becomes 255 and prints as "ff" rather
            // than with a long sign-extended prefix.
            int value = b & 0xFF;
            String hex = Integer.toHexString(value);
            // Pads values below 16 to two digits: 10 gives "a", written as "0a", so each byte
            // yields exactly two lowercase hex digits.
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Queries the card by ICCID and stores it as a telecom card on success.
     */
    public static void queryCardInfo(Activity activity, String ICCID, int type, OnSuccessListener<Object> listener) throws Exception {
        HttpClient client = new DefaultHttpClient();
        URIBuilder uriBuilder = new URIBuilder();
        uriBuilder.setScheme("https");
        uriBuilder.setHost("recharge.example");
        uriBuilder.setPath("/capi/Access/getcard");
        uriBuilder.addParameter("appid", "YOUR_APP_ID");
        uriBuilder.addParameter("appkey", "YOUR_APP_KEY");
        uriBuilder.addParameter("user_id", ThingHomeSdk.getUserInstance().getUser().getUid());
        uriBuilder.addParameter("iccid", ICCID);
        // Unix time in whole seconds.
        String timStr = String.valueOf(System.currentTimeMillis() / 1000);
        uriBuilder.addParameter("timeStamp", timStr);
        // nextInt(20) + 1 gives a length from 1 to 20 characters.
        String randomStr = randomString(new Random().nextInt(20) + 1);
        String SALT = "YOUR_SIGN_SALT";
        uriBuilder.addParameter("randomStr", randomStr);
        List<String> strings = new ArrayList<>();
        List<NameValuePair> nameValuePairList = uriBuilder.getQueryParams();
        // Collects the values, not the names, of the five signed parameters. appkey is sent but
        // left out of the signature, and the salt is added as a sixth value that is never sent.
        for (int i = 0; i < nameValuePairList.size(); i++) {
            if ("appid".equals(nameValuePairList.get(i).getName()) ||
                    "user_id".equals(nameValuePairList.get(i).getName()) ||
                    "iccid".equals(nameValuePairList.get(i).getName()) ||
                    "timeStamp".equals(nameValuePairList.get(i).getName()) ||
                    "randomStr".equals(nameValuePairList.get(i).getName())) {
                strings.add(nameValuePairList.get(i).getValue());
            }
        }
        strings.add(SALT);
        // Values are sorted before hashing, so their order here does not matter. The signature
        // parameter is added afterwards, so it is not part of its own input.
        String sign = computeSignature(strings);
        uriBuilder.addParameter("signature", sign);
        HttpGet httpGet = new HttpGet(redirect(uriBuilder.build()));
        LogUtils.i(httpGet.getMethod() + " " + httpGet.getURI().getPath());
        String scode;
        // The client is shut down even when execute or the body read throws; that exception then
        // leaves the method, since there is no catch.
        try {
            HttpResponse response = client.execute(httpGet);
            scode = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            client.getConnectionManager().shutdown();
        }
        LogUtils.i(scode);
        JSONObject object = JSON.parseObject(scode);
        // Anything other than code 200 is a failure here, including a reply that parses to null or
        // has no code. On this path the loading indicator is hidden.
        if (object == null || object.getInteger("code") == null || object.getInteger("code") != 200) {
            LoadingUtil.hideLoading();
            // Code 0 with a non-empty msg sends the server's message to the listener and skips the
            // per-type handling.
            if (object != null && Integer.valueOf(0).equals(object.getInteger("code")) && !TextUtils.isEmpty(object.getString("msg"))) {
                if (listener != null) {
                    listener.onSuccess(object.getString("msg"));
                }
            } else {
                // Types 1 and 4 show the card_not_operator toast, and type 4 also calls the
                // listener with a fixed text. Type 3 only calls the listener with another fixed
                // text. Other types get no feedback.
                if (type == 1 || type == 4) {
                    ToastUtil.showInfoToast(activity.getString(R.string.card_not_operator));
                    if (type == 4 && listener != null) {
                        listener.onSuccess("非天机和电信卡重播");
                    }
                } else if (type == 3 && listener != null) {
                    listener.onSuccess("非天机和电信卡");
                }
            }
            return;
        }
        JSONObject data = object.getJSONObject("data");
        // A 200 reply registers the ICCID as a telecom card, which reloads and rewrites the home's
        // stored list, before the listener gets data.msg.
        CardManager.getInstance().addTelecomCard(ICCID);
        if (listener != null) {
            listener.onSuccess(data.get("msg"));
        }
    }

    /**
     * Placeholder hosts (*.example) are reached through the "smart.example.redirect" server (for
     * example "http://127.0.0.1:8080") when that system property is set.
     */
    public static java.net.URI redirect(java.net.URI uri) {
        String target = System.getProperty("smart.example.redirect");
        // Returns the URI unchanged when the property is unset, the URI has no host, or the host
        // does not end with ".example".
        if (target == null || uri.getHost() == null || !uri.getHost().endsWith(".example")) {
            return uri;
        }
        java.net.URI to = java.net.URI.create(target);
        // Only the target's scheme and authority are used, so a target with its own path
        // contributes just its host and port. The request keeps its raw path and query, still
        // percent-encoded.
        return java.net.URI.create(to.getScheme() + "://" + to.getRawAuthority() + uri.getRawPath()
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
    }

    public static String randomString(int length) {
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder();
        // The alphabet has 36 characters, lowercase letters and digits; a length of 0 returns an
        // empty string.
        char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        for (int i = 0; i < length; i++) {
            sb.append(chars[rnd.nextInt(chars.length)]);
        }
        return sb.toString();
    }

    /**
     * Requests the recharge page for the ICCID and opens it in the web view.
     */
    public static void openRechargePage(String ICCID, Context mContext, int type, RechargeListener rechargeListener, OnSuccessListener<Object> listener) throws Exception {
        HttpClient client = new DefaultHttpClient();
        URIBuilder uriBuilder = new URIBuilder();
        uriBuilder.setScheme("https");
        uriBuilder.setHost("recharge.example");
        uriBuilder.setPath("/capi/Access/getcode");
        uriBuilder.addParameter("appid", "YOUR_APP_ID");
        uriBuilder.addParameter("appkey", "YOUR_APP_KEY");
        uriBuilder.addParameter("user_id", ThingHomeSdk.getUserInstance().getUser().getUid());
        uriBuilder.addParameter("iccid", ICCID);
        String timStr = String.valueOf(System.currentTimeMillis() / 1000);
        uriBuilder.addParameter("timeStamp", timStr);
        String randomStr = randomString(new Random().nextInt(20) + 1);
        String SALT = "YOUR_SIGN_SALT";
        uriBuilder.addParameter("randomStr", randomStr);
        List<String> strings = new ArrayList<>();
        List<NameValuePair> nameValuePairList = uriBuilder.getQueryParams();
        for (int i = 0; i < nameValuePairList.size(); i++) {
            if ("appid".equals(nameValuePairList.get(i).getName()) ||
                    "user_id".equals(nameValuePairList.get(i).getName()) ||
                    "iccid".equals(nameValuePairList.get(i).getName()) ||
                    "timeStamp".equals(nameValuePairList.get(i).getName()) ||
                    "randomStr".equals(nameValuePairList.get(i).getName())) {
                strings.add(nameValuePairList.get(i).getValue());
            }
        }
        strings.add(SALT);
        // Signed exactly as in queryCardInfo; only the path differs.
        String sign = computeSignature(strings);
        uriBuilder.addParameter("signature", sign);
        HttpGet httpGet = new HttpGet(redirect(uriBuilder.build()));
        LogUtils.i(httpGet.getMethod() + " " + httpGet.getURI().getPath());
        // Unlike the other two requests, failures in this block, from network errors to a body
        // that is not a JSON object, are caught below and reported rather than thrown.
        try {
            HttpResponse response = client.execute(httpGet);
            String scode = EntityUtils.toString(response.getEntity(), "utf-8");
            LogUtils.i("httpGetExample: " + scode);
            JSONObject object = JSON.parseObject(scode);
            // On 200, type 2 with a recharge listener only reports the card_exit text and returns;
            // every other case opens the returned page.
            if (object.getInteger("code") != null && object.getInteger("code") == 200) {
                if (rechargeListener != null && type == 2) {
                    rechargeListener.onRechargeResult(mContext.getString(R.string.card_exit));
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                // The page address comes from data.loginurl and goes to TYWebViewActivity as the
                // Uri extra, with the toolbar turned off.
                String url = data.getString("loginurl");
                mContext.startActivity(new Intent(mContext, TYWebViewActivity.class)
                        .putExtra("Uri", url)
                        .putExtra("Toolbar", false));
            } else {
                // Non-200 replies: type 1 shows a no_related_information_found toast, and type 4
                // hands the Integer 4 to the listener. Types 2 and 3 report card_not_exit to the
                // recharge listener when one is given; every other case shows it as a toast.
                if (type == 1) {
                    ToastUtil.showInfoToast(mContext.getString(R.string.no_related_information_found));
                } else if (type == 4) {
                    if (listener != null) {
                        listener.onSuccess(type);
                    }
                } else {
                    if (rechargeListener != null && (type == 2 || type == 3)) {
                        rechargeListener.onRechargeResult(mContext.getString(R.string.card_not_exit));
                    } else {
                        ToastUtil.showInfoToast(mContext.getString(R.string.card_not_exit));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A type 4 caller with a listener gets the exception message through it; every other
            // caller sees the message as a toast.
            if (type == 4 && listener != null) {
                listener.onSuccess(e.getMessage());
            } else {
                ToastUtil.showInfoToast(e.getMessage());
            }
        } finally {
            // Runs after success and failure alike, releasing the client's connections.
            client.getConnectionManager().shutdown();
        }
    }


    /**
     * Integer.compare returns exactly -1, 0 or 1, and sortStrings relies on that by testing for 1.
     */
    public static int compareInts(int left, int right) {
        return Integer.compare(left, right);
    }

    /**
     * Compares char values position by position and skips positions where both values exceed
     * 10000. When one string is a prefix of the other, the shorter comes first. Example: "ab" vs
     * "ac" compares 98 with 99 and returns -1. First chars 20013 and 25991 followed by 'a' and 'b'
     * also return -1, because the second position decides.
     */
    public static int compareStrings(String a, String b) {
        int[] codePointsA = toCodePoints(a);
        int[] codePointsB = toCodePoints(b);

        int lengthA = codePointsA.length;
        int lengthB = codePointsB.length;
        int minLength = Math.min(lengthA, lengthB);

        for (int i = 0; i < minLength; i++) {
            if (codePointsA[i] > 10000 && codePointsB[i] > 10000) {
                // two characters above 10000 do not decide the order
                continue;
            }
            int result = compareInts(codePointsA[i], codePointsB[i]);

            if (result != 0) {
                return result;
            }
        }

        // When every compared position is equal or skipped, the lengths decide: "ab" sorts before
        // "abc", and equal lengths give 0.
        return compareInts(lengthA, lengthB);
    }

    /**
     * Copies each UTF-16 char value of s, one entry per char, so a character outside the Basic
     * Multilingual Plane fills two entries with its surrogate values.
     */
    public static int[] toCodePoints(String s) {
        int[] codePoints = new int[s.length()];

        for (int i = 0; i < s.length(); i++) {
            codePoints[i] = s.charAt(i);
        }

        return codePoints;
    }

    /**
     * Exchange sort on a copy of the input. For each i, any later element that compareStrings puts
     * before arr[i] is swapped into place, using n*(n-1)/2 comparisons. Example: [b, a, c] swaps b
     * and a at i=0 and gives [a, b, c]. The caller's list is not changed, and the result is a
     * fixed-size list backed by the sorted array.
     */
    public static List<String> sortStrings(List<String> strings) {
        String[] arr = strings.toArray(new String[0]);

        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                int result = compareStrings(arr[i], arr[j]);
                if (result == 1) {
                    String temp = arr[i];
                    arr[i] = arr[j];
                    arr[j] = temp;
                }
            }
        }

        return Arrays.asList(arr);
    }


    /**
     * Hashes the text's bytes in the platform default charset with SHA-1 and writes the 20-byte
     * digest as 40 hex characters. It returns MD5Utils.md5 of that hex string, or null if SHA-1 is
     * unavailable.
     */
    public static String digestSha1Md5(String text) {
        byte[] bt = text.getBytes();
        String strhash = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(bt);
            strhash = bytesToHex(md.digest());
        } catch (NoSuchAlgorithmException nsae) {
            return null;
        }
        return MD5Utils.md5(strhash);
    }

    /**
     * Joins the sorted values with no separator, then digests and lowercases the result. Example:
     * values x and b are joined as "bx". Since only values are signed, parameter names have no
     * effect.
     */
    public static String computeSignature(List<String> strings) {
        StringBuilder builder = new StringBuilder();
        List<String> sortedStrings = sortStrings(strings);
        for (String str : sortedStrings) {
            builder.append(str);
        }
        return digestSha1Md5(builder.toString()).toLowerCase();
    }

    /**
     * Checks whether the card's package needs recharging and offers the recharge page if so.
     */
    public static void checkPackageStatus(Activity activity, String ICCID, OnSuccessListener<Object> listener) throws Exception {
        HttpClient client = new DefaultHttpClient();
        URIBuilder uriBuilder = new URIBuilder();
        uriBuilder.setScheme("https");
        uriBuilder.setHost("recharge.example");
        uriBuilder.setPath("/capi/Access/getcard");
        uriBuilder.addParameter("appid", "YOUR_APP_ID");
        uriBuilder.addParameter("appkey", "YOUR_APP_KEY");
        uriBuilder.addParameter("user_id", ThingHomeSdk.getUserInstance().getUser().getUid());
        uriBuilder.addParameter("iccid", ICCID);
        String timStr = String.valueOf(System.currentTimeMillis() / 1000);
        uriBuilder.addParameter("timeStamp", timStr);
        String randomStr = randomString(new Random().nextInt(20) + 1);
        String SALT = "YOUR_SIGN_SALT";
        uriBuilder.addParameter("randomStr", randomStr);
        List<String> strings = new ArrayList<>();
        List<NameValuePair> nameValuePairList = uriBuilder.getQueryParams();
        for (int i = 0; i < nameValuePairList.size(); i++) {
            if ("appid".equals(nameValuePairList.get(i).getName()) ||
                    "user_id".equals(nameValuePairList.get(i).getName()) ||
                    "iccid".equals(nameValuePairList.get(i).getName()) ||
                    "timeStamp".equals(nameValuePairList.get(i).getName()) ||
                    "randomStr".equals(nameValuePairList.get(i).getName())) {
                strings.add(nameValuePairList.get(i).getValue());
            }
        }
        strings.add(SALT);
        // Same signed getcard request as queryCardInfo, but the reply is checked for need_charge
        // and the card is not stored.
        String sign = computeSignature(strings);
        uriBuilder.addParameter("signature", sign);
        HttpGet httpGet = new HttpGet(redirect(uriBuilder.build()));
        LogUtils.i(httpGet.getMethod() + " " + httpGet.getURI().getPath());
        String scode;
        // Network and read errors reach the caller after the client is shut down.
        try {
            HttpResponse response = client.execute(httpGet);
            scode = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            client.getConnectionManager().shutdown();
        }
        LogUtils.i(scode);

        JSONObject object = JSON.parseObject(scode);

        if (object.getInteger("code") != null && object.getInteger("code") == 200) {
            JSONObject jsonObject = object.getJSONObject("data");
            // A missing need_charge counts as needing a charge: {} and {"need_charge":1} open the
            // dialog, and only {"need_charge":0} reports success.
            if (!jsonObject.containsKey("need_charge") || jsonObject.getInteger("need_charge") != 0) {
                // activity is cast to AppCompatActivity for the dialog, so it must be one.
                DialogUtil.showSimpleConfirmDialog((AppCompatActivity) activity, activity.getString(R.string.package_service), activity.getString(R.string.package_expired), new DialogOnListener() {
                    @Override
                    public void onCancel() {
                        // Both dialog buttons hide the loading indicator before reporting.
                        LoadingUtil.hideLoading();
                        if (listener != null) {
                            listener.onSuccess("取消充值");
                        }
                    }

                    @Override
                    public void onConfirm() {
                        LoadingUtil.hideLoading();
                        // openRechargePage makes a blocking network call, so it runs on a new
                        // thread. With type 4 and no recharge listener, its non-200 and error
                        // outcomes reach listener, while a 200 reply opens the page without
                        // calling listener.
                        new Thread(() -> {
                            try {
                                openRechargePage(ICCID, activity, 4, null, listener);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.onSuccess(e.getMessage());
                                }
                            }
                        }).start();
                    }
                });
            } else {
                if (listener != null) {
                    // A need_charge of 0 reports the localized success text.
                    listener.onSuccess(activity.getString(R.string.success));
                }
            }
        } else {
            if (listener != null) {
                // Non-200 replies pass the server's msg to the listener, and that msg may be null.
                listener.onSuccess(object.getString("msg"));
            }
        }
    }
}
