/*
 * Bundles one search response: an int total, a scroll id, hits as PatentSearch objects, an
 * AggregationsBean and a separate list of PatentItemBean records. The two lists are set
 * independently and nothing links them, so either may be null while the other is filled, and total
 * is never derived from their sizes.
 */
package com.cyvarix.app.bean;

import java.util.List;

public class PatentSearchResult {
    private int total;
    private String scrollId;
    private List<PatentSearch> hits;
    private AggregationsBean aggregations;
    private List<PatentItemBean> list;

    public AggregationsBean getAggregations() {
        return aggregations;
    }

    public List<PatentSearch> getHits() {
        return hits;
    }

    public List<PatentItemBean> getList() {
        return list;
    }

    public String getScrollId() {
        return scrollId;
    }

    public int getTotal() {
        return total;
    }

    public void setAggregations(AggregationsBean aggregations) {
        this.aggregations = aggregations;
    }

    public void setHits(List<PatentSearch> hits) {
        this.hits = hits;
    }

    public void setList(List<PatentItemBean> list) {
        this.list = list;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
