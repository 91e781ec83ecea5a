/*
 * Carries one page of patent search hits: ESPatentBean rows, aggregations and a scrollId. It has
 * the same shape as ESBrandSearchResult but a different row type.
 */
package com.cyvarix.app.bean;

import java.util.List;

public class ESPatentSearchResult {
    private AggregationsBean aggregations;
    private String scrollId;
    /**
     * An int, so it reads 0 when unset; list stays null, not empty, in that case.
     */
    private int total;

    private List<ESPatentBean> list;

    public AggregationsBean getAggregations() {
        return aggregations;
    }

    public void setAggregations(AggregationsBean aggregations) {
        this.aggregations = aggregations;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ESPatentBean> getList() {
        return list;
    }

    public void setList(List<ESPatentBean> list) {
        this.list = list;
    }
}
