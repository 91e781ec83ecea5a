/*
 * Read-only banner data: an image URL and a link URL, with getters and no setters.
 */
package com.cyvarix.app.bean;

/**
 * Home banner: its image and the page it links to.
 */
public class BannerInfo {
    private String imgUrl;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
