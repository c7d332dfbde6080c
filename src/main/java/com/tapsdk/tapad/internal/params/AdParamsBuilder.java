/*
 * Adds AdInfo values to the inherited params map under the caller's keys and returns itself for
 * chaining.
 */
package com.tapsdk.tapad.internal.params;

import com.tapsdk.tapad.model.entities.AdInfo;

public class AdParamsBuilder extends BaseParams {

    public AdParamsBuilder() {

    }

    public AdParamsBuilder putAdInfo(String key, AdInfo adInfo) {
        params.put(key, adInfo);
        return this;
    }
}
