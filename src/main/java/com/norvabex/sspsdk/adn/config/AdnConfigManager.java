/*
 * Singleton that keeps the per-key network slot configuration and turns it into request tokens.
 * updateConfig skips a JSON string whose MD5 matches configToken; otherwise parseConfig loads it
 * into adnCodeMap and the digest plus URL-encoded JSON are stored in preferences, which the
 * constructor reloads through loadCachedConfig. open is set after a successful parse and cleared
 * by an empty config. While open is false, getAdnToken returns no data. For each requested slot it
 * filters codes by platform and new-user flag, fetches one token per code and groups the tokens by
 * network type.
 */
package com.norvabex.sspsdk.adn.config;

import android.text.TextUtils;
import android.util.Pair;

import com.norvabex.sspsdk.model.SlotParam;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合广告位配置管理.
 */
public class AdnConfigManager {

    /**
     * 聚合灰度降级开关
     */
    public final AtomicBoolean open = new AtomicBoolean(false);

    /**
     * Key的聚合广告位信息.
     */
    public final Map<String, List<AdnCode>> adnCodeMap = new ConcurrentHashMap<>();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager.
     */
    public static volatile AdnConfigManager instance;

    /**
     * Zero-length array used only as a monitor; holding it makes the clear-and-putAll swap look
     * atomic to filterAdnCodes and getAdnAdType.
     */
    public final byte[] lock = new byte[0];

    /**
     * 当前配置内容的摘要.
     */
    public String configToken;

    public AdnConfigManager() {
        loadCachedConfig();
    }

    public static AdnConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdnConfigManager.class) {
                if (instance == null) {
                    instance = new AdnConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取各广告位对应的联盟token.
     *
     * @param param 待请求的广告位
     */
    public Pair<String, JSONObject> getAdnToken(List<SlotParam> param) {

        // Every result is a status string paired with data, which is non-null only for
        // "has_token".
        if (!open.get() || param.isEmpty()) {
            return new Pair<>("not_open", null);
        }

        // Becomes true once any filtered code in any slot has adnType 8, and then the buyer id is
        // added once under "ylh".
        boolean gdtInitiated = false;
        boolean empty = true;

        try {
            JSONObject data = new JSONObject();

            for (SlotParam slot : param) {

                List<AdnCode> filtered = filterAdnCodes(slot);

                // 判断是否包含需要上报优量汇buyerId的广告位
                if (!gdtInitiated) {
                    Loop1:
                    for (AdnCode item : filtered) {
                        if (item.adnType == 8) {
                            gdtInitiated = true;
                            break Loop1;
                        }
                    }
                }

                Map<Integer, StringBuilder> adnTokens = buildAdnTokens(filtered);
                if (adnTokens != null && !adnTokens.isEmpty()) {
                    JSONObject adnToken = new JSONObject();
                    for (Integer adnType : adnTokens.keySet()) {
                        adnToken.putOpt(adnType + "", adnTokens.get(adnType));
                        // Stays true unless at least one slot produced a token, in which case the
                        // result is "token_is_nil".
                        empty = false;
                    }

                    // Slots whose codes yielded no token are left out of the data.
                    data.put(slot.key, adnToken);
                }
            }

            if (gdtInitiated) {
                data.put("ylh", QiClientFactory.getGDTBuyerId());
            }

            return empty ? new Pair<>("token_is_nil", null) : new Pair<>("has_token", data);
        } catch (Throwable e) {
            Logger.logError("ssp_sdk", "getAdnToken(): ", e);
        }

        // Any throwable during the build gives "token_error".
        return new Pair<>("token_error", null);
    }

    /**
     * 筛选对应sdk的广告位信息.
     */
    public final List<AdnCode> filterAdnCodes(SlotParam adn) {
        // Maps request platform 1 to mask 2, platform 2 to mask 3 and anything else to 1. With
        // request platform 1, a code with plt 1 gives 2 & 1 = 0 and is dropped, while plt 2 or 3
        // is kept.
        int pf = 1;

        // 将请求的平台转换为AdnCode.platform的掩码
        if (adn.platform == 1) {
            pf = 2;
        } else if (adn.platform == 2) {
            pf = 3;
        }

        List<AdnCode> set = new ArrayList<>();
        synchronized (lock) {
            List<AdnCode> codes = adnCodeMap.get(adn.key);
            if (codes == null || codes.isEmpty()) {
                return set;
            }
            for (int i = 0; i < codes.size(); i++) {
                AdnCode item = codes.get(i);
                if ((pf & item.platform) != 0) {

                    // The flag is looked up by the code's network type as a string. The code is
                    // kept when no flag is set or the flag equals dropNewUser. With flags
                    // {"8":"1"}, a type 8 code with "0" is dropped and a type 2 code is kept.
                    if (adn.newUserFlags != null) {
                        boolean hasDropNewUser = false;

                        // 对应联盟的用户隔离标识
                        String isNewDeviceToApp = adn.newUserFlags.get(item.adnType + "");
                        if (TextUtils.isEmpty(isNewDeviceToApp)
                                || TextUtils.equals(isNewDeviceToApp, item.dropNewUser)) {
                            hasDropNewUser = true;
                        }

                        // 未设置标识或与配置一致时保留
                        if (hasDropNewUser) {
                            set.add(item);
                            continue;
                        }

                    } else {
                        set.add(item);
                    }
                }
            }
        }

        return set;
    }

    /**
     * 从SSP解析广告位配置信息. 数据struct:
     * <pre>
     * {"30":[{"plt":2,"adnAdType":2,"adnType":2,"codeId":"<code_id>","adnAdDropNewUser":-1}]}
     * </pre>
     */
    public final void parseConfig(JSONObject object) {
        try {
            // Parsing goes into a temporary map first, so an exception in the middle leaves the
            // previous configuration and open unchanged.
            final Map<String, List<AdnCode>> tempMap = new ConcurrentHashMap<>();
            JSONArray array;

            // 遍历key
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = String.valueOf(it.next());
                array = object.optJSONArray(key);

                if (array == null || array.length() == 0) {
                    continue;
                }

                // 遍历Value
                int size = array.length();
                List<AdnCode> temp = new ArrayList<>(size);
                JSONObject tmpO;
                for (int i = 0; i < size; i++) {
                    // optJSONObject returns null for a non-object element; the AdnCode constructor
                    // then throws, and the whole parse is abandoned.
                    tmpO = array.optJSONObject(i);
                    temp.add(new AdnCode(tmpO));
                }

                tempMap.put(key, temp);
            }

            // 整体替换当前配置
            synchronized (lock) {
                adnCodeMap.clear();
                adnCodeMap.putAll(tempMap);
            }
            open.set(true);

        } catch (Exception e) {
            Logger.logError("ssp_sdk", "parseConfig(): ", e);
        }
    }

    /**
     * 更新广告位.
     */
    public void updateConfig(String config) {

        if (TextUtils.isEmpty(config)) {
            Logger.error("adn updateConfig(): close.");

            // Clearing the digest makes the same config text count as new when it arrives again.
            // adnCodeMap is left as it is: getAdnToken ignores it because open is false, while
            // getAdnAdType still reads it.
            configToken = null;
            // 改为false
            if (open.compareAndSet(true, false)) {
                PreferenceStore.getInstance(AppForeground.getContext())
                        .putDevValue("ladnc", "");
            }
            return;
        }

        // Identical content produces the same digest, so it is neither parsed nor stored again.
        String configDigest = SdkUtils.md5(config);
        if (TextUtils.equals(configDigest, configToken)) {
            // 配置没有变化
            return;
        }

        try {
            JSONObject data = new JSONObject(config);
            // 持久化存储
            configToken = configDigest;
            parseConfig(data);
            PreferenceStore.getInstance(AppForeground.getContext())
                    .putDevValue("ladnc", configToken + "||" + SdkUtils.urlEncode(config));
        } catch (JSONException e) {
            Logger.logError("ssp_sdk", "updateConfig json error", e);
        }
    }

    /**
     * 从缓存中取出广告位配置信息.
     */
    public final void loadCachedConfig() {
        String config = PreferenceStore.getInstance(AppForeground.getContext()).getDevValue("ladnc");
        // The value is split at the first "||": the text before it becomes configToken and the
        // URL-decoded text after it is parsed.
        if (config == null || config.length() < 3) {
            return;
        }

        int index = config.indexOf("||");
        if (index < 0) {
            return;
        }

        try {
            JSONObject data = new JSONObject(SdkUtils.urlDecode(config.substring(index + 2)));
            // 恢复配置摘要
            configToken = config.substring(0, index);
            parseConfig(data);
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "UnionConfig(): ", e);
        }
    }

    /**
     * @return {adnType: {codeId}:{token}}
     */
    public final Map<Integer, StringBuilder> buildAdnTokens(List<AdnCode> adnCodes) {
        // Returns null rather than an empty map for an empty list; getAdnToken checks for both.
        if (adnCodes.size() <= 0) {
            return null;
        }

        Map<Integer, StringBuilder> adnToken = new HashMap<>();

        // 遍历所有AD位
        for (AdnCode item : adnCodes) {

            // Each code is requested as a slot of its ad type with count 1.
            QiSlot qiSlot = new QiSlot.Builder()
                    .adType(item.adnAdType)
                    .codeId(item.codeId)
                    .count(1)
                    .build();

            String token = QiClientFactory.getToken(AppForeground.getContext(), item.adnType, qiSlot);
            if (TextUtils.isEmpty(token)) {
                Logger.error("getToken(): token is null.");
                continue;
            }

            // Tokens of the same network type are joined as codeId:encodedToken separated by ";".
            // Two type 2 codes "a" and "b" give "a:t1;b:t2", and codes with an empty token are
            // skipped.
            StringBuilder sb = adnToken.get(item.adnType);
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append(";");
            }

            sb.append(item.codeId).append(":").append(SdkUtils.urlEncode(token));
            adnToken.put(item.adnType, sb);
        }

        return adnToken;
    }

    /**
     * 获取聚合广告位item的广告分类
     *
     * @param uuid  key
     * @param codeId 广告位id
     * @param defValue 默认值
     *
     * @return 广告分类
     */
    public int getAdnAdType(String uuid, String codeId, int defValue) {
        // Returns the ad type of the first code with the same codeId, or defValue when the key is
        // unknown or nothing matches.
        synchronized (lock) {
            List<AdnCode> code = adnCodeMap.get(uuid);
            if (code == null) {
                return defValue;
            }
            for (int i = 0; i < code.size(); i++) {
                AdnCode item = code.get(i);
                if (TextUtils.equals(item.codeId, codeId)) {
                    return item.adnAdType;
                }
            }
            return defValue;
        }
    }
}
