/*
 * Describes one class entry of a filter: its numbers, short label, tick flag and tag lists.
 * brand_tags and brand_groups have getters only, so they keep what they were filled with, while
 * brandTags is replaced as a whole through its setter.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Nice class of the mall filter. brand_tags come from the server; brandTags are the chips built
 * from them.
 */
public class CategoryInfo implements Serializable {
    private int id;
    private int code;
    private String short_name;
    /**
     * Tick state of the filter; it starts false and changes only through setSelect.
     */
    private boolean select;
    private List<String> brand_tags;
    private List<BrandGroupsBean> brand_groups;
    private List<BrandTag> brandTags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<String> getBrand_tags() {
        return brand_tags;
    }

    public List<BrandGroupsBean> getBrand_groups() {
        return brand_groups;
    }

    public List<BrandTag> getBrandTags() {
        return brandTags;
    }

    /**
     * Stores the list reference itself, so later changes to that list show through getBrandTags.
     */
    public void setBrandTags(List<BrandTag> brandTags) {
        this.brandTags = brandTags;
    }
}
