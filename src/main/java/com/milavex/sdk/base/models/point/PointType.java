/*
 * Category codes are decimal strings, matching isReportable's String.valueOf comparison: "120"
 * equals the list entry 120.
 */
package com.milavex.sdk.base.models.point;

/**
 * 日志的模块类型
 */
public class PointType {
    public static final String TYPE_100 = "100";
    public static final String TYPE_ERROR = "101";
    public static final String TYPE_102 = "102";
    public static final String TYPE_EXCEPTION = "103";
    public static final String TYPE_CRASH = "120";


}
