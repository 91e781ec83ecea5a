/*
 * Carries one similarity response: an AggregationsBean, an int forSaleNum, a String total and a
 * list of BrandItemBean. total is text while forSaleNum is an int, and neither is computed from
 * trademarkList, so the counts and the list size can differ.
 */
package com.cyvarix.app.bean;

import java.util.List;

public class SimilarResp {

    private AggregationsBean aggs;

    private int forSaleNum;

    private String total;

    private List<BrandItemBean> trademarkList;


    public AggregationsBean getAggs() {
        return aggs;
    }

    public int getForSaleNum() {
        return forSaleNum;
    }

    public String getTotal() {
        return total;
    }

    public List<BrandItemBean> getTrademarkList() {
        return trademarkList;
    }

    public void setAggs(AggregationsBean aggs) {
        this.aggs = aggs;
    }

    public void setForSaleNum(int forSaleNum) {
        this.forSaleNum = forSaleNum;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTrademarkList(List<BrandItemBean> trademarkList) {
        this.trademarkList = trademarkList;
    }

}
