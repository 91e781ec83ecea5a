/*
 * Groups an id with three lists: noPatentXref holds plain strings, while patentXref and citedList
 * hold PatentSearchData items. Each list is null until set, and the getters return the stored
 * list, not a copy.
 */
package com.nortara.patent.query.data;

import java.util.List;

public class PatentCitingResp {

    private String id;
    /**
     * The only list here that holds plain strings rather than PatentSearchData.
     */
    private List<String> noPatentXref;
    private List<PatentSearchData> patentXref;
    private List<PatentSearchData> citedList;

    public List<PatentSearchData> getCitedList() {
        return citedList;
    }

    public void setCitedList(List<PatentSearchData> citedList) {
        this.citedList = citedList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getNoPatentXref() {
        return noPatentXref;
    }

    public void setNoPatentXref(List<String> noPatentXref) {
        this.noPatentXref = noPatentXref;
    }

    public List<PatentSearchData> getPatentXref() {
        return patentXref;
    }

    public void setPatentXref(List<PatentSearchData> patentXref) {
        this.patentXref = patentXref;
    }
}
