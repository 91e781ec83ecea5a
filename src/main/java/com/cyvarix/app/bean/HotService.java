/*
 * Read-only title and image address of one card, with no setters or constructor.
 */
package com.cyvarix.app.bean;

/**
 * Hot service card.
 */
public class HotService {
    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
