/*
 * Both fields are read-only; the list getter returns the stored list, and the caller has to keep
 * the latest scrollId between requests to go on paging.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * One page of monitored patents; scrollId asks for the next page.
 */
public class MonitorPatentResult {
    private List<MonitorPatent> mzkMonitorManageDetailRespList;
    private String scrollId;

    public List<MonitorPatent> getMzkMonitorManageDetailRespList() {
        return mzkMonitorManageDetailRespList;
    }

    public String getScrollId() {
        return scrollId;
    }
}
