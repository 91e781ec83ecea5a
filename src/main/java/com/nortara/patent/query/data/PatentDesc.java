/*
 * Single-field holder; description is only read through its getter.
 */
package com.nortara.patent.query.data;

/**
 * Description text of a patent.
 */
public class PatentDesc {
    private String description;

    public String getDescription() {
        return description;
    }
}
