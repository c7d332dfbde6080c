/*
 * Caches the first video of an ad's material on local storage and attaches the result to the
 * AdInfo. cacheVideo returns a cold Observable: when subscribed, it skips material that needs no
 * caching, reuses a file that CacheFileUtils already holds, or else downloads the URL with a
 * blocking OkHttp call and saves the body. Each path emits a string, and the map step stores it in
 * adInfo.cachedVideoUri. Download and save failures become an empty string, not an error.
 */
package com.tapsdk.tapad.adloader;

import com.tapsdk.tapad.internal.cache.CacheFileUtils;
import com.tapsdk.tapad.internal.utils.StringUtils;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.internal.utils.UrlUtils;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.MaterialInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoCacher {
    /**
     * Size cap of 100 * 1024 * 1024 = 104,857,600 bytes, checked against the Content-Length
     * header.
     */
    public static final double MAX_CONTENT_LENGTH = 100 * 1024 * 1024;     // 100M
    public VideoCacher() {
    }

    /**
     * Nothing runs until subscription, and execute() blocks whichever thread subscribes.
     */
    public Observable<AdInfo> cacheVideo(final AdInfo adInfo) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                TapADLogger.d("CacheVideo Begin to cache video");
                MaterialInfo materialInfo = adInfo.materialInfo;

                // Material that is absent, has materialType 1 or lists no videos has nothing to
                // cache, so an empty URI is emitted and the ad still flows through the map step.
                if(materialInfo == null || materialInfo.materialType == 1
                        || materialInfo.videoInfoList.size() == 0) {
                    emitter.onNext("");
                } else {
                    String url = adInfo.materialInfo.videoInfoList.get(0).videoUrl;
                    String cacheFileName = UrlUtils.getFileName(url);
                    TapADLogger.d("CacheVideo  cache file name:" + cacheFileName);
                    // The test is a substring match, so "clip.mp4" passes and "clip.m3u8" is
                    // rejected with an empty URI.
                    if(!cacheFileName.contains("mp4")) {
                        TapADLogger.e("CacheVideo Cache fail This File doesn't support cache");
                        emitter.onNext("");
                        emitter.onComplete();
                        return;
                    }
                    // The key comes from the full URL and is used both for the lookup and for the
                    // save below, so a later call with the same URL finds the file.
                    String filename = StringUtils.toCacheKey(url);

                    String result = CacheFileUtils.getCachedUri(filename, cacheFileName);

                    TapADLogger.e("CacheVideo check cache exists result:" + result);
                    // An empty lookup result means there is no cached copy, so the file is
                    // downloaded.
                    if(result.length() <= 0) {
                        OkHttpClient httpClient = new OkHttpClient.Builder().build();

                        Request request = new Request.Builder().url(url).build();
                        try (Response responses = httpClient.newCall(request).execute()) {
                            if(!responses.isSuccessful() || responses.body() == null)  {
                                TapADLogger.e("CacheVideo failed to download file:");
                                emitter.onNext("");
                            } else {
                                String contentLengthStr = responses.header("Content-Length");
                                // A missing header counts as 0 and is rejected below, so responses
                                // without Content-Length are never cached. A non-numeric header
                                // throws, and the outer catch turns that into an empty URI.
                                double contentLength = contentLengthStr != null
                                        ? Double.parseDouble(contentLengthStr) : 0;
                                // For example, 52,428,800 passes, while 209,715,200 exceeds
                                // 104,857,600 and is refused.
                                if (contentLength <= 0 || contentLength > MAX_CONTENT_LENGTH) {
                                    TapADLogger.e("CacheVideo fail content length is " +
                                            (contentLength == 0? 0:"too large"));
                                    emitter.onNext("");
                                } else {
                                    try {
                                        // bytes() reads the whole body into memory, so the size
                                        // cap also bounds memory use.
                                        result = CacheFileUtils.saveToCache(responses.body().bytes(), filename, cacheFileName);
                                        TapADLogger.e("CacheVideo Cache success");
                                        emitter.onNext(result);
                                    } catch (IOException e) {
                                        TapADLogger.e("CacheVideo Cache fail " + e);
                                        emitter.onNext("");
                                    }

                                }
                            }
                            // complete before the response is closed
                            emitter.onComplete();
                        } catch (Throwable ee) {
                            emitter.onNext("");
                        } finally {
                            emitter.onComplete();
                        }
                        return;
                    }
                    emitter.onNext(result);
                }
                emitter.onComplete();
            }
        }).map(new Function<String, AdInfo>() {
            @Override
            public AdInfo apply(String s) throws Exception {
                // The passed AdInfo is changed in place, and an empty string means no cached
                // video.
                adInfo.cachedVideoUri = s;
                return adInfo;
            }
        });
    }
}
