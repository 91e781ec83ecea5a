/*
 * Groups three HomeRecommend lists, brands, hotBrands and patents, so one element type serves all
 * three; each list is null until set.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * 首页商标、专利 推荐实体
 */
public class HomeRecommendResult {
    private List<HomeRecommend> brands;
    /**
     * hotBrands is kept apart from brands; nothing here merges or de-duplicates the two.
     */
    private List<HomeRecommend> hotBrands;
    private List<HomeRecommend> patents;

    public List<HomeRecommend> getBrands() {
        return brands;
    }

    public void setBrands(List<HomeRecommend> brands) {
        this.brands = brands;
    }

    public List<HomeRecommend> getHotBrands() {
        return hotBrands;
    }

    public void setHotBrands(List<HomeRecommend> hotBrands) {
        this.hotBrands = hotBrands;
    }

    public List<HomeRecommend> getPatents() {
        return patents;
    }

    public void setPatents(List<HomeRecommend> patents) {
        this.patents = patents;
    }
}
