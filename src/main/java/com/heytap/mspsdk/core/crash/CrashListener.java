package com.heytap.mspsdk.core.crash;

/**
 * 异常监听器
 *
 */
 public interface CrashListener {
    /**
     * htms 版本升高后回调
     *
     * @param processName        进程key
     * @param htmsAppVersionCode htms 版本号
     * @param htmsAppVersionName htms 版本名字
     */
    void onProcessCrashed(String processName, int htmsAppVersionCode, String htmsAppVersionName);


    /**
     * 崩溃信息回调
     *
     * @param mspSdkVersionCode  msp 版本号
     * @param crashCount    异常统计
     * @param htmsAppVersionCode htms 版本号
     * @param htmsAppVersionName htms 版本名字
     */
    void onCrashInfo(int mspSdkVersionCode, int crashCount, String processName, int htmsAppVersionCode, String htmsAppVersionName);
}
