// Stand-in for Huawei HMS push (com.huawei.hms.aaid): tokens are made in memory from app id and package.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.HashMap;
import java.util.Map;

public class HmsInstanceId {
    private static final Map<String, String> tokens = new HashMap<>();
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(907135000, "app id is empty");
        }
        String key = appId + "/" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = Integer.toHexString((key + "/" + context.getPackageName()).hashCode());
            tokens.put(key, token);
        }
        return token;
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        if (tokens.remove(appId + "/" + scope) == null) {
            throw new ApiException(907122036, "no token");
        }
    }
}
