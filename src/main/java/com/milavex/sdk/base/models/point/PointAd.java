/*
 * Holds one ad event report whose public fields are filled through setters and then serialised by
 * buildJson. buildJson has the base class produce its JSON, parses it back, and adds each ad field
 * whose key paramMap leaves unset. If checkParams fails or anything throws, the base-class JSON is
 * returned instead. getAppKey, getConfig and isReportable read their values from SDK-wide
 * singletons at call time, not from instance fields. PointAdError and PointAdTrack inherit this
 * serialisation unchanged apart from their own additions.
 */
package com.milavex.sdk.base.models.point;

import android.text.TextUtils;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.InstanceConfig;
import com.milavex.sdk.AdConfigManager;
import com.milavex.sdk.AdConfig2;
import com.milavex.sdk.DeviceInfoManager;
import com.milavex.sdk.share.common.mta.PointEntityBase;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 类描述：点位上报
 */
public class PointAd extends PointEntityBase {
    public String admId;
    /**
     * There is no setter for ccM here; buildJson writes cc_m only when it is above zero, so the
     * default 0 keeps the key out of the JSON.
     */
    public int ccM;

    public String advId;
    public String reportParams;

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getReportParams() {
        return reportParams;
    }

    public void setReportParams(String reportParams) {
        this.reportParams = reportParams;
    }

    public int getCcM() {
        return ccM;
    }

    @Override
    public String getAppKey() {
        // Each report class in this package returns this same SDK app id, so all report types
        // share one app key.
        return MilaVexSdk.getInstance().getAppId();
    }

    @Override
    public AdConfig2 getConfig() {
        return DeviceInfoManager.getInstance().getDeviceInfoProvider();
    }

    /**
     * 不支持时直接返回 true，否则判断当前机房是否在列表中
     */
    @Override
    public boolean isReportable() {
        // When InstanceConfig reports no support, every event is reportable whatever its category.
        if(!InstanceConfig.isSupported())
        {
            return true;
        }
        // Precondition: getCategory() must be non-null here, or equals throws
        // NullPointerException. Matching is by string, so category "101" (TYPE_ERROR) matches a
        // list entry 101, and an empty list makes the method return false.
        for(Integer dc : AdConfigManager.getInstance().getDcLogBlacklist())
        {
            if (getCategory().equals(String.valueOf(dc))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exposed through getCodeId and written under code_id, not under a label key.
     */
    public String label;          //code_id
    /**
     * Zero means unset: buildJson writes loadTs only when it is positive.
     */
    public long loadTs = 0;          //广告加载时间戳
    public int mT = 0;
    public int interT = 0;
    public int clickT = 0;
    /**
     * Empty by default, so buildJson leaves out uclick_t until a non-empty value is assigned.
     */
    public String uclickT = "";

    public String customInfo;
    public String adId;
    public String feedback;
    public String logId;
    public String impId;
    public String price;
    public String bidId;
    public String bidFloor;

    /**
     * Returns 0 when price is null, empty or not a whole number: "12" gives 12, but "12.5" gives
     * 0.
     */
    public int getPriceInt() {
        try{
            return Integer.parseInt(price);
        }catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Parses the same way as getPriceInt. buildJson sends this int for bid_floor, so a floor such
     * as "0.8" goes out as 0.
     */
    public int getBidFloorInt() {
        try{
            return Integer.parseInt(bidFloor);
        }catch (Exception e)
        {
            return 0;
        }
    }

    public void setBidFloor(String bidFloor) {
        this.bidFloor = bidFloor;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getCodeId() {
        return label;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public long getLoadTs() {
        return loadTs;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setLoadTs(long loadTs) {
        this.loadTs = loadTs;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public String getImpId() {
        return impId;
    }

    public String getLogId() {
        return logId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMT() {
        return mT;
    }

    public int getInterT() {
        return interT;
    }

    public void setAdmId(String admId) {
        this.admId = admId;
    }

    public String getAdmId() {
        return admId;
    }

    public String getUclickT() {
        return uclickT;
    }

    public int getClickT() {
        return clickT;
    }


    @Override
    public String buildJson(Map<String, Object> paramMap) {
        // When checkParams rejects paramMap, none of the ad fields are added and control falls
        // through to the plain base JSON.
        if(checkParams(paramMap)) {
            String baseJson = super.buildJson(paramMap);
            // Parses the base output back into an object so the ad fields can be added to it.
            JSONTokener jsonParser = new JSONTokener(baseJson);
            try {
                JSONObject adJson = new JSONObject(jsonParser);
                // Each key below is added only when paramMap has no non-null value under it.
                // org.json's put with a null value removes the key, so null fields such as an
                // unset impId are left out.
                if(paramMap.get("ad_type") == null)
                {
                    adJson.put("ad_type", getTypeCodeInt());
                }
                if(paramMap.get("load_id") == null)
                {
                    adJson.put("load_id", getEventId());
                }
                if(paramMap.get("advid") == null)
                {
                    adJson.put("advid", getAdvId());
                }

                if(paramMap.get("code_id") == null)
                {
                    adJson.put("code_id", getCodeId());
                }

                if(paramMap.get("imp_id") == null)
                {
                    adJson.put("imp_id", impId);
                }

                if(paramMap.get("loadTs") == null)
                {
                    if(loadTs>0)
                    {
                        adJson.put("loadTs", loadTs);
                    }
                }

                // price is sent as the raw string, whereas bid_floor is sent parsed to an int.
                if(paramMap.get("price") == null)
                {
                    adJson.put("price", price);
                }

                if(paramMap.get("_user_id") == null)
                {
                    adJson.put("_user_id", getAppTagOrEmpty());
                }

                if(paramMap.get("bid_floor") == null)
                {
                    adJson.put("bid_floor", getBidFloorInt());
                }

                if(paramMap.get("bid_id") == null)
                {
                    adJson.put("bid_id", bidId);
                }

                if(paramMap.get("ad_id") == null)
                {
                    adJson.put("ad_id", adId);
                }

                if(paramMap.get("custom_info") == null)
                {
                    adJson.put("custom_info", getCustomInfo());
                }

                if(paramMap.get("s_id") == null)
                {
                    adJson.put("s_id", getSessionId());
                }



                if(paramMap.get("accid") == null)
                {
                    adJson.put("accid", getAccountId());
                }

                if(paramMap.get("cc_m") == null && getCcM()>0)
                {
                    adJson.put("cc_m", getCcM());
                }

                if(paramMap.get("log_id") == null)
                {
                    adJson.put("log_id", getLogId());
                }

                if(paramMap.get("inter_t") == null)
                {
                    adJson.put("inter_t", getInterT());
                }

                if(paramMap.get("m_t") == null)
                {
                    adJson.put("m_t", getMT());
                }

                if(paramMap.get("click_t") == null)
                {
                    adJson.put("click_t", getClickT());
                }

                if(paramMap.get("adm_id") == null)
                {
                    adJson.put("adm_id", getAdmId());
                }

                if(paramMap.get("uclick_t") == null)
                {
                    // The check reads the field directly, while the value comes through
                    // getUclickT. An override of the getter therefore decides the value sent, but
                    // not whether the key appears.
                    if (!TextUtils.isEmpty(uclickT)) {
                        String uclickT = getUclickT();
                        adJson.put("uclick_t", uclickT);
                    }
                }

                // On the success path the enriched object replaces the base JSON.
                return adJson.toString();

            } catch (Exception e) {
                // 解析失败时返回基础 JSON
            }
        }
        // Reached when checkParams fails or any step above throws. The base JSON is built again
        // here rather than taken from baseJson.
        return super.buildJson(paramMap);

    }
}
