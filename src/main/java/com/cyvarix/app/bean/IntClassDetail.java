/*
 * Describes one class entry: an int intClass with its intClassName, notes, remark and a list of
 * SimilarGroupBean, all plain fields with accessors.
 */
package com.cyvarix.app.bean;

import java.util.List;

public class IntClassDetail {
    /**
     * An int, so an unset class reads 0; list stays null rather than empty.
     */
    private int intClass;
    private String intClassName;
    private List<SimilarGroupBean> list;
    private String notes;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * remark and notes are separate Strings; setting one leaves the other as it is.
     */
    private String remark;

    public int getIntClass() {
        return intClass;
    }

    public void setIntClass(int intClass) {
        this.intClass = intClass;
    }

    public String getIntClassName() {
        return intClassName;
    }

    public void setIntClassName(String intClassName) {
        this.intClassName = intClassName;
    }

    public List<SimilarGroupBean> getList() {
        return list;
    }

    public void setList(List<SimilarGroupBean> list) {
        this.list = list;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}
