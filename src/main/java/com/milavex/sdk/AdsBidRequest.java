package com.milavex.sdk;

import com.milavex.sdk.Preconditions.Checks;

import com.milavex.sdk.RequestFactory.LoadListener;

import android.text.TextUtils;
import android.util.Base64;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.models.rtb.Bid;
import com.milavex.sdk.base.models.rtb.BidRequest;
import com.milavex.sdk.base.models.rtb.BidResponse;
import com.milavex.sdk.base.models.rtb.ExtField;
import com.milavex.sdk.base.models.rtb.Imp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 广告请求
 * 用于获取对应广告位的广告
 */
public class AdsBidRequest extends SdkRequest<BidResponse> {

    private final AdLoadParams adParams;
    private final LoadListener listener;



    public AdsBidRequest(String url, AdLoadParams params, LoadListener listener) {



        super(url, 1, null);
        Checks.checkNotNull(listener);
        this.listener = listener;
        adParams = params;
        // 5000 ms timeout with zero retries; bid responses are never cached.
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));
        setShouldCache(false);
    }



    public static BidRequest.Builder createBidRequest(AdLoadParams adParams) {
        BidRequest.Builder builder = new BidRequest.Builder();

        try {

            builder.setId(adParams.getRequestId());
            Imp.Builder impreq = new Imp.Builder();
            impreq.setId(UUID.randomUUID().toString());
            impreq.setTagid(adParams.getTagId());
            impreq.setSubtagid(adParams.getSubTagId());
            // Secure is 1 when cleartext traffic is not permitted, else 0.
            impreq.setSecure(!NetworkPolicyUtils.isCleartextPermitted() ? 1 : 0);
            impreq.setBidfloor(adParams.getBidFloor());
            impreq.setWidth(adParams.getWidth());
            impreq.setHeight(adParams.getHeight());

            impreq.setDeeplink(1);

            List<Imp> impressions = new ArrayList<>();
            impressions.add(impreq.build());
            builder.setImp(impressions);

            builder.setApp(DeviceInfo.createAppBuilder().build());
            builder.setDevice(DeviceInfo.createDeviceBuilder(DeviceInfoManager.getInstance().getDeviceInfoProvider()).build());
            builder.setUser(DeviceInfo.createUserBuilder().build());


            try {
                // Index 0 holds the current hash and index 1 a comma-separated hash list, e.g.
                // "a,b" sends ["a", "b"]. A failed lookup only skips the hashes and leaves the
                // rest of the request intact.
                String hash = AdSettingDbHelper.getInstance().getHashes(adParams.getTagId())[0];
                if (!TextUtils.isEmpty(hash)) {
                    builder.currentHash = hash;
                }
                String shash = AdSettingDbHelper.getInstance().getHashes(adParams.getTagId())[1];
                if (!TextUtils.isEmpty(shash)) {
                    builder.sHashList = Arrays.asList(shash.split(","));
                }
                Logger2.logDebug("---createBidRequest hash: " + builder.currentHash + " " + builder.sHashList);
            } catch (Exception e) {
                Logger2.logTaggedError("---createBidRequest Exception: ", e.getMessage());
            }

            builder.setSVersion("4.2.2.1");
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("createBidRequest error: ", e);
        }

        return builder;
    }

    @Override
    public byte[] getBody() {
        BidRequest bidRequest = null;
        try {
            if (adParams != null) {
                bidRequest = createBidRequest(adParams).build();
            }
        } catch (Throwable e) {


            Logger2.logErrorWithThrowable("AdsRequest getBody error: ", e);
        }


        Logger2.logInfoIfForced(" request_url = " + getUrl() + "\n  send ad request:" + bidRequest);
        if (bidRequest == null) {
            Logger2.logError("builder Ads Post entry fail ");
            return null;
        }

        byte[] bytes = null;
        try {
            bytes = bidRequest.encode();
        } catch (Throwable e) {
            // A first encode failure drops the "cp" header and retries once; a second failure is
            // not caught here and reaches the caller.
            getHeaders().remove("cp");
            bytes = bidRequest.encode();
        }
        return bytes;
    }

    @Override
    public ApiResult<BidResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            if (response.body == null) {
                return ApiResult.fromError(new ParseError(response));
            }
            byte[] body = response.body;
            Map<String, String> responseHeaders = response.headers;
            // The body is inflated only when the response header cp is exactly "1"; any other
            // value is decoded as raw bytes.
            if (responseHeaders.containsKey("cp") && "1".equals(responseHeaders.get("cp"))) {
                byte[] decompressed = ZlibDecompressor.decompress(response.body);
                body = decompressed;
            }

            BidResponse responseObj = BidResponse.ADAPTER.decode(body);

            if (responseObj != null) {
                // 成功
                return ApiResult.fromData(responseObj, CacheHeaderUtils.parseCacheHeaders(response));
            } else {
                // 解析错误
                return ApiResult.fromError(new ParseError(response));
            }
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("AdsReq parseNetworkResponse error: ", e);
            // Every failure, including a bad inflate, becomes a ParseError, which deliverError
            // reports as ERROR_AD_INFORMATION_LOSE.
            return ApiResult.fromError(new ParseError(e));
        }
    }

    @Override
    public void deliverError(RequestError error) {
        AdError adError = AdError.ERROR_AD_NETWORK;
        if (error instanceof ParseError) {
            adError = AdError.ERROR_AD_INFORMATION_LOSE;
            listener.onLoadFailed(adError.getErrorCode(), error.getMessage(), null, adParams);


        } else {
            // Any message containing the text "400" counts as a bad request, not only an HTTP
            // status line.
            if (error.getMessage() != null && error.getMessage().contains("400")) {
                adError = AdError.ERROR_AD_BAD_REQUEST;

            }
            listener.onLoadFailed(adError.getErrorCode(), error.getMessage(), null, adParams);


        }


    }


    @Override
    public String getContentType() {
        return "application/octet-stream";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        if (adParams != null) {
            AdRequest request = adParams.adRequest;
            if (request != null) {
                // SLOT_ID carries the caller's code id whenever an AdRequest is attached.
                headers.put("SLOT_ID", request.getCodeId());
            }
        }
        return headers;
    }

    public final void saveBidExtras(Bid bid, MilavexAdUnit ad) {


        try {
            String[] adsetting;
            adsetting = AdSettingDbHelper.getInstance().getAdSetting(adParams.getTagId(), bid.setting.containsKey("s_hash") ? bid.setting.get("s_hash").string_val : "");
            // Stored extras are restored only when the response carries no current_hash of its own
            // and the store has a saved copy.
            if (bid.extra != null && !bid.extra.containsKey("current_hash") && !TextUtils.isEmpty(adsetting[0])) {
                String adsetting0 = adsetting[0];
                JSONTokener tokenerdb = new JSONTokener(adsetting0);

                JSONObject jsonObject = new JSONObject(tokenerdb);
                Iterator<String> keysobj = jsonObject.keys();

                while (keysobj.hasNext()) {
                    String key = keysobj.next();
                    // Stored maps hold each value as an ExtField encoding in Base64 NO_WRAP, keyed
                    // by field name. The write path below must keep this exact format or restores
                    // fail.
                    byte[] adb64 = Base64.decode(jsonObject.get(key).toString(), Base64.NO_WRAP);
                    bid.extra.put(key, ExtField.ADAPTER.decode(adb64));
                }
            }
            Logger2.logInfoIfForced("-----ad.ext jsonObject setExtra " + bid.setting + " extra; " + bid.extra);


            // With an s_hash in the response and a saved setting for it, the saved entries are
            // merged into bid.setting. Otherwise the response's own extra and setting are written
            // back under the ad's code id.
            if (bid.setting.containsKey("s_hash") && !TextUtils.isEmpty(adsetting[1])) {
                String adsetting1 = adsetting[1];
                JSONTokener tokenerdb = new JSONTokener(adsetting1);

                JSONObject jsonObject = new JSONObject(tokenerdb);
                Iterator<String> keysobj = jsonObject.keys();

                while (keysobj.hasNext()) {
                    String key = keysobj.next();
                    byte[] adb64 = Base64.decode(jsonObject.get(key).toString(), Base64.NO_WRAP);
                    bid.setting.put(key, ExtField.ADAPTER.decode(adb64));
                }

            } else {
                String extraStr = "";
                if (bid.extra != null && bid.extra.get("current_hash") != null) {
                    extraStr = bid.extra.get("current_hash").string_val;
                }

                JSONObject extraJson = new JSONObject();
                for (String key2 : bid.extra.keySet()) {
                    extraJson.put(key2, Base64.encodeToString(bid.extra.get(key2).encode(), Base64.NO_WRAP));

                }
                String shash = "";
                if (bid.setting.get("s_hash") != null) {
                    shash = bid.setting.get("s_hash").string_val;
                }
                JSONObject settingJson = new JSONObject();
                for (String key3 : bid.setting.keySet()) {

                    settingJson.put(key3, Base64.encodeToString(bid.setting.get(key3).encode(), Base64.NO_WRAP));

                }

                AdSettingDbHelper.getInstance().insertSetting(ad.getCodeId(), extraStr, extraJson.toString(), shash, settingJson.toString());
            }


        } catch (Exception exdb) {
            exdb.printStackTrace();
            Logger2.logDebug("-----ad.ext Exception " + exdb.getMessage());
        }

    }

    public final List<Bid> sortBidsByPrice(List<Bid> bids) {
        // Empty or single lists come back as the same instance; longer lists are returned as a
        // sorted copy, or the original list if sorting throws.
        if (bids == null || bids.isEmpty() || bids.size() == 1) {
            return bids;
        }

        try {


            List<Bid> sortedBids = new ArrayList<>(bids);

            // Descending by price with a null price counted as 0. Collections.sort is stable, so
            // equal prices keep their server order.
            Collections.sort(sortedBids, new Comparator<Bid>() {
                @Override
                public int compare(Bid bid1, Bid bid2) {
                    int price1 = bid1.price != null ? bid1.price : 0;
                    int price2 = bid2.price != null ? bid2.price : 0;

                    return Integer.compare(price2, price1);
                }
            });


            Logger2.logDebug("Bids sorted by price in descending order. " +
                    "First bid price: " + (sortedBids.get(0).price != null ? sortedBids.get(0).price : "null"));

            return sortedBids;
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Error sorting bids by price: ", e);
            return bids;
        }
    }
    @Override
    public void deliverResponse(BidResponse bidResponse) {
        if (bidResponse == null) {
            listener.onLoadFailed(AdError.ERROR_AD_INFORMATION_LOSE.getErrorCode(), "bidResponse is null", null, adParams);
            return;
        }

        // Only code 0 with a seat bid is a success; any other code is passed to the listener as
        // the error code.
        if (bidResponse.code == 0 && bidResponse.seatbid != null) {
            List<Bid> bids = bidResponse.seatbid.bid;
            if (bids == null || bids.isEmpty()) {
                listener.onLoadFailed(AdError.ERROR_AD_INFORMATION_LOSE.getErrorCode(), "SeatBid is null", null, adParams);
                return;
            }

            // 排序竞价
            bids = sortBidsByPrice(bids);

            try {
                List<MilavexAdUnit> ads = new ArrayList();

                for (int i = 0; i < bids.size(); i++) {
                    Bid bid = bids.get(i);
                    MilavexAdUnit ad = new MilavexAdUnit(bid, bidResponse.id, bid.id, adParams);

                    // 记录扩展机制;
                    ads.add(ad);
                    // Extras are merged before the setting fields below are read, so restored
                    // entries are visible to them.
                    saveBidExtras(bid, ad);


                    try {
                        if (bid.setting == null) {
                            // validValue is "<nowMillis>_<valid_m>", with 30 when the setting or
                            // valid_m is absent, e.g. "1700000000000_30".
                            ad.validValue = System.currentTimeMillis() + "_30";

                        } else {

                            if (bid.setting.containsKey("close_style")) {
                                // Math.toIntExact throws on values outside int range; that skips
                                // the remaining fields in this block, including total and index.
                                ad.closeStyle = Math.toIntExact(bid.setting.get("close_style").int_val);
                            }

                            if (bid.setting.containsKey("valid_m")) {
                                ad.validValue = System.currentTimeMillis() + "_" + bid.setting.get("valid_m").string_val;
                            } else {
                                ad.validValue = System.currentTimeMillis() + "_" + 30;
                            }


                        }
                        if (bid.extra != null) {
                            if (bid.extra.containsKey("video_auto_play")) {
                                ad.autoPlay = Math.toIntExact(bid.extra.get("video_auto_play").int_val);
                            }
                            if (bid.extra.containsKey("video_mute")) {
                                ad.videoMute = Math.toIntExact(bid.extra.get("video_mute").int_val);
                            }
                        }

                        ad.total = bids.size();
                        // index is the position after price sorting, so 0 is the highest bid.
                        ad.index = i;

                    } catch (Exception e) {

                    }

                    applyClickLimit(bid, ad);

                    ad.setSettingMap(bid.setting);
                    Logger2.logInfoIfForced("-------ad extraMap " + bid.extra + " setting: " + bid.setting);


                }

                //callback ad
                if (listener != null) {
                    listener.onAdsLoaded(ads, adParams);
                }

            } catch (Throwable ex) {
                Logger2.logErrorWithThrowable("ads Response: error ", ex);
            }

        } else {
            listener.onLoadFailed(bidResponse.code, AdError.ERROR_AD_NETWORK.getMessage(), bidResponse.id, adParams);
        }
    }

    public final void applyClickLimit(Bid bid, MilavexAdUnit ad) {
        // Click limiting runs only when getFirstRun() is 0; otherwise ad.mcr is left as the unit
        // set it.
        if(AdConfigManager.getInstance().getFirstRun()!= 0) return;
        if (bid.setting == null) return;
        String misc = SeedStore.getString2("misC");
        int mcr = 0;
        try {
            mcr = bid.setting.get("mcr") != null ? Math.toIntExact(bid.setting.get("mcr").int_val) : 0;
        } catch (Exception e) {
            mcr = 0;
        }
        if (TextUtils.isEmpty(misc)) {
            if (bid.setting.get("mcr") != null) {
                ad.mcr = mcr;
            }
        } else {
            // misC is read as "<startMillis>_<clicks>", e.g. "1700000000000_3" gives starttime
            // 1700000000000 and dayclicktimes 3. A parse failure keeps whichever parts were
            // already read.
            String clickstartTime = misc;

            long starttime = 0;
            int dayclicktimes = 0;
            try {
                starttime = Long.parseLong(clickstartTime.split("_")[0]);
                dayclicktimes = Integer.parseInt(clickstartTime.split("_")[1]);

            } catch (Exception e) {
            }
            try {
                int daylimit = AdConfigManager.getInstance().getMcrMValue();
                Logger2.logInfoIfForced("----calClickTimes: " + starttime + " " + dayclicktimes + " " + (System.currentTimeMillis() - starttime > 24 * 60 * 60 * 1000) + " " + mcr+" max"+daylimit );
                // Elapsed time beyond 24 h (86,400,000 ms) counts as a new window, so mcr applies
                // without checking the count. An unparsable misC leaves starttime at 0, which also
                // lands here.
                if (System.currentTimeMillis() - starttime > 24 * 60 * 60 * 1000) {
                    if (bid.setting.get("mcr") != null) {
                        ad.mcr = mcr;

                    }
                } else {
                    // Inside the window, mcr applies only while the stored count is under the
                    // configured limit. At or above the limit ad.mcr keeps its prior value, and an
                    // mcr above 10 also forces close style 2.
                    if (dayclicktimes < daylimit) {
                        ad.mcr = Math.toIntExact(bid.setting.get("mcr").int_val);
                        if (ad.mcr > 10) {
                            ad.closeStyle = 2;
                        }
                    }
                }
            } catch (Exception ex) {
                Logger2.logDebug("----calClickTimes:Exception  " + ex.getMessage());
            }
        }
    }
}
