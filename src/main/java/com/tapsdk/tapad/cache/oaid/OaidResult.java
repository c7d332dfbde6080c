/*
 * Holds a status code and message for an OAID operation and is created through Builder. Code 0
 * means success, and an untouched Builder yields code -1 with its default message.
 */
package com.tapsdk.tapad.cache.oaid;

/**
 * OAID结果
 */
public class OaidResult {

    public int code;
    public String message;

    private OaidResult(Builder builder) {
        code = builder.code;
        message = builder.message;
    }

    /**
     * 获取错误信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置错误码
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 设置错误信息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取错误码
     **/
    public int getCode() {
        return code;
    }

    /**
     * oaid详情builder
     */
    public static class Builder {
        /**
         * Stays -1 unless setCode is called, so a result built without a code never reads as
         * success.
         */
        public int code = -1;
        public String message = "未知错误";

        public Builder() {

        }

        /**
         * 设置结果code
         * code:返回code码。code为0代表正常读取。其他值代表异常,详细请看赋值定义
         */
        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        /**
         * 设置结果参数
         * message:具体数据信息
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public OaidResult build() {
            return new OaidResult(this);
        }
    }
}
