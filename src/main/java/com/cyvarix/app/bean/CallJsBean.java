/*
 * The constructor sets both fields once; there are no getters or setters, so they never change
 * afterwards.
 */
package com.cyvarix.app.bean;

/**
 * Sent as JSON to a web page after log-in: the member's phone and id.
 */
public class CallJsBean {
    private String phone;
    private String memberId;

    public CallJsBean(String phone, String memberId) {
        this.phone = phone;
        this.memberId = memberId;
    }
}
