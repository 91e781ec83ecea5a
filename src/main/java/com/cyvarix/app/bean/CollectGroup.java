/*
 * Named group of favourites with getters only; getList returns the stored list itself, not a copy.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * A group of favourites.
 */
public class CollectGroup {
    private String name;
    private List<CollectInfo> list;

    public String getName() {
        return name;
    }

    public List<CollectInfo> getList() {
        return list;
    }
}
