/*
 * Holds one selectable option: a display label in name, up to two key strings and a selected flag.
 * The constructors cover different combinations of these, and any field a constructor skips stays
 * null, or false for the flag. It implements Serializable, so any field added later needs a
 * serializable type too.
 */
package com.nortara.patent.query.config;

import java.io.Serializable;

public class PatentConfigBean implements Serializable {
    private String name;
    private String key, key2;
    /**
     * False unless it is set by setSelect or by one of the two constructors that take a boolean.
     */
    private boolean isSelect;

    public PatentConfigBean(String name, String key, String key2) {
        this.name = name;
        this.key = key;
        this.key2 = key2;
    }

    public String getKey() {
        return key;
    }

    public String getKey2() {
        return key2;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public PatentConfigBean(String name) {
        this.name = name;
    }

    public PatentConfigBean(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public PatentConfigBean(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public PatentConfigBean(String name, String key, boolean isSelect) {
        this.name = name;
        this.key = key;
        this.isSelect = isSelect;
    }
}
