/*
 * Recursive tree node: each entry's children are entries of the next level down, so one type
 * serves every level.
 */
package com.raldevan.base.app.bean;

import java.util.List;

/**
 * Province, city or district of the city picker (assets/citydata.json).
 */
public class AddressBean {
    private String name;
    private List<AddressBean> children;

    public String getName() {
        return name;
    }

    public List<AddressBean> getChildren() {
        return children;
    }
}
