/*
 * Holds a code and a depth, both strings, with plain accessors; it is Serializable, so instances
 * can pass through Java serialization.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;

/**
 * 商标类别
 */
public class Category implements Serializable {
    private String code;
    private String depth;

    public String getCode() {
        return code;
    }

    public String getDepth() {
        return depth;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }
}
