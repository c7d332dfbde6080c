/*
 * Sends tracking events to a log-collection endpoint over HTTP. A lazily created singleton builds
 * its HTTP client and tracker configuration from the TapAdManager settings, so TapAdManager must
 * be set up before getInstance is first called. upload wraps one event map, together with device
 * and app parameters, into an ExpTrackMessage. It serializes that message as a protobuf
 * LogGroupList through buildRequest, buildLogGroups and buildContents, LZ4-compresses it, signs a
 * canonical request string with HMAC-SHA1, and posts it with matching headers. upload is
 * synchronized, so calls on one instance run one at a time, and it reports success as a boolean
 * instead of throwing.
 */
package com.tapsdk.tapad.internal.tracker.upload;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.internal.network.HttpClient;
import com.tapsdk.tapad.internal.tracker.experiment.ExpTdsTrackerConfig;
import com.tapsdk.tapad.internal.tracker.experiment.entities.ExpTrackMessage;
import com.tapsdk.tapad.internal.tracker.experiment.entities.LogProto.LogContent;
import com.tapsdk.tapad.internal.tracker.experiment.entities.LogProto.LogGroup;
import com.tapsdk.tapad.internal.tracker.experiment.entities.LogProto.LogGroupList;
import com.tapsdk.tapad.internal.tracker.experiment.util.DeviceInfo;
import com.tapsdk.tapad.internal.tracker.experiment.util.Lz4Compressor;
import com.tapsdk.tapad.internal.tracker.experiment.util.Md5Utils;
import com.tapsdk.tapad.internal.utils.GUIDHelper;
import com.tapsdk.tapad.internal.utils.HostWhitelist;
import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

public class TrackLogUploader {

    /**
     * volatile is required by the double-checked locking in getInstance so other threads never see
     * a partly constructed instance.
     */
    public static volatile TrackLogUploader instance;

    public final ExpTdsTrackerConfig config;
    public final OkHttpClient okHttpClient;
    public final HttpClient apiClient;

    /**
     * The outer check skips locking once the instance exists. The inner check, under the lock,
     * stops two racing threads from both constructing one.
     */
    public static TrackLogUploader getInstance() {
        if (instance == null) {
            synchronized (TrackLogUploader.class) {
                if (instance == null) {
                    instance = new TrackLogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Reads TapAdManager.get().tapAdConfig and appContext, so both must already be set. The media
     * identifier joins media id and version with a suffix: id 1001 and version 2 give "1001_2_1".
     */
    public TrackLogUploader() {
        okHttpClient = new OkHttpClient().newBuilder()
                .build();
        apiClient = new HttpClient.HttpClientBuilder()
                .baseUrl("")
                .client(okHttpClient)
                .build();
        TapAdConfig tapAdConfig = TapAdManager.get().tapAdConfig;
        config = new ExpTdsTrackerConfig.Builder()
                .setTrackerId(268435471)
                .setMediaIdentifier(tapAdConfig.mMediaId + "_" + tapAdConfig.mMediaVersion + "_1")
                .setMediaKey(tapAdConfig.mMediaKey)
                .setHost("tracker.example")
                .setProject("tap-adn-log")
                .setLogStore("adn-sdk-eventtracker")
                .setSdkVersionName("3.16.3.45")
                .setSdkVersionCode(31603045)
                .build(TapAdManager.get().appContext);
    }

    /**
     * The log tag of the first message is used for the whole list. An empty list throws
     * IndexOutOfBoundsException.
     */
    public final LogGroupList buildRequest(List<ExpTrackMessage> logDataList) {
        LogGroupList.Builder builder = LogGroupList.newBuilder()
                .setLogTag(logDataList.get(0).tdsTrackerConfig.logTag);
        builder.addAllLogGroups(buildLogGroups(logDataList));
        return builder.build();
    }

    /**
     * Key and data are both encoded as UTF-8. NO_WRAP keeps line breaks out of the Base64 text,
     * which ends up in a header. The 20-byte MAC becomes 28 Base64 characters.
     */
    public final String hmacSha1Base64(String data, String key)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA1");
        SecretKeySpec secretKeySpec;
        secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
        mac.init(secretKeySpec);
        final byte[] hmacBytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        final byte[] encoded = Base64.encode(hmacBytes, Base64.NO_WRAP);
        return new String(encoded, StandardCharsets.UTF_8);
    }

    /**
     * Event entries come first, then common parameters. Null keys or values are replaced with ""
     * only for common parameters; event entries are passed as they are. A key present in both maps
     * produces two separate contents.
     */
    public final List<LogContent> buildContents(Map<String, String> tdsData, Map<String, String> commonParams) {
        List<LogContent> tdsContents = new ArrayList<>();
        Iterator<Map.Entry<String, String>> tdsDataIterator = tdsData.entrySet().iterator();
        while (tdsDataIterator.hasNext()) {
            Map.Entry<String, String> entry = tdsDataIterator.next();
            tdsContents.add(LogContent.newBuilder()
                    .setKey(entry.getKey())
                    .setValue(entry.getValue())
                    .build());
        }
        Iterator<Map.Entry<String, String>> logDataIterator = commonParams.entrySet().iterator();
        while (logDataIterator.hasNext()) {
            Map.Entry<String, String> entry = logDataIterator.next();
            tdsContents.add(LogContent.newBuilder()
                    .setKey(entry.getKey() == null ? "" : entry.getKey())
                    .setValue(entry.getValue() == null ? "" : entry.getValue())
                    .build());
        }
        return tdsContents;
    }

    public synchronized boolean upload(final HashMap<String, String> tdsData) {
        // createTime is in whole seconds since the epoch.
        ExpTrackMessage logData = new ExpTrackMessage(config, tdsData, new Date().getTime() / 1000, buildCommonParams(config));
        boolean result = false;
        String authorization;
        List<ExpTrackMessage> logDataList = new ArrayList<>();
        logDataList.add(logData);
        try {
            // requestBody is the uncompressed protobuf, and its length is what x-log-bodyrawsize
            // reports. The compressed logBytes are what gets hashed, measured for Content-Length
            // and sent.
            final byte[] requestBody = serialize(logDataList);
            byte[] logBytes = Lz4Compressor.compress(requestBody);
            //header
            Map<String, String> requestHeaderMap = new HashMap<>();
            // The same uppercase MD5 of the compressed body goes into both the signed string and
            // the Content-MD5 header, so the two stay identical.
            String digest = Md5Utils.getMd5(logBytes).toUpperCase();
            String timestamp = String.valueOf(new Date().getTime() / 1000);
            // The string to sign lists the method, body MD5, content type and the x-log-* header
            // values in alphabetical order, then the resource path. The headers set below repeat
            // each of these values, so changing one side without the other makes the signature
            // describe a different request.
            String signedFormat =
                    "POST\n"
                            + "%s\n"
                            + "application/x-protobuf\n"
                            + "x-log-apiversion:0.6.0\n"
                            + "x-log-bodyrawsize:%d\n"
                            + "x-log-compresstype:lz4\n"
                            + "x-log-signaturemethod:hmac-sha1\n"
                            + "x-log-timestamp:%s\n"
                            + "/putrecords/%s/%s";
            // Locale.US makes %d produce ASCII digits whatever the device locale is.
            String completedFormat =
                    String.format(
                            Locale.US,
                            signedFormat,
                            digest,
                            requestBody.length,
                            timestamp,
                            config.project,
                            config.logStore);
            String accessKeyId = config.accessKeyId;
            String hmacSha1Signature = hmacSha1Base64(completedFormat, config.accessKeySecret);
            // The header takes the form "LOG <accessKeyId>:<signature>".
            authorization =
                    String.format("LOG %s:%s", accessKeyId, hmacSha1Signature);
            requestHeaderMap.put("x-log-timestamp", timestamp);
            requestHeaderMap.put("Content-MD5", digest);
            requestHeaderMap.put("Content-Length", String.valueOf(logBytes.length));
            requestHeaderMap.put("x-log-bodyrawsize", String.valueOf(requestBody.length));
            requestHeaderMap.put("Authorization", authorization);
            requestHeaderMap.put("Content-Type", "application/x-protobuf");
            requestHeaderMap.put("x-log-apiversion", "0.6.0");
            requestHeaderMap.put("x-log-compresstype", "lz4");
            requestHeaderMap.put("x-log-signaturemethod", "hmac-sha1");
            requestHeaderMap.put("Host", config.host);
            requestHeaderMap.put("accept", "*/*");
            requestHeaderMap.put("Accept-Encoding", "identity");
            requestHeaderMap.put("is_sdk_debug", "1");
            // The user-agent header is added only when the whitelist returns a non-empty value.
            String ua = HostWhitelist.getInstance().getUserAgent(config.host);
            if (!TextUtils.isEmpty(ua)) {
                requestHeaderMap.put("user-agent", ua);
            }
            int code = apiClient.post(
                    "https://" + config.host + "/putrecords/" + config.project + "/" + config.logStore,
                    null,
                    requestHeaderMap,
                    logBytes);
            // Any status from 200 through 300 inclusive counts as success. Every other code leaves
            // result false.
            if (code >= 200 && code <= 300) {
                result = true;
            }
        } catch (Exception e) {
            // Every failure, including serialization, signing and network errors, is only logged
            // here, so callers see nothing but false.
            TapADLogger.w("log cl error:" + e.getMessage());
        }
        return result;
    }

    /**
     * A fresh t_log_id is generated on every call, so each message carries its own identifier.
     * Values read from config or DeviceInfo may be null; buildContents turns those into "".
     */
    public final Map<String, String> buildCommonParams(ExpTdsTrackerConfig config) {

        Map<String, String> extraParams = new HashMap<>();

        extraParams.put("sdk_version", String.valueOf(config.sdkVersion));
        extraParams.put("sdk_version_name", String.valueOf(config.sdkVersionName));
        extraParams.put("device_id", GUIDHelper.INSTANCE.getUID());
        extraParams.put("t_log_id", UUID.randomUUID().toString());
        extraParams.put("version", "1.0.2");
        extraParams.put("dv", DeviceInfo.getDv());
        extraParams.put("md", DeviceInfo.getMd());
        extraParams.put("cpu", DeviceInfo.getCpu());
        // 数据包名称、版本号
        extraParams.put("app_package_name", config.appPackageName);
        extraParams.put("app_version", config.appVersion);
        // 内存、磁盘大小
        extraParams.put("ram", config.ram);
        extraParams.put("rom", config.rom);
        extraParams.put("network_type", config.networkType);
        extraParams.put("mobile_type", config.mobileType);
        // os、设备品牌等相关信息
        extraParams.put("os", DeviceInfo.getOs());
        extraParams.put("sv", DeviceInfo.getSv());
        String brand = Build.BRAND;
        extraParams.put("brand", brand);
        extraParams.put("manufacturer", Build.MANUFACTURER);
        return extraParams;
    }

    /**
     * createTime is narrowed from long seconds to int for the protobuf time field. The contents of
     * every message are also written to the debug log.
     */
    public final List<LogGroup> buildLogGroups(List<ExpTrackMessage> tdsData) {
        List<LogGroup> logGroups = new ArrayList<>();
        for (ExpTrackMessage data : tdsData) {
            Log.d("trackerData", "contents:" + data.logContentsMap + "\n common params" + data.logCommonParams + "\n");
            logGroups.add(LogGroup.newBuilder().setTime((int) data.createTime)
                    .addAllContents(buildContents(data.logContentsMap, data.logCommonParams))
                    .build());
        }
        return logGroups;
    }

    public final byte[] serialize(List<ExpTrackMessage> logDataList) {
        // The protobuf bytes returned here are compressed and signed by upload.
        return buildRequest(logDataList).toByteArray();
    }
}
