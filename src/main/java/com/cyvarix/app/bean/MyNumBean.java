/*
 * Read-only pair; count is a string, so it is shown without being parsed.
 */
package com.cyvarix.app.bean;

/**
 * A counter of the member: desc is "trademark", "patent" or "collection".
 */
public class MyNumBean {
    private String desc;
    private String count;

    public String getDesc() {
        return desc;
    }

    public String getCount() {
        return count;
    }
}
