/*
 * Holds only the address of one drawing; it has no setter.
 */
package com.cyvarix.app.bean;

/**
 * A patent drawing.
 */
public class PicInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
