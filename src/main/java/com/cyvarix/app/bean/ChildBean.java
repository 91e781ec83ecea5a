/*
 * Holds one child entry: nine string fields of codes and names plus a selection flag, all with
 * plain accessors. It implements Serializable, so every field, the flag included, is written by
 * default Java serialization. Nothing here validates the codes or links one entry to another.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;

public class ChildBean implements Serializable {
    /**
     * Codes are kept as strings, so leading zeros and non-digit characters survive unchanged; no
     * format is checked.
     */
    private String code;
    private String desc;
    private String groupCode;
    private String hcode;
    private String key;
    private String mcode;
    private String name;
    private String pcode;
    private String tname;

    /**
     * Reads a field declared below; Java field order has no effect, and the flag is false until
     * setSelect runs.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    private boolean isSelect;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getHcode() {
        return hcode;
    }

    public String getKey() {
        return key;
    }

    public String getMcode() {
        return mcode;
    }

    public String getName() {
        return name;
    }

    public String getPcode() {
        return pcode;
    }

    public String getTname() {
        return tname;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setHcode(String hcode) {
        this.hcode = hcode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}
