/*
 * Pairs a time string with a list of message entries, each holding a creation time, a message text
 * and an integer read status.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * 商标风险结果
 */
public class BrandRiskResult {
    private String addMonitorTime;
    /**
     * Null until set; the setter stores the caller's list reference, so entries added to that list
     * later also appear here.
     */
    private List<MzkTmMonitorDynamicMsgsBean> mzkTmMonitorDynamicMsgs;

    public String getAddMonitorTime() {
        return addMonitorTime;
    }

    public List<MzkTmMonitorDynamicMsgsBean> getMzkTmMonitorDynamicMsgs() {
        return mzkTmMonitorDynamicMsgs;
    }

    public void setAddMonitorTime(String addMonitorTime) {
        this.addMonitorTime = addMonitorTime;
    }

    public void setMzkTmMonitorDynamicMsgs(List<MzkTmMonitorDynamicMsgsBean> mzkTmMonitorDynamicMsgs) {
        this.mzkTmMonitorDynamicMsgs = mzkTmMonitorDynamicMsgs;
    }

    /**
     * Static nested class, so entries can be built without an outer BrandRiskResult instance.
     */
    public static class MzkTmMonitorDynamicMsgsBean {
        private String createdTime;
        private String msg;
        /**
         * Defaults to 0; no set of allowed values is defined here.
         */
        private int readStatus;

        public String getCreatedTime() {
            return createdTime;
        }

        public String getMsg() {
            return msg;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }
    }
}
