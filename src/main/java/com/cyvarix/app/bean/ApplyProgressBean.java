/*
 * Stores four dates as plain strings with simple accessors; nothing here parses, orders or
 * validates them, so a missing step just leaves its field null.
 */
package com.cyvarix.app.bean;

/**
 * 申请进度
 */
public class ApplyProgressBean {
    /**
     * Because each date is text, any sorting or comparison has to happen where the values are
     * read.
     */
    private String applyDate;
    private String instanceDate;
    private String overDate;
    private String registerDate;

    public String getApplyDate() {
        return applyDate;
    }

    public String getInstanceDate() {
        return instanceDate;
    }

    public String getOverDate() {
        return overDate;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setInstanceDate(String instanceDate) {
        this.instanceDate = instanceDate;
    }

    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }
}
