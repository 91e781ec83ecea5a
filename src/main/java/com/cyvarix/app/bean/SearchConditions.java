/*
 * Collects the filters of one search: keyword and tmName strings, five lists of filter beans and a
 * searchType. It is Serializable, so an instance can be written out whole, but that succeeds only
 * if IntClassBean, ChildBean, ApplicantInfo and ConfigBean are serializable too.
 */
package com.cyvarix.app.bean;

import com.cyvarix.app.config.ConfigBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchConditions implements Serializable {
    private String keyword;
    private String tmName;

    /**
     * Each list starts as its own empty ArrayList, so a fresh instance never returns null from
     * these getters and two instances never share a list.
     */
    private List<IntClassBean> intClsList = new ArrayList<>();
    private List<ChildBean> similarGroups = new ArrayList<>();
    private List<ApplicantInfo> applicantInfos = new ArrayList<>();
    private List<ConfigBean> tmStatus = new ArrayList<>();
    private List<ConfigBean> circaCondition = new ArrayList<>();
    /**
     * Defaults to a new ConfigBean built from the two shown arguments, so searchType stays
     * non-null unless setSearchType(null) is called.
     */
    private ConfigBean searchType = new ConfigBean("汉字", "1");

    /**
     * Getters hand out the live list, so callers can add or remove filters in place without
     * calling a setter.
     */
    public List<ApplicantInfo> getApplicantInfos() {
        return applicantInfos;
    }

    public List<ConfigBean> getCircaCondition() {
        return circaCondition;
    }

    public List<IntClassBean> getIntClsList() {
        return intClsList;
    }

    public String getKeyword() {
        return keyword;
    }

    public ConfigBean getSearchType() {
        return searchType;
    }

    public List<ChildBean> getSimilarGroups() {
        return similarGroups;
    }

    public String getTmName() {
        return tmName;
    }

    public List<ConfigBean> getTmStatus() {
        return tmStatus;
    }

    /**
     * Setters replace the list with the caller's reference, null included. After a null is set,
     * the getter returns null and the empty-list default is lost.
     */
    public void setApplicantInfos(List<ApplicantInfo> applicantInfos) {
        this.applicantInfos = applicantInfos;
    }

    public void setCircaCondition(List<ConfigBean> circaCondition) {
        this.circaCondition = circaCondition;
    }

    public void setIntClsList(List<IntClassBean> intClsList) {
        this.intClsList = intClsList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(ConfigBean searchType) {
        this.searchType = searchType;
    }

    public void setSimilarGroups(List<ChildBean> similarGroups) {
        this.similarGroups = similarGroups;
    }

    public void setTmName(String tmName) {
        this.tmName = tmName;
    }

    public void setTmStatus(List<ConfigBean> tmStatus) {
        this.tmStatus = tmStatus;
    }
}
