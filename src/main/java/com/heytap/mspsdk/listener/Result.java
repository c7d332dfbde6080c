/*
 * Holds one request's outcome as a code, a message and a map of string items, set through public
 * fields or setters.
 */
package com.heytap.mspsdk.listener;

import java.util.HashMap;

/**
 * 微和枢IPC请求返回对象Result
 *
 */
public class Result {
    /**
     * 返回码
     */
    public int code;

    /**
     * 返回描述信息
     */
    public String message;

    /**
     * 返回数据列表
     */
    public HashMap<String, String> item;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItem(HashMap<String, String> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        // A null item prints as null, and every value is wrapped in single quotes, the int code
        // included.
        return "Result{"
                + "code='" + code + '\''
                + ", message='" + message + '\''
                + ", item='" + (item == null ? null : item.toString()) + '\''
                + '}';
    }
}
