/*
 * Bundles one search response: aggregation buckets in AggregationsBean, a list of BrandItemBean
 * entries, two counts, a path, a scroll id, a warning message and a CaptchaRsp. The accessors only
 * store and return values, with no checks.
 */
package com.cyvarix.app.bean;

import com.raldevan.base.app.bean.CaptchaRsp;

import java.util.List;

/**
 * 品牌查询结果
 */
public class BrandSearchResult {
    private AggregationsBean aggregations;
    private CaptchaRsp captcha;
    /**
     * forSaleNum and total are ints, so they read 0 both when the response says zero and when they
     * were never set.
     */
    private int forSaleNum;
    /**
     * Independent of total: nothing here ties this list's size to that count.
     */
    private List<BrandItemBean> list;
    private String path;
    private String scrollId;
    private int total;
    private String warningMsg;

    public AggregationsBean getAggregations() {
        return aggregations;
    }

    public CaptchaRsp getCaptcha() {
        return captcha;
    }

    public int getForSaleNum() {
        return forSaleNum;
    }

    public List<BrandItemBean> getList() {
        return list;
    }

    public String getPath() {
        return path;
    }

    public String getScrollId() {
        return scrollId;
    }

    public int getTotal() {
        return total;
    }

    public String getWarningMsg() {
        return warningMsg;
    }

    public void setAggregations(AggregationsBean aggregations) {
        this.aggregations = aggregations;
    }

    public void setCaptcha(CaptchaRsp captcha) {
        this.captcha = captcha;
    }

    public void setForSaleNum(int forSaleNum) {
        this.forSaleNum = forSaleNum;
    }

    public void setList(List<BrandItemBean> list) {
        this.list = list;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWarningMsg(String warningMsg) {
        this.warningMsg = warningMsg;
    }
}
