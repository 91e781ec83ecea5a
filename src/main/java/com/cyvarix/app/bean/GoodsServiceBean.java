/*
 * Pairs a goodsChineseName with a similarGroup, both Strings held with plain accessors and null
 * until set, so callers check each before use.
 */
package com.cyvarix.app.bean;

public class GoodsServiceBean {
    private String goodsChineseName;

    private String similarGroup;

    public String getGoodsChineseName() {
        return goodsChineseName;
    }

    public void setGoodsChineseName(String goodsChineseName) {
        this.goodsChineseName = goodsChineseName;
    }

    public String getSimilarGroup() {
        return similarGroup;
    }

    public void setSimilarGroup(String similarGroup) {
        this.similarGroup = similarGroup;
    }
}
