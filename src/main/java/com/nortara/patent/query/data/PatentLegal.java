/*
 * Read-only holder of a legal event's date, type and content strings, kept exactly as received,
 * with no parsing of the date.
 */
package com.nortara.patent.query.data;

/**
 * One legal event of a patent.
 */
public class PatentLegal {
    private String date;
    private String type;
    private String content;

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
