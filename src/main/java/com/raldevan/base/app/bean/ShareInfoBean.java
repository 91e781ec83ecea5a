/*
 * Mutable holder filled through setters before a share. thumb can be set but has no getter in this
 * class, so reading it back needs reflection-based code.
 */
package com.raldevan.base.app.bean;

/**
 * What a share shows: title, description, thumbnail and page.
 */
public class ShareInfoBean {
    private String title;
    private String description;
    private String thumb;
    private String webPageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }
}
