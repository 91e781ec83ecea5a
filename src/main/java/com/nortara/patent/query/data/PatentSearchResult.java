/*
 * Pairs the count total with the list of entries; both are read-only, with no setters.
 */
package com.nortara.patent.query.data;

import java.util.List;

/**
 * One page of patent search results.
 */
public class PatentSearchResult {
    private int total;
    private List<PatentSearchData> patents;

    public int getTotal() {
        return total;
    }

    public List<PatentSearchData> getPatents() {
        return patents;
    }
}
