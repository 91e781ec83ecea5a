/*
 * Holds a tag's key and name strings and its picked state; every field has a setter, so tags can
 * be toggled in place, and being Serializable, lists of them can go into a Bundle.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;

/**
 * Tag chip of a mall category.
 */
public class BrandTag implements Serializable {
    private String key;
    private String name;
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
