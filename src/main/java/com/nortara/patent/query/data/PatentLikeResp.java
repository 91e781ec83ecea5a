/*
 * Holds a list of PatentSearchData in patentLikeList, the same item type PatentCitingResp uses;
 * the list is null until set.
 */
package com.nortara.patent.query.data;

import java.util.List;

public class PatentLikeResp {
   private List<PatentSearchData> patentLikeList;

    public List<PatentSearchData> getPatentLikeList() {
        return patentLikeList;
    }

    public void setPatentLikeList(List<PatentSearchData> patentLikeList) {
        this.patentLikeList = patentLikeList;
    }
}
