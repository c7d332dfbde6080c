package com.heytap.mspsdk.listener;

/**
 * 结果回调接口
 *
 */

public interface ResultListener {

    /**
     * 回调监听
     *
     * @param result result
     */
    void onResult(Result result);
}
