/*
 * Gson fills these fields from the server's JSON; isSuccess compares the code as text, so only
 * exactly "200" counts and a missing code counts as failure.
 */
package com.raldevan.base.app.net;

/**
 * The server's envelope: {"code":"200","msg":"...","data":...}.
 */
public class Response<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
