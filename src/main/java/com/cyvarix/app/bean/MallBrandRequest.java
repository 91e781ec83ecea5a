/*
 * Holds the filters for a brand query: a CategoryInfo list, similar and keyword strings, and four
 * ConfigBean values for type, price, type_len and order_by. Every field starts non-null, so a
 * fresh request can be read without null checks until a setter is passed null.
 */
package com.cyvarix.app.bean;

import com.cyvarix.app.config.ConfigBean;

import java.util.ArrayList;
import java.util.List;

public class MallBrandRequest {

    /**
     * getCategoryInfoList returns this same list, so adding to the result changes the request
     * itself.
     */
    private List<CategoryInfo> categoryInfoList = new ArrayList<>();
    private String similar = "";
    private String keyword = "";
    /**
     * Each ConfigBean is a separate new instance, so changing type does not affect price or the
     * others.
     */
    private ConfigBean type = new ConfigBean();
    private ConfigBean price = new ConfigBean();

    private ConfigBean type_len = new ConfigBean();
    private ConfigBean order_by = new ConfigBean();

    public List<CategoryInfo> getCategoryInfoList() {
        return categoryInfoList;
    }

    public void setCategoryInfoList(List<CategoryInfo> categoryInfoList) {
        this.categoryInfoList = categoryInfoList;
    }

    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ConfigBean getType() {
        return type;
    }

    public void setType(ConfigBean type) {
        this.type = type;
    }

    public ConfigBean getType_len() {
        return type_len;
    }

    public void setType_len(ConfigBean type_len) {
        this.type_len = type_len;
    }

    public ConfigBean getOrder_by() {
        return order_by;
    }

    public void setOrder_by(ConfigBean order_by) {
        this.order_by = order_by;
    }

    public ConfigBean getPrice() {
        return price;
    }

    public void setPrice(ConfigBean price) {
        this.price = price;
    }
}
