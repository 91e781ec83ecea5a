/*
 * Holds one group code and its picked state; being Serializable, lists of these can be put in a
 * Bundle or an Intent extra.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;

/**
 * Similar-group chip of a mall category (code is the group code).
 */
public class BrandGroupsBean implements Serializable {
    private String code;
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
