/*
 * Pairs an address with a name as two strings, read and written through plain accessors with no
 * checks and no default beyond null.
 */
package com.cyvarix.app.bean;

/**
 * 申请人信息
 */
public class ApplyInfo {
    private String appAddr;
    private String applyName;

    public String getAppAddr() {
        return appAddr;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setAppAddr(String appAddr) {
        this.appAddr = appAddr;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }
}
