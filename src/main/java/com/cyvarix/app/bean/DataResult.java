/*
 * Wraps a search response of applicant records: two ApplicantInfo lists kept apart, plus the
 * scrollId string returned with them, all exposed through plain getters and setters with no
 * checks.
 */
package com.cyvarix.app.bean;

import java.util.List;

public class DataResult {
    /**
     * Each list stays null, not empty, until its setter runs, so callers test both separately.
     */
    private List<ApplicantInfo> mzkSearchAppNameCnDetailRespList;
    private String scrollId;
    private List<ApplicantInfo> searchAppNameCnDetailRespList;



    public List<ApplicantInfo> getMzkSearchAppNameCnDetailRespList() {
        return mzkSearchAppNameCnDetailRespList;
    }

    public void setMzkSearchAppNameCnDetailRespList(List<ApplicantInfo> mzkSearchAppNameCnDetailRespList) {
        this.mzkSearchAppNameCnDetailRespList = mzkSearchAppNameCnDetailRespList;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public List<ApplicantInfo> getSearchAppNameCnDetailRespList() {
        return searchAppNameCnDetailRespList;
    }

    public void setSearchAppNameCnDetailRespList(List<ApplicantInfo> searchAppNameCnDetailRespList) {
        this.searchAppNameCnDetailRespList = searchAppNameCnDetailRespList;
    }
}
