/*
 * Loads ads for a media ID and ad space by building a protobuf request, posting it to the ad
 * server, and keeping the encrypted response plus its track IDs in a key-value store.
 * buildRequestModel gathers device, user, network and location data, and fetchAdResponse sends the
 * result; prefetchAds, fetchAds and loadAds are built on top of it. loadAdsCacheFirst first
 * decrypts the stored response and keeps only unexpired ads that expoChecker reports with status
 * 1, and calls fetchAds when nothing is usable. Cache keys combine media ID, space ID and ad type,
 * so a banner cache and a reward cache never overwrite each other. lastRequestTime throttles
 * prefetching, and the static locationRequested flag makes location setup run once per process.
 */
package com.tapsdk.tapad.adloader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdLocation;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.config.ConfigParser;
import com.tapsdk.tapad.internal.AdType;
import com.tapsdk.tapad.internal.cache.CacheStore;
import com.tapsdk.tapad.internal.cache.SimpleCache;
import com.tapsdk.tapad.internal.config.FeedAdTracker;
import com.tapsdk.tapad.internal.crypto2.AesCbcCrypto;
import com.tapsdk.tapad.internal.network.HttpClient;
import com.tapsdk.tapad.internal.utils.AppInfoUtils;
import com.tapsdk.tapad.internal.utils.ConnectivityUtils;
import com.tapsdk.tapad.internal.utils.GUIDHelper;
import com.tapsdk.tapad.internal.utils.HostWhitelist;
import com.tapsdk.tapad.internal.utils.NetworkUtils;
import com.tapsdk.tapad.internal.utils.StringUtils;
import com.tapsdk.tapad.internal.utils.TapADLogger;
import com.tapsdk.tapad.model.entities.AdExpoInfo;
import com.tapsdk.tapad.model.entities.AdExpoResult;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.TapAdReq;
import com.tapsdk.tapad.model.entities.TapAdResp;
import com.tapsdk.tapad.model.entities.TrackBackData;
import com.tapsdk.tapad.oaid.api.OaidApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {
    /**
     * Reports which cached track IDs can still be shown; buildAdInfos keeps only the entries it
     * returns with expoStatus 1.
     */
    public final AdPreloadRequester expoChecker = new AdPreloadRequester();
    /**
     * Fallback list returned whenever no fresh or cached ad can be built; the same instance is
     * handed out each time, so callers receive a shared list.
     */
    public final List<AdInfo> cachedAds = new ArrayList<>();

    /**
     * Minimum gap in milliseconds that prefetchAds requires after the last recorded request before
     * it calls the network again.
     */
    public static final long REQUEST_INTERVAL_MS = 3000;
    /**
     * Static, so location setup in buildRequestModel runs once per process across all AdLoader
     * instances; volatile because it is read and set on worker threads.
     */
    public static volatile boolean locationRequested = false;

    /**
     * Time in ms of the last fetchAds response or throttled prefetch; -1 means nothing recorded
     * yet, which lets the first prefetch through.
     */
    public volatile long lastRequestTime = -1L;

    /**
     * Holds the encrypted responses (material keys) and the serialized track-ID lists (map keys);
     * set in the constructor from a SimpleCache over the given Context.
     */
    public final CacheStore storage;

    /**
     * Builds the request model asynchronously and then posts it; each subscription rebuilds the
     * request, so device data is read fresh every time.
     */
    public final Observable<TapAdResp.AdResponse> fetchAdResponse(AdRequest request, TapAdConfig adConfig) {
        return buildRequestModel(adConfig, request)
                .flatMap(new Function<TapAdReq.AdRequestInfo, Observable<TapAdResp.AdResponse>>() {
                    @Override
                    public Observable<TapAdResp.AdResponse> apply(TapAdReq.AdRequestInfo adRequestInfo) throws Exception {
                        // The named client comes from the SDK singleton, so the SDK must be
                        // initialised before any load is subscribed.
                        HttpClient httpClient = TapAdSdk.getInstance().getHttpClient("TapAdSDK");
                        String url = API_PATH;
                        HashMap<String, String> params = new HashMap<>();
                        Map<String, String> headers = new HashMap<>();
                        TapADLogger.d("AdLoaderModel start call queryAdInternalByTypeBp requestId:" + request.requestId);
                        // These headers tell the server the body is a protobuf message under the
                        // SDK's own encoding; the AdRequestInfo object itself is handed to post as
                        // the body.
                        headers.put("Content-Encoding", "tap_cryptor");
                        headers.put("Content-Type", "application/x-protobuf");
                        return httpClient.post(url, params, headers, adRequestInfo);
                    }
                });
    }

    /**
     * Produces the storage key of the encrypted response, e.g. mediaId 1001, spaceId 7, Banner
     * gives "10017bannermaterial"; every type other than Banner and RewardedAd shares the "splash"
     * key.
     */
    public final String buildMaterialKey(long mediaId, int spaceId, AdType type) {
        // The leading empty string forces string concatenation; without it mediaId + spaceId would
        // be added as numbers.
        String keyPrefix = "" + mediaId + spaceId;
        switch (type) {
            case Banner:
                keyPrefix += "banner";
                break;
            case RewardedAd:
                keyPrefix += "reward";
                break;
            default:
                keyPrefix += "splash";
                break;
        }
        return keyPrefix + "material";
    }

    /**
     * Drops the stored encrypted response for this space and type, so the next loadAdsCacheFirst
     * finds nothing to decrypt and goes to the network.
     */
    public final void clearMaterialCache(AdRequest request, TapAdConfig adConfig, AdType type) {
        String materialKey = buildMaterialKey(adConfig.mMediaId, request.spaceId, type);
        storage.remove(materialKey);
    }

    /**
     * Same scheme as buildMaterialKey with a "map" suffix, e.g. 1001, 7, RewardedAd gives
     * "10017rewardmap"; this key holds the list of track IDs.
     */
    public final String buildMapKey(long mediaId, int spaceId, AdType type) {
        String keyPrefix = "" + mediaId + spaceId;
        switch (type) {
            case Banner:
                keyPrefix += "banner";
                break;
            case RewardedAd:
                keyPrefix += "reward";
                break;
            default:
                keyPrefix += "splash";
                break;
        }
        return keyPrefix + "map";
    }

    /**
     * Removes the stored track-ID list; storeAdIds calls it before writing a new list.
     */
    public final void clearMapCache(AdRequest request, TapAdConfig adConfig, AdType type) {
        String mapKey = buildMapKey(adConfig.mMediaId, request.spaceId, type);
        storage.remove(mapKey);
    }

    /**
     * Replaces the stored ID list with Arrays.toString output, e.g. ["a","b"] is stored as "[a,
     * b]" and an empty list as "[]"; loadStoredAdIds parses this exact format back.
     */
    public final void storeAdIds(List<String> adIds, AdRequest request, TapAdConfig adConfig, AdType type) {
        String mapKey = buildMapKey(adConfig.mMediaId, request.spaceId, type);
        clearMapCache(request, adConfig, type);
        String[] storageList = new String[adIds.size()];
        adIds.toArray(storageList);
        storage.put(mapKey, Arrays.toString(storageList));
    }

    /**
     * Returns a new mutable list, so callers can change it without touching the stored value;
     * order follows the HashSet used in loadStoredAdIds, not the response order.
     */
    public List<String> getStoredAdIds(AdRequest request, TapAdConfig adConfig, AdType type) {
        String[] adIdsArray = loadStoredAdIds(request, adConfig, type);
        return new ArrayList<>(Arrays.asList(adIdsArray));
    }

    /**
     * Reads, removes one ID and writes the rest back; an unknown ID rewrites the same set, and an
     * empty stored list is left untouched.
     */
    public void removeStoredAdId(String adId, AdRequest request, TapAdConfig adConfig, AdType type) {
        String[] adIdsArray = loadStoredAdIds(request, adConfig, type);
        if (adIdsArray.length > 0) {
            // Going through a set also removes duplicate IDs before the list is written back.
            Set<String> adIds = new HashSet<>(Arrays.asList(adIdsArray));
            adIds.remove(adId);
            storeAdIds(new ArrayList<>(adIds), request, adConfig, type);
        }
    }

    /**
     * Parses the Arrays.toString form written by storeAdIds; a value of two characters or fewer
     * ("[]") means no IDs and yields an empty array.
     */
    public final String[] loadStoredAdIds(AdRequest request, TapAdConfig adConfig, AdType type) {
        String mapKey = buildMapKey(adConfig.mMediaId, request.spaceId, type);
        String storedIds = storage.get(mapKey);
        if (storedIds.length() > 2) {
            // strip the brackets written by Arrays.toString
            String removedString = storedIds.substring(1, storedIds.length() - 1);
            // Splits on the exact ", " separator Arrays.toString puts between elements, e.g. "a,
            // b" gives {"a", "b"}.
            String[] split = removedString.split(", ");
            // The set drops duplicates, so the returned array holds each ID once in no fixed
            // order.
            Set<String> adIds = new HashSet<>(Arrays.asList(split));
            String[] adIdsArray = new String[adIds.size()];
            new ArrayList<>(adIds).toArray(adIdsArray);
            return adIdsArray;
        } else {
            return new String[]{};
        }
    }

    public AdLoader(Context context) {
        this.storage = new SimpleCache(context);
    }

    /**
     * Emits false without a network call when the previous recorded request was at most 3000 ms
     * ago, otherwise fetches, stores the response and emits true.
     */
    public Observable<Boolean> prefetchAds(AdRequest request, TapAdConfig adConfig, AdType type) {
        long currentRequestTime = System.currentTimeMillis();
        // Example: lastRequestTime 10000 and now 12500 gives a gap of 2500, which is within 3000,
        // so the call is skipped; a gap of exactly 3000 is still skipped.
        if (lastRequestTime != -1L && currentRequestTime - lastRequestTime <= REQUEST_INTERVAL_MS) {
            // The skip also moves lastRequestTime forward, so repeated calls spaced under 3000 ms
            // apart keep being skipped.
            lastRequestTime = currentRequestTime;
            return Observable.just(false);
        }
        return fetchAdResponse(request, adConfig)
                .flatMap(new Function<TapAdResp.AdResponse, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(TapAdResp.AdResponse adResponse) throws Exception {
                        try {
                            if (adResponse != null) {
                                // The whole response is stored encrypted with the part of the
                                // media key from index 32 on; loadAdsCacheFirst decrypts it with
                                // the same part, so both must read the same substring.
                                String materialKey = buildMaterialKey(adConfig.mMediaId, request.spaceId, type);
                                storage.put(materialKey, AesCbcCrypto.encryptBytesToString(adResponse.toByteArray(), adConfig.mMediaKey.substring(32)));
                                // The ID list is only replaced when the response has ads; an empty
                                // response still overwrites the material but leaves the old ID
                                // list in place.
                                if (adResponse.getAdsCount() > 0) {
                                    List<TapAdResp.AdDetail> details = adResponse.getAdsList();
                                    List<String> adIds = new ArrayList<>();
                                    for (TapAdResp.AdDetail detail : details) {
                                        adIds.add(detail.getTrackId());
                                    }
                                    storeAdIds(adIds, request, adConfig, type);
                                }
                            }
                            // True means a request was made; storage or encryption errors are
                            // caught below and also give true, so the result does not say whether
                            // caching succeeded.
                            return Observable.just(true);
                        } catch (Throwable throwable) {
                            return Observable.just(true);
                        }
                    }
                });
    }

    /**
     * Turns cached ad details into AdInfo objects, keeping only ads that are unexpired and
     * confirmed by expoChecker; any failure throws and clears both caches for this space and type.
     */
    public final List<AdInfo> buildAdInfos(List<TapAdResp.AdDetail> details, AdRequest request, TapAdConfig adConfig, AdType type, TapAdResp.AdResponse adResponse) throws Exception {
        List<String> adConfigIds = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            // Expire times are compared in seconds, so the millisecond clock is divided by 1000 on
            // each pass.
            long currentTime = System.currentTimeMillis() / 1000L;
            TapAdResp.AdDetail detail = details.get(i);
            // Example: now 1000 and expireTime 999 gives 1 > 0, so the ad is expired; expireTime
            // 1000 gives 0 and still counts as valid. One expired ad discards the whole cached
            // response.
            if (currentTime - detail.getExpireTime() > 0) {
                clearMaterialCache(request, adConfig, type);
                clearMapCache(request, adConfig, type);
                throw new RuntimeException("no ad");
            }
            adConfigIds.add(detail.getTrackId());
        }
        // Asks expoChecker about all track IDs in the response at once; this runs on the caller's
        // thread inside the subscribe of loadAdsCacheFirst.
        AdExpoResult result = expoChecker.requestAdConfig(adConfig, adConfigIds);
        Set<String> availableAdIds = new HashSet<>();
        if (result != null && result.expoInfoList.size() > 0) {
            for (int i = 0; i < result.expoInfoList.size(); i++) {
                AdExpoInfo info = result.expoInfoList.get(i);
                // Only status 1 marks an ad as available; IDs missing from the reply, or with any
                // other status, are dropped.
                if (info.expoStatus == 1) {
                    availableAdIds.add(info.trackId);
                }
            }
        }
        // No available IDs means the cache can never give an ad again, so both entries are cleared
        // before throwing.
        if (availableAdIds.size() == 0) {
            clearMaterialCache(request, adConfig, type);
            clearMapCache(request, adConfig, type);
            throw new RuntimeException("no ad");
        }

        List<AdInfo> adInfos = new ArrayList<>();
        // Walks details again, so AdInfos keep the response order, and each one gets the
        // response's request ID, trackback parameters and the requested space ID.
        for (int i = 0; i < details.size(); i++) {
            TapAdResp.AdDetail detail = details.get(i);
            if (availableAdIds.contains(detail.getTrackId())) {
                adInfos.add(new AdInfo(detail, new TrackBackData(adResponse.getRequestId(), adResponse.getTrackBackParams(), request.spaceId)));
            }
        }
        // Thrown without clearing the caches, unlike the two earlier cases.
        if (adInfos.size() == 0) {
            throw new RuntimeException("no ad");
        }
        return adInfos;
    }

    /**
     * Builds the AdRequestInfo in two stages: whitelist setup on the main thread, then data
     * collection on a new thread; a failure in either stage reaches the subscriber through
     * onError.
     */
    public final Observable<TapAdReq.AdRequestInfo> buildRequestModel(final TapAdConfig adConfig, final AdRequest request) {
        // The Boolean values passed between stages carry no information; they only sequence the
        // steps and switch threads.
        return Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Boolean, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Boolean aBoolean) throws Exception {
                        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                            /**
                             * Called for each Observer that subscribes.
                             *
                             * @param emitter the safe emitter instance, never null
                             * @throws Exception on error
                             */
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                try {
                                    // Host whitelist setup runs before the request is built, since
                                    // getHost and getFallbackHost read from it later in the chain.
                                    HostWhitelist.getInstance().init();
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                } catch (Throwable error) {
                                    try {
                                        // onError is wrapped so that an error thrown while
                                        // delivering it does not escape subscribe.
                                        emitter.onError(error);
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        });
                        return observable;
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<Boolean, ObservableSource<? extends TapAdReq.AdRequestInfo>>() {
                    @Override
                    public ObservableSource<? extends TapAdReq.AdRequestInfo> apply(Boolean aBoolean) throws Exception {
                        Observable<TapAdReq.AdRequestInfo> observable = Observable.create(new ObservableOnSubscribe<TapAdReq.AdRequestInfo>() {
                            /**
                             * Called for each Observer that subscribes.
                             *
                             * @param emitter the safe emitter instance, never null
                             * @throws Exception on error
                             */
                            @Override
                            public void subscribe(ObservableEmitter<TapAdReq.AdRequestInfo> emitter) throws Exception {
                                // Location and installed-package collection only start when a
                                // custom controller is set; without it the code below still runs,
                                // but it reads the controller and fails into onError.
                                if (adConfig != null && adConfig.mCustomController != null) {
                                    // Checked and set without a lock, so two requests built at the
                                    // same moment could both start location setup.
                                    if (!locationRequested) {
                                        locationRequested = true;

                                        // 定位
                                        if (adConfig.mCustomController.isCanUseLocation()) {
                                            LocationProvider.getInstance().startLocating();
                                        } else {
                                            LocationProvider.getInstance().setFallbackLocation(adConfig.mCustomController.getTapAdLocation());
                                        }
                                    }

                                    // 已安装用户套件获取
                                    final boolean isAListOn = adConfig.mCustomController.alist();
                                    // Starts loading package names in the background and ignores
                                    // both the result and any error; the list is read later
                                    // through getPackageNamesArray on the same provider, so the
                                    // first request may not include it.
                                    InstalledAppsProvider.getInstance()
                                            .getPackageNamesAsync(isAListOn)
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<List<String>>() {
                                                @Override
                                                public void accept(List<String> strings) throws Exception {

                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {

                                                }
                                            });
                                }

                                try {
                                    // Fetches the ad configuration synchronously before the
                                    // request is built; a null result is only logged and any
                                    // exception is swallowed, so the request still goes out.
                                    if (AdConfigManager.getInstance().queryAdConfigurationSync(adConfig) == null) {
                                        TapADLogger.e("configuration is null");
                                    }
                                } catch (Throwable ignored) {
                                }

                                try {
                                    // Everything from here to emitting the request sits in one
                                    // try, so any failing getter turns into onError for the
                                    // subscriber.
                                    TapAdReq.DeviceInfo deviceInfo = TapAdReq.DeviceInfo.newBuilder()
                                            .setPackageName(NetworkUtils.getAppPackageName(AppContext.context))
                                            .setVersionName(NetworkUtils.getAppVersionName(AppContext.context))
                                            .setGameChannel(adConfig.gameChannel)
                                            .setAggregationChannel(adConfig.aggregationChannel)
                                            .setAppSignature(AppInfoUtils.getAppSignature(AppContext.context))
                                            .build();

                                    TapAdReq.SdkInfo sdkInfo = TapAdReq.SdkInfo.newBuilder()
                                            .setVersionName("3.16.3.45")
                                            .setVersionCode(31603045L)
                                            .build();

                                    TapAdReq.AppInfo appInfo = TapAdReq.AppInfo.newBuilder()
                                            .setMediaId(adConfig.mMediaId)
                                            .setDeviceInfo(deviceInfo)
                                            .setSdkInfo(sdkInfo)
                                            .build();

                                    // UID, open ID and client ID are each set only when present,
                                    // leaving the protobuf field unset otherwise.
                                    String uid = GUIDHelper.INSTANCE.getUID();

                                    TapAdReq.UserInfo.Builder userBuilder = TapAdReq.UserInfo.newBuilder();
                                    if (uid != null) {
                                        userBuilder.setUid(uid);
                                    }
                                    String openId = OpenIdProvider.getInstance().getOpenId();
                                    if (!TextUtils.isEmpty(openId)) {
                                        userBuilder.setOpenId(openId);
                                    }
                                    String tapClientId = adConfig.mTapClientId;
                                    if (!TextUtils.isEmpty(tapClientId)) {
                                        userBuilder.setTapClientId(tapClientId);
                                    }

                                    TapAdReq.DeviceIds.Builder deviceIdsBuilder = TapAdReq.DeviceIds.newBuilder()
                                            .setUserInfo(userBuilder);

                                    int[] wh = NetworkUtils.getScreenSize(AppContext.context);
                                    // The IMEI supplied by the controller is the default; when
                                    // phone-state use is allowed the device's own IMEI replaces
                                    // it.
                                    String imei = adConfig.mCustomController.getDevImei();
                                    if (adConfig.mCustomController.isCanUsePhoneState()) {
                                        imei = NetworkUtils.getImei(AppContext.context);
                                    }
                                    if (!TextUtils.isEmpty(imei)) {
                                        deviceIdsBuilder.setImei(imei);
                                        // Raw value and lowercase hash are sent together, and the
                                        // same pattern is used for serial number and OAID below.
                                        deviceIdsBuilder.setImeiHash(StringUtils.hash(imei).toLowerCase());
                                    }
                                    String serialNum = NetworkUtils.getSerialNumber(AppContext.context, adConfig);
                                    if (!TextUtils.isEmpty(serialNum)) {
                                        deviceIdsBuilder.setSerialNumber(serialNum);
                                        deviceIdsBuilder.setSerialNumberHash(StringUtils.hash(serialNum).toLowerCase());
                                    }
                                    String oaid;
                                    // An OAID supplied through the controller wins over the one
                                    // read by OaidProvider.
                                    if (!TextUtils.isEmpty(adConfig.mCustomController.getDevOaid())) {
                                        oaid = adConfig.mCustomController.getDevOaid();
                                    } else {
                                        oaid = OaidProvider.getInstance().getOaid();
                                    }
                                    if (!TextUtils.isEmpty(oaid)) {
                                        deviceIdsBuilder.setOaid(oaid);
                                        deviceIdsBuilder.setOaidHash(StringUtils.hash(oaid).toLowerCase());
                                    }
                                    String primeidv1 = OaidApi.defaultOaid;
                                    // Protobuf builder setters reject null, so null values are
                                    // replaced with empty strings before they are set; the Build
                                    // fields below get the same treatment.
                                    if (primeidv1 == null) {
                                        primeidv1 = "";
                                    }
                                    deviceIdsBuilder.setPrimeIdV1(primeidv1);

                                    int strength = 0;
                                    try {
                                        // The network type string is parsed as a number; any parse
                                        // failure leaves 0, which toConnectType maps to unknown.
                                        strength = Integer.parseInt(ConnectivityUtils.getNetworkType(AppContext.context));
                                    } catch (Exception ignored) {

                                    }
                                    TapAdReq.Network network = TapAdReq.Network.newBuilder()
                                            .setConnectType(toConnectType(strength)).build();

                                    TapAdReq.Device.Builder deviceBuilder = TapAdReq.Device.newBuilder()
                                            .setOsType(TapAdReq.OsType.OsType_android)
                                            .setOsVersion(NetworkUtils.getOsVersion())
                                            .setModel(NetworkUtils.getModel())
                                            .setBrand(NetworkUtils.getBrand());
                                    String fingerprint = Build.FINGERPRINT;
                                    if (fingerprint == null) {
                                        fingerprint = "";
                                    }
                                    deviceBuilder.setFingerprint(fingerprint);
                                    String os_product = Build.PRODUCT;
                                    if (os_product == null) {
                                        os_product = "";
                                    }
                                    deviceBuilder.setProduct(os_product);
                                    String manufacturer = Build.MANUFACTURER;
                                    if (manufacturer == null) {
                                        manufacturer = "";
                                    }
                                    deviceBuilder.setManufacturer(manufacturer);
                                    // The variable named brand actually holds Build.DEVICE and is
                                    // sent as the device field; the brand field is set above from
                                    // NetworkUtils.getBrand.
                                    String brand = Build.DEVICE;
                                    if (brand == null) {
                                        brand = "";
                                    }
                                    deviceBuilder.setDevice(brand);
                                    String hardware = Build.HARDWARE;
                                    if (hardware == null) {
                                        hardware = "";
                                    }
                                    deviceBuilder.setHardware(hardware)
                                            .setScreenWidth(wh[0])
                                            .setScreenHeight(wh[1])
                                            .setNetwork(network)
                                            .setDeviceIds(deviceIdsBuilder.build())
                                            .setAdModel(1 == ConfigParser.parseCustomRecommend(adConfig) ?
                                                    TapAdReq.ADModel.ADmodel_default
                                                    : TapAdReq.ADModel.ADModel_intelligence_advertisement_Off)
                                            .setDeviceType(NetworkUtils.isTablet(AppContext.context) ? TapAdReq.DeviceType.DeviceType_pad : TapAdReq.DeviceType.DeviceType_mobile);

                                    Pair<TapAdLocation, Long> locationAndTime = LocationProvider.getInstance().getLocationAndTime();
                                    // Location is attached only when the provider has one, whether
                                    // it came from real locating or from the fallback.
                                    if (locationAndTime != null && locationAndTime.first != null) {
                                        deviceBuilder.setLocation(
                                                TapAdReq.Location.newBuilder()
                                                        .setLatitude(locationAndTime.first.latitude)
                                                        .setLongitude(locationAndTime.first.longitude)
                                                        .build()
                                        );
                                    }

                                    // Installed packages are sent only when the controller enables
                                    // the list and the provider already holds at least one name.
                                    if (adConfig.mCustomController.alist()) {
                                        String[] packageNames = InstalledAppsProvider.getInstance().getPackageNamesArray();
                                        if (packageNames.length > 0) {
                                            deviceBuilder.addAllInstalledPackages(Arrays.asList(packageNames));
                                        }
                                    }

                                    // The whitelisted host is preferred, then the fallback host;
                                    // if both are empty the host field is left unset.
                                    String validHost = HostWhitelist.getInstance().getHost("https://adserver.example");
                                    if (TextUtils.isEmpty(validHost)) {
                                        validHost = HostWhitelist.getInstance().getFallbackHost("https://adserver.example");
                                    }

                                    if (!TextUtils.isEmpty(validHost)) {
                                        deviceBuilder.setHost(validHost);
                                    }

                                    TapAdReq.Device device = deviceBuilder.build();

                                    TapAdReq.IpRecord.Builder record = TapAdReq.IpRecord.newBuilder();
                                    record.setSpaceId(request.spaceId);
                                    if (!TextUtils.isEmpty(request.query)) {
                                        record.setQuery(request.query);
                                    }

                                    // Extra info is a JSON object such as
                                    // {"runtime_environment":1} in the sandbox and 0 otherwise; if
                                    // JSON building fails the string stays empty and the field is
                                    // skipped.
                                    String sandboxEnvJson = "";
                                    try {
                                        JSONObject sandboxEnvObj = new JSONObject();
                                        if (NetworkUtils.isSandbox()) {
                                            sandboxEnvObj.put("runtime_environment", 1);
                                        } else {
                                            sandboxEnvObj.put("runtime_environment", 0);
                                        }
                                        sandboxEnvJson = sandboxEnvObj.toString();
                                    } catch (JSONException exception) {
                                        TapADLogger.e("Get sandbox Environment Error");
                                    }

                                    TapAdReq.AdRequestInfo.Builder adRequestInfoBuilder =
                                            TapAdReq.AdRequestInfo.newBuilder()
                                                    .setVersion("v2.0")
                                                    .setAppInfo(appInfo)
                                                    .setRequestId(request.requestId)
                                                    .setDevice(device)
                                                    .setIpRecord(record);
                                    if (sandboxEnvJson.length() > 0) {
                                        adRequestInfoBuilder.setExtraInfo(sandboxEnvJson);
                                    }

                                    TapAdReq.AdRequestInfo finalRequest = adRequestInfoBuilder.build();

                                    emitter.onNext(finalRequest);
                                    emitter.onComplete();
                                } catch (Throwable error) {
                                    try {
                                        // onError is skipped once the subscriber has disposed, but
                                        // the error is still logged below.
                                        if (!emitter.isDisposed()) {
                                            emitter.onError(error);
                                        }
                                    } catch (Throwable ignored) {
                                    }
                                    TapADLogger.w(error.getMessage(), error);
                                }
                            }
                        });
                        return observable;
                    }
                });
    }

    /**
     * Always goes to the network, then stores the encrypted response and its IDs and returns every
     * ad in it without expiry or expoChecker checks.
     */
    public Observable<List<AdInfo>> fetchAds(final AdRequest request, final TapAdConfig adConfig, final AdType type) {
        return fetchAdResponse(request, adConfig)
                .flatMap(new Function<TapAdResp.AdResponse, ObservableSource<? extends List<AdInfo>>>() {
                    @Override
                    public ObservableSource<? extends List<AdInfo>> apply(TapAdResp.AdResponse adResponse) throws Exception {
                        // Recorded on every response, so a prefetchAds within the next 3000 ms is
                        // skipped.
                        lastRequestTime = System.currentTimeMillis();
                        if (adResponse != null) {
                            String materialKey = buildMaterialKey(adConfig.mMediaId, request.spaceId, type);
                            storage.put(materialKey, AesCbcCrypto.encryptBytesToString(adResponse.toByteArray(), adConfig.mMediaKey.substring(32)));
                            if (adResponse.getAdsCount() > 0) {
                                List<AdInfo> result = new ArrayList<>();
                                List<String> adIds = new ArrayList<>();
                                for (TapAdResp.AdDetail detail : adResponse.getAdsList()) {
                                    adIds.add(detail.getTrackId());
                                    result.add(new AdInfo(detail, new TrackBackData(adResponse.getRequestId(), adResponse.getTrackBackParams(), request.spaceId)));
                                }
                                storeAdIds(adIds, request, adConfig, type);
                                return Observable.just(result);
                            }
                        }
                        // A null or empty response yields the shared cachedAds list rather than an
                        // error.
                        return Observable.just(cachedAds);
                    }
                });
    }

    /**
     * Serves ads from the stored encrypted response when buildAdInfos accepts it, and falls back
     * to fetchAds when the result is empty.
     */
    public Observable<List<AdInfo>> loadAdsCacheFirst(final AdRequest request, final TapAdConfig adConfig, final AdType type) {
        return Observable.create(new ObservableOnSubscribe<List<AdInfo>>() {
            /**
             * Called for each Observer that subscribes.
             *
             * @param emitter the safe emitter instance, never null
             * @throws Exception on error
             */
            @Override
            public void subscribe(ObservableEmitter<List<AdInfo>> emitter) throws Exception {
                TapAdResp.AdResponse adResponse = null;
                try {
                    // Any failure here, whether the key is missing, decryption fails or parsing
                    // fails, leaves adResponse null and leads to the cachedAds fallback.
                    adResponse = TapAdResp.AdResponse.parseFrom(
                            AesCbcCrypto.decryptToBytes(
                                    storage.get(buildMaterialKey(adConfig.mMediaId, request.spaceId, type)),
                                    adConfig.mMediaKey.substring(32)
                            )
                    );
                } catch (Exception ignored) {
                }

                List<AdInfo> result;

                if (adResponse != null && adResponse.getAdsCount() > 0) {
                    List<TapAdResp.AdDetail> details = adResponse.getAdsList();
                    try {
                        // buildAdInfos may clear both caches before throwing, so a stale response
                        // is dropped and the next load goes straight to the network.
                        result = buildAdInfos(details, request, adConfig, type, adResponse);
                    } catch (Exception ignored) {
                        result = cachedAds;
                    }
                } else {
                    result = cachedAds;
                }

                emitter.onNext(result);
                emitter.onComplete();
            }
        }).flatMap(new Function<List<AdInfo>, ObservableSource<? extends List<AdInfo>>>() {
            @Override
            public ObservableSource<? extends List<AdInfo>> apply(List<AdInfo> adInfos) throws Exception {
                // An empty result, whether cachedAds or anything else, triggers a network fetch; a
                // non-empty result is served without a request.
                if (adInfos.size() == 0) {
                    Observable<List<AdInfo>> listObservable = fetchAds(request, adConfig, type);
                    return listObservable;
                } else {
                    return Observable.just(adInfos);
                }
            }
        });
    }

    /**
     * Maps the numeric network type to the protobuf enum, e.g. 2 gives wifi and 6 gives 4G; 0 and
     * any value outside 1 to 7 give unknown.
     */
    public TapAdReq.ConnectType toConnectType(int strength) {
        switch (strength) {
            case 1:
                return TapAdReq.ConnectType.ConnectType_ethernet;
            case 2:
                return TapAdReq.ConnectType.ConnectType_wifi;
            case 3:
                return TapAdReq.ConnectType.ConnectType_mobile;
            case 4:
                return TapAdReq.ConnectType.ConnectType_2G;
            case 5:
                return TapAdReq.ConnectType.ConnectType_3G;
            case 6:
                return TapAdReq.ConnectType.ConnectType_4G;
            case 7:
                return TapAdReq.ConnectType.ConnectType_5G;
            case 0:
            default:
                return TapAdReq.ConnectType.ConnectType_unknown;
        }
    }

    /**
     * Path relative to the HTTP client's base address; fetchAdResponse posts every request here.
     */
    public static final String API_PATH = "/bid/adn_sdk/api_v2";

    /**
     * Fetches from the network without touching the cache or lastRequestTime and registers each ad
     * and its detail with FeedAdTracker before returning them.
     */
    public Observable<List<AdInfo>> loadAds(final AdRequest request, final TapAdConfig adConfig) {
        Observable<TapAdResp.AdResponse> responseObservable = fetchAdResponse(request, adConfig);

        return responseObservable
                .flatMap(new Function<TapAdResp.AdResponse, ObservableSource<? extends List<AdInfo>>>() {
                    @Override
                    public ObservableSource<? extends List<AdInfo>> apply(final TapAdResp.AdResponse adResponse) throws Exception {
                        List<AdInfo> result = new ArrayList<>();

                        // The response is used without a null check, unlike fetchAds and
                        // prefetchAds.
                        for (TapAdResp.AdDetail detail : adResponse.getAdsList()) {
                            AdInfo adInfo = new AdInfo(detail, new TrackBackData(adResponse.getRequestId(), adResponse.getTrackBackParams(), request.spaceId));
                            result.add(adInfo);
                            FeedAdTracker.putResp(adInfo, detail);
                        }
                        return Observable.just(result);
                    }
                });
    }
}
