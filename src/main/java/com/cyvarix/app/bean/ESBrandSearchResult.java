package com.cyvarix.app.bean;

import java.util.List;

/**
 * Brand search hits together with their aggregations and a scrollId. total is an int and reads 0
 * when absent. list stays null when unset, not empty. Its rows are MonitorBrand, which BrandESAdapter shows.
 */
public class ESBrandSearchResult {

    private AggregationsBean aggregations;
    private String scrollId;
    private int total;

    private List<MonitorBrand> list;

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

    public List<MonitorBrand> getList() {
        return list;
    }

    public void setList(List<MonitorBrand> list) {
        this.list = list;
    }
}
