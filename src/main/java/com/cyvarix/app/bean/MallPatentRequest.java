/*
 * Carries the filters for a patent trading list query: state, onsale, keyword, price, type and c1.
 * Every field starts non-null, with each ConfigBean field as a fresh instance and keyword as an
 * empty string, so a getter returns a value even if no setter has run.
 */
package com.cyvarix.app.bean;

import com.cyvarix.app.config.ConfigBean;

/**
 * 专利交易列表请求参数
 */

public class MallPatentRequest {
    /**
     * Each request builds its own default ConfigBean objects, so no two requests share one. A
     * setter replaces the reference, and passing null makes the matching getter return null.
     */
    private ConfigBean state = new ConfigBean();
    private ConfigBean onsale = new ConfigBean();
    private String keyword = "";
    private ConfigBean price = new ConfigBean();
    private ConfigBean type = new ConfigBean();
    private ConfigBean c1 = new ConfigBean();

    public ConfigBean getC1() {
        return c1;
    }

    public String getKeyword() {
        return keyword;
    }

    public ConfigBean getOnsale() {
        return onsale;
    }

    public ConfigBean getPrice() {
        return price;
    }

    public ConfigBean getState() {
        return state;
    }

    public ConfigBean getType() {
        return type;
    }

    public void setC1(ConfigBean c1) {
        this.c1 = c1;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnsale(ConfigBean onsale) {
        this.onsale = onsale;
    }

    public void setPrice(ConfigBean price) {
        this.price = price;
    }

    public void setState(ConfigBean state) {
        this.state = state;
    }

    public void setType(ConfigBean type) {
        this.type = type;
    }
}
