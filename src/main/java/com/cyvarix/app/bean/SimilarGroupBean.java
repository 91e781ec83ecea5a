/*
 * Tree node of the similar-group catalogue: the same type serves as a group and as an item, and a
 * group's list holds its children of this type. Only remark and explain have setters; everything
 * else stays as filled.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * Similar group of a Nice class; a group holds its items in list.
 */
public class SimilarGroupBean {
    private int intClass;
    private String intClassName;
    private String similarGroup;
    private String name;
    private String notes;
    private String remark;
    private String explain;
    /**
     * Refers back to this type, so code walking the tree stops at nodes whose list is null or
     * empty.
     */
    private List<SimilarGroupBean> list;

    public int getIntClass() {
        return intClass;
    }

    public String getIntClassName() {
        return intClassName;
    }

    public String getSimilarGroup() {
        return similarGroup;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<SimilarGroupBean> getList() {
        return list;
    }
}
