/*
 * Read-only message row: monitorType and monitorPk name the watched item and msgContent holds the
 * text. createTime is a string that is never parsed here, so it is shown in whatever form it
 * arrives.
 */
package com.cyvarix.app.bean;

/**
 * Message-centre row about a monitored trademark or patent.
 */
public class MessageBean {
    private String monitorType;
    private String monitorPk;
    private String msgContent;
    private String createTime;

    public String getMonitorType() {
        return monitorType;
    }

    public String getMonitorPk() {
        return monitorPk;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
