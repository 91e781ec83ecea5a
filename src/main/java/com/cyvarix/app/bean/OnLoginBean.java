/*
 * Read-only reply holder; a caller checks getCode before reading getData, since the member data
 * belongs to the success case.
 */
package com.cyvarix.app.bean;

import com.raldevan.base.app.bean.UserInfo;

/**
 * Answer of the one-key log-in: code 200 and the member's data on success.
 */
public class OnLoginBean {
    private int code;
    private UserInfo data;

    public int getCode() {
        return code;
    }

    public UserInfo getData() {
        return data;
    }
}
