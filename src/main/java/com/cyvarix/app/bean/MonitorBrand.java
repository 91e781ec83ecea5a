/*
 * Serializable record of one watched trademark. Only monitorStatus can change, through a setter
 * that has no matching getter. The class, status, date and number fields are all kept as text, and
 * only the two risk counts are ints.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;

/**
 * Monitored trademark; riskDynamics/total count its risk events, riskStatus "1" means at risk.
 */
public class MonitorBrand implements Serializable {
    private String id;
    private String tid;
    private String tmName;
    private String regNum;
    private String intClass;
    private String imgUrl;
    private String lawStatus;
    private String appDate;
    private String appNameCn;
    private int riskDynamics;
    private int total;
    /**
     * Kept as a string, so an at-risk check compares it with the text "1", not the number 1.
     */
    private String riskStatus;
    /** 1 when the asking member monitors it (rows of the applicant/agency lists). */
    private int monitorStatus;

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getTmName() {
        return tmName;
    }

    public String getRegNum() {
        return regNum;
    }

    public String getIntClass() {
        return intClass;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLawStatus() {
        return lawStatus;
    }

    public String getAppDate() {
        return appDate;
    }

    public String getAppNameCn() {
        return appNameCn;
    }

    public int getRiskDynamics() {
        return riskDynamics;
    }

    public int getTotal() {
        return total;
    }

    public String getRiskStatus() {
        return riskStatus;
    }

    /**
     * Write-only in this class, since there is no matching getter; it changes nothing else on the
     * row.
     */
    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }
}
