/*
 * Groups a code and a name with two ChildBean lists, child and childList, which are stored
 * separately and never synced here; both start null.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * 商标分类的标题以及code
 */
public class Classification {
    /**
     * 类别编码
     */
    private String code;
    private List<ChildBean> child;
    private List<ChildBean> childList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public List<ChildBean> getChild() {
        return child;
    }

    public List<ChildBean> getChildList() {
        return childList;
    }

    public String getCode() {
        return code;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public void setChildList(List<ChildBean> childList) {
        this.childList = childList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Prints only code and name, so the child lists never show up; code "01" with name "X"
        // gives Classification{code='01', name='X'}.
        return "Classification{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
