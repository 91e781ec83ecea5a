/*
 * Number and status are fixed at construction; deleted starts false and has a setter but no
 * getter. getRegistrationNum and getRegNum return the same value.
 */
package com.cyvarix.app.event;

/**
 * The monitor status of a trademark changed (1 monitored, 0 not); deleted when it was removed
 * from a monitor list.
 */
public class TrademarkChangeEvent {
    private String registrationNum;
    private int monitorStatus;
    private boolean deleted;

    public TrademarkChangeEvent(String registrationNum, int monitorStatus) {
        this.registrationNum = registrationNum;
        this.monitorStatus = monitorStatus;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public String getRegNum() {
        return registrationNum;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Shows all three fields; for number "123", status 1 and no deletion it gives
     * TrademarkChangeEvent{registrationNum='123', monitorStatus=1, deleted=false}.
     */
    @Override
    public String toString() {
        return "TrademarkChangeEvent{registrationNum='" + registrationNum + "', monitorStatus=" + monitorStatus
                + ", deleted=" + deleted + "}";
    }
}
