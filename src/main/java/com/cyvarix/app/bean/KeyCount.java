/*
 * One aggregation bucket. Key and name can be rewritten, selected holds the filter's tick, and
 * count is text, shown as sent rather than added up.
 */
package com.cyvarix.app.bean;

/**
 * One bucket of a search aggregation (class, status, year): key, label and count.
 */
public class KeyCount {
    private String key;
    private String name;
    /**
     * Unlike name, title has a getter only, so it keeps the value it was filled with.
     */
    private String title;
    private String count;
    private boolean selected;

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

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
