/*
 * Fetches the global ad configuration with a blocking POST and keeps the first successful result
 * in memory. Callers use queryAdConfigurationSync directly or wrap it with fetchConfigAsync. A
 * successful response is cached, and its feature flags are copied into ExperimentManager. A host
 * whitelist is then read back from ExperimentManager and pushed to HostWhitelist, so the flags
 * must be applied first. Three 5xx failures with no successful call between them mark the API
 * abnormal. After that no request is sent, and the getters read only the cache.
 */
package com.tapsdk.tapad.adloader;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.internal.config.ExperimentManager;
import com.tapsdk.tapad.internal.network.HttpClient;
import com.tapsdk.tapad.internal.network.exception.HttpResponseException;
import com.tapsdk.tapad.internal.network.ResponseBean;
import com.tapsdk.tapad.internal.network.json.TypeToken;
import com.tapsdk.tapad.internal.utils.HostWhitelist;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdConfiguration;
import com.tapsdk.tapad.model.entities.FeatureFlag;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responsible for fetching the ad configuration from the server and returning its
 * parsing result as an instance of {@code AdConfiguration}
 * <p>
 * 读取全局配置项
 */
public class AdConfigManager {

    /**
     * Counts 5xx responses since the last call that got past the POST without an
     * HttpResponseException. Reaching 3 sets configAbnormal.
     */
    private final AtomicInteger failureCount = new AtomicInteger(0);

    /**
     * Nothing in this class clears it, so once set, the endpoint is never called again by this
     * instance.
     */
    private volatile boolean configAbnormal = false;

    /**
     * Written only when a response has non-null data. Null means nothing has been fetched yet.
     */
    private volatile AdConfiguration cachedConfig = null;

    public static AdConfigManager getInstance() {
        return AdConfigManager.ConfigHolder.instance;
    }

    private static class ConfigHolder {
        private static AdConfigManager instance = new AdConfigManager();
    }

    private AdConfigManager() {
    }

    /**
     * Nothing runs until subscription. Each subscriber calls queryAdConfigurationSync, which
     * answers from the cache after the first success.
     */
    public Observable<AdConfiguration> fetchConfigAsync(TapAdConfig config) {
        return Observable.create(new ObservableOnSubscribe<AdConfiguration>() {

            @Override
            public void subscribe(ObservableEmitter<AdConfiguration> e) throws Exception {
                AdConfiguration result = queryAdConfigurationSync(config);
                // A null result becomes an IOException. That covers an abnormal API with no cache,
                // a response without data, and a caught HTTP error. Exceptions thrown by the query
                // reach onError through Observable.create.
                if (result == null) {
                    e.onError(new IOException("ad configuration unavailable"));
                    return;
                }
                e.onNext(result);
                e.onComplete();
            }
        });
    }

    public AdConfiguration getCachedConfig() {
        return cachedConfig;
    }

    public String getHorizontalDefaultImageUrl() {
        String url = "";
        if (cachedConfig != null) {
            url = cachedConfig.defaultImages.horizontalDefaultImageInfo.imageUrl;
        }

        return url;
    }

    public String getVerticalDefaultImageUrl() {
        String url = "";
        if (cachedConfig != null) {
            url = cachedConfig.defaultImages.verticalDefaultImageInfo.imageUrl;
        }

        return url;
    }

    /**
     * -1 means no configuration has been cached yet.
     */
    public long getSplashTimeoutMillis() {
        long millis = -1;
        if (cachedConfig != null) {
            millis = cachedConfig.splashTimeoutDurationInMillis;
        }

        return millis;
    }

    private void applyFeatureFlags(List<FeatureFlag> flags) {
        for (int i = 0; i < flags.size(); i++) {
            FeatureFlag flag = flags.get(i);
            // Flags with an empty name or value are skipped. "30" is stored as the int 30; "abc"
            // fails parsing and is stored as the string.
            if (flag.name.length() > 0 && flag.value.length() > 0) {
                try {
                    int value = Integer.parseInt(flag.value);
                    ExperimentManager.getInstance().put(flag.name, value);
                } catch (Exception e) {
                    ExperimentManager.getInstance().put(flag.name, flag.value);
                }
            }
        }
    }

    /**
     * Make a sync network request and get the parsing result of the fetched
     * ad configuration, unless the configuration is already cached or the
     * configuration API has been marked abnormal.
     *
     * @return An instance of {@code AdConfiguration} according to the fetched
     * configuration.
     * <p>
     * 广告配置的解析结果{@code AdConfiguration}。
     * @throws IOException   Throws if any transport error occurs.
     * @throws JSONException Throws if JSON parsing error occurs.
     */
    public synchronized AdConfiguration queryAdConfigurationSync(TapAdConfig config) throws IOException,
            JSONException, HttpResponseException {
        TapADLogger.d("queryAdConfigurationSync");
        // Returns the cache even here, so an earlier success is still served after the API is
        // marked abnormal.
        if (this.configAbnormal) {
            TapADLogger.e("configuration api is abnormal");
            return this.cachedConfig;
        }

        if (this.cachedConfig != null) {
            TapADLogger.d("configuration got from memory cache");
            return this.cachedConfig;
        }

        HttpClient httpClient = TapAdSdk.getInstance()
                .getHttpClient("TapAdSDK");

        Map<String, String> queryParams = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain; charset=utf-8");

        JSONObject body = new JSONObject();
        body.put("media_id", config.mMediaId);
        body.put("version", "3.16.3.45");
        body.put("version_code", 31603045);
        try {
            ResponseBean<AdConfiguration> response = httpClient.post(new TypeToken<ResponseBean<AdConfiguration>>() {
            }, "/sdk-config/global_config", queryParams, headers, body);
            // A response with null data leaves the cache empty, so the next call requests again,
            // yet it still resets the failure count.
            if (response != null && response.data != null) {
                this.cachedConfig = response.data;
                if (this.cachedConfig.featureFlags != null && this.cachedConfig.featureFlags.flags.size() > 0) {
                    applyFeatureFlags(this.cachedConfig.featureFlags.flags);
                }

                // A value that is not a JSON array string throws JSONException out of this method
                // after the configuration is already cached.
                String netHostWhitelistJson = ExperimentManager.getInstance().get("net_host_whitelist", String.class, "");
                if (netHostWhitelistJson != null && netHostWhitelistJson.length() > 0) {
                    JSONArray netHostArray = new JSONArray(netHostWhitelistJson);
                    HostWhitelist.getInstance().update(netHostArray);
                }

                TapADLogger.d("configuration fetched from network success");
            }

            // 如果调用接口成功就重置失败计数
            this.failureCount.set(0);
        } catch (HttpResponseException e) {
            TapADLogger.e("configuration fetched from network fail status code:" + e.statusCode);
            // Only 5xx counts, and a 404 neither counts nor resets. For example, 503, 503, 502
            // trips the flag on the third call. IOException and JSONException propagate without
            // touching the count.
            if (e.statusCode >= 500 && e.statusCode < 600) {
                // 接口异常计数
                if (this.failureCount.addAndGet(1) >= 3) {
                    this.configAbnormal = true;
                }
            }
        }
        return this.cachedConfig;
    }
}
