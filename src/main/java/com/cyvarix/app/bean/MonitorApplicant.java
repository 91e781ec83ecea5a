/*
 * Holds one monitored applicant row plus two totals as plain fields, read and written through
 * getter/setter pairs with no logic. Because the class is Serializable, every field type must stay
 * serializable; the String and int fields used here are.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;

/**
 * 监控申请人
 */
public class MonitorApplicant implements Serializable {
    private String intClassNum;
    private String applicant;
    private String id;
    /**
     * riskDynamics, the two totals and any other unset int read as 0, so 0 cannot tell an absent
     * value from a real zero.
     */
    private int riskDynamics;
    /**
     * createTime is text; no date parsing or format check happens in this class.
     */
    private String createTime;
    private String appAddressCn;
    private String highRiskTip;
    // 申请人和商标数量
    private int monitorApplicantTotal;
    /**
     * The totals sit on each applicant object rather than on a list wrapper, and nothing here
     * keeps them consistent across instances.
     */
    private int monitorTmTotal;

    public String getAppAddressCn() {
        return appAddressCn;
    }

    public String getApplicant() {
        return applicant;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHighRiskTip() {
        return highRiskTip;
    }

    public String getId() {
        return id;
    }

    public String getIntClassNum() {
        return intClassNum;
    }

    public int getMonitorApplicantTotal() {
        return monitorApplicantTotal;
    }

    public int getMonitorTmTotal() {
        return monitorTmTotal;
    }

    public int getRiskDynamics() {
        return riskDynamics;
    }

    public void setAppAddressCn(String appAddressCn) {
        this.appAddressCn = appAddressCn;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHighRiskTip(String highRiskTip) {
        this.highRiskTip = highRiskTip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntClassNum(String intClassNum) {
        this.intClassNum = intClassNum;
    }

    public void setMonitorApplicantTotal(int monitorApplicantTotal) {
        this.monitorApplicantTotal = monitorApplicantTotal;
    }

    public void setMonitorTmTotal(int monitorTmTotal) {
        this.monitorTmTotal = monitorTmTotal;
    }

    public void setRiskDynamics(int riskDynamics) {
        this.riskDynamics = riskDynamics;
    }
}
