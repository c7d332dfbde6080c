/*
 * Retrofit call that fetches the newest version record for one platform, wrapped in BaseResponse.
 * osName fills the path segment.
 */
package com.solvivik.smart.updapte;

import com.solvivik.smart.api.ApiService;
import com.solvivik.smart.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UpdateApi extends ApiService {

    /**
     * 获取当前应用的最新版本
     */
    @GET("appVersion/getNewVersion/{osName}")
    Call<BaseResponse<UpdateBean>> getLatestVersion(@Path("osName") String osName);

}
