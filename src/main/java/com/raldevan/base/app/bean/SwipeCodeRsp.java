/*
 * Response envelope: an int code, 0 when unset, and a SwipeCode payload, null when unset.
 */
package com.raldevan.base.app.bean;

public class SwipeCodeRsp {

    private int code;
    private SwipeCode data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SwipeCode getData() {
        return data;
    }

    public void setData(SwipeCode data) {
        this.data = data;
    }




}
