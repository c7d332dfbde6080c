/*
 * Singleton built when the class loads, handing out one shared IApi that starts as a TuyaApi; api
 * is public and non-final, so it can be replaced.
 */
package com.solvivik.smart.manager;

import com.solvivik.smart.api.IApi;
import com.solvivik.smart.tuya.TuyaApi;

public class ApiManager {

    public final static ApiManager instance = new ApiManager();
    public IApi api = new TuyaApi();

    public static ApiManager getInstance() {
        return instance;
    }

    public IApi getApi() {
        return api;
    }
}
