/*
 * Plain mutable record with a getter and setter for every field, so a chip can be built empty and
 * filled one field at a time; code is text even when the filter value is a number.
 */
package com.cyvarix.app.bean;

/**
 * Mall search-history chip: which filter (type), its label (name) and value (code).
 */
public class HistoryBean {
    private int type;
    private String name;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
