/*
 * Mutable, serializable bundle of the fields a detail page needs to show and share one item,
 * filled one field at a time through its setters. The same fields serve both kinds of item, and
 * type tells which kind this is.
 */
package com.cyvarix.app.bean;

import java.io.Serializable;

/**
 * What the mall detail page shows and shares; type is "Brand" or "Patent".
 */
public class MallDetailBean implements Serializable {
    /**
     * id and no are separate strings, and neither is checked here; each stays null until its
     * setter runs.
     */
    private String id;
    private String no;
    private String type;
    private String name;
    private String logo;
    private String desc;
    /**
     * Address used with the share data; it is plain text whose form nothing in this class checks.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
