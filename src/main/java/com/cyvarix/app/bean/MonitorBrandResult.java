/*
 * Result of a watched-trademark query: the rows, plus the class numbers as strings; both getters
 * return the stored lists.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * Monitored trademarks and the classes they are in.
 */
public class MonitorBrandResult {
    private List<MonitorBrand> list;
    private List<String> intClassList;

    public List<MonitorBrand> getList() {
        return list;
    }

    public List<String> getIntClassList() {
        return intClassList;
    }
}
