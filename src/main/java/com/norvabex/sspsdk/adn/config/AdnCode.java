/*
 * Parses one network slot entry of the config from JSON. When a key is absent it uses platform
 * mask 3, ad type 2, network type 4 and drop-new-user "0".
 */
package com.norvabex.sspsdk.adn.config;

import org.json.JSONObject;

/**
 * 外部联盟广告位配置.
 */
public class AdnCode {

    /**
     * Bit mask ANDed with the request's mask in AdnConfigManager.filterAdnCodes; 3 shares a bit
     * with every mask that method builds.
     */
    public int platform = 3;            // 平台掩码, 3: 全平台
    public int adnAdType;               // 广告分类
    public int adnType;                 // 联盟类型
    public String codeId;               // 广告位id
    public String dropNewUser;          // 主广告位是否支持用户隔离

    public AdnCode(JSONObject data) {
        platform = data.optInt("plt", 3);
        adnAdType = data.optInt("adnAdType", 2);
        adnType = data.optInt("adnType", 4);
        // org.json's optString yields an empty string when the key is missing.
        codeId = data.optString("codeId");
        dropNewUser = data.optString("adnAdDropNewUser", "0");

    }

    @Override
    public String toString() {
        return "AdnCode{"
                + "plt=" + platform
                + ", adnAdType=" + adnAdType
                + ", adnType=" + adnType
                + ", codeId='" + codeId + '\''
                + ", adnAdDropNewUser='" + dropNewUser + '\''
                + '}';
    }
}
