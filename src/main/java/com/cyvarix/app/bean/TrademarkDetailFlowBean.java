/*
 * Read-only record of one process step, with every field kept as a string; date is never parsed
 * here, so steps stay in the order they were received.
 */
package com.cyvarix.app.bean;

/**
 * One step of a trademark's process.
 */
public class TrademarkDetailFlowBean {
    private String date;
    private String businessName;
    private String linkName;
    private String conclusion;

    public String getDate() {
        return date;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getConclusion() {
        return conclusion;
    }
}
