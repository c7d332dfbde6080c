package com.oplus.instant.router.callback;

import android.database.Cursor;

import com.oplus.instant.router.util.ResponseUtil;

import java.util.Map;

/** Result of a router request: code 1 is success, negative codes are failures. */
public abstract class Callback {
    public static class Response {
        private int code;
        private String msg;
        private Map<String, Object> data;

        public int getCode() { return code; }

        public void setCode(int code) { this.code = code; }

        public String getMsg() { return msg; }

        public void setMsg(String msg) { this.msg = msg; }

        public Map<String, Object> getData() { return data; }

        public void setData(Map<String, Object> data) { this.data = data; }
    }

    public abstract void onResponse(Response response);

    /** The platform's answer row ("code", "msg" and any other columns); no row gives code -1. */
    public void onResponse(Map<String, Object> params, Cursor cursor) {
        Map<String, Object> row = ResponseUtil.readCursorSafely(cursor);
        Response resp = new Response();
        if (row == null || !(row.get("code") instanceof Number)) {
            resp.setCode(-1);
            resp.setMsg("no response");
        } else {
            resp.setCode(((Number) row.get("code")).intValue());
            resp.setMsg(row.get("msg") == null ? null : String.valueOf(row.get("msg")));
            resp.setData(row);
        }
        onResponse(resp);
    }
}
