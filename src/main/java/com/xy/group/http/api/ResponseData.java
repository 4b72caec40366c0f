package com.xy.group.http.api;

/**
 * One server answer: code, msg and the data field as text (a nested object or array keeps its
 * JSON text). Built by XYHttpUtils.responseData.
 */
public class ResponseData {
    private final int code;
    private final String msg;
    private final String data;

    public ResponseData(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
