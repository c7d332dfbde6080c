package com.tapsdk.tapad.adloader;

import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.internal.network.ResponseBean;
import com.tapsdk.tapad.internal.network.json.TypeToken;
import com.tapsdk.tapad.model.entities.AdMaterial;
import com.tapsdk.tapad.model.entities.ApkInfoDetails;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Responsible for fetching material information for a given ad request.
 * <p>
 * 该类负责从后台接口获取广告物料信息
 */
public class AdMaterialFetcher {
    public AdMaterialFetcher() {
    }

    /**
     * Fetch an instance of {@link ApkInfoDetails} according to the {@code query}
     *
     * @param query The request query
     * @return The ApkInfoDetails parsed from the result of the network request; completes without
     * a value when the response has none.
     */
    public Observable<ApkInfoDetails> fetchApkInfo(String query) {
        // The anonymous TypeToken subclass keeps the full generic type ResponseBean<AdMaterial>
        // for parsing. The "AdMaterial" client name picks which HTTP client handles the request.
        return TapAdSdk.getInstance()
                .getHttpClient("AdMaterial")
                .get(new TypeToken<ResponseBean<AdMaterial>>() {
                }, query)
                .flatMap(new Function<ResponseBean<AdMaterial>, ObservableSource<ApkInfoDetails>>() {
                    @Override
                    public ObservableSource<ApkInfoDetails> apply(ResponseBean<AdMaterial> response)
                            throws Exception {
                        // Only data.apkInfo is passed on, and the rest of AdMaterial is dropped. A
                        // response without data or apkInfo completes without a value (RxJava
                        // carries no null).
                        if (response.data != null && response.data.apkInfo != null) {
                            return Observable.just(response.data.apkInfo);
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }
}
