/*
 * Number and status are fixed at construction. fromDetail is write-only here and stays false
 * unless set. getRegNum, getAppNo, getPatentNo and getShenqinghao all return the same field, so
 * subscribers can use any of them.
 */
package com.cyvarix.app.event;

/**
 * The monitor status of a patent (by application number) changed (1 monitored, 0 not);
 * fromDetail when posted by the patent detail screen.
 */
public class PatentChangeEvent {
    private String regNum;
    private int monitorStatus;
    private boolean fromDetail;

    public PatentChangeEvent(String regNum, int monitorStatus) {
        this.regNum = regNum;
        this.monitorStatus = monitorStatus;
    }

    public String getRegNum() {
        return regNum;
    }

    public String getAppNo() {
        return regNum;
    }

    public String getPatentNo() {
        return regNum;
    }

    public String getShenqinghao() {
        return regNum;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    public void setFromDetail(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }
}
