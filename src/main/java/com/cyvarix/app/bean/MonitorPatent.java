/*
 * Read-only record of one watched patent, with no setters. regNum holds its number and ptName its
 * title. typeStr, lawState and regDate are text shown as received; regDate is never parsed here,
 * so its format is whatever it arrives in.
 */
package com.cyvarix.app.bean;

/**
 * Monitored patent.
 */
public class MonitorPatent {
    private String id;
    private String regNum;
    private String ptName;
    private String typeStr;
    private String lawState;
    private String regDate;
    private String applyName;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getRegNum() {
        return regNum;
    }

    public String getPtName() {
        return ptName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getLawState() {
        return lawState;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
