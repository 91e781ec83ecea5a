/*
 * Holds one applicant's name, address, tid and trademark count as strings, plus a selection flag,
 * and can pass through default Java serialization.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;

/**
 * 申请人
 */
public class ApplicantInfo implements Serializable {
    private String appAddrCn;
    private String appNameCn;
    /**
     * False for each new instance; only setSelect changes it, and isSelect reads it back.
     */
    private boolean isSelect;
    private String tid;
    /**
     * Kept as a string, so any arithmetic on the count needs parsing by the caller.
     */
    private String tradeMarkCount;

    public String getAppAddrCn() {
        return appAddrCn;
    }

    public String getAppNameCn() {
        return appNameCn;
    }

    public String getTid() {
        return tid;
    }

    public String getTradeMarkCount() {
        return tradeMarkCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAppAddrCn(String appAddrCn) {
        this.appAddrCn = appAddrCn;
    }

    public void setAppNameCn(String appNameCn) {
        this.appNameCn = appNameCn;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTradeMarkCount(String tradeMarkCount) {
        this.tradeMarkCount = tradeMarkCount;
    }
}
