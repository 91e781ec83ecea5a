/*
 * Read-only arguments of one web page call. Every field is a string with no setter, so numbers and
 * flags arrive as text and are parsed, if at all, by the caller. Which fields are filled depends
 * on the page being opened.
 */
package com.cyvarix.app.bean;

/**
 * Parameters of a call from a web page.
 */
public class ParamBean {
    private String type;
    private String need;
    private String btnType;
    /**
     * reg_no and patent_id identify a trademark or a patent; id is a separate identifier of its
     * own.
     */
    private String reg_no;
    private String patent_id;
    private String id;
    private String keyString;
    private String speed;
    private String title;
    private String content;
    /**
     * imageUrl, shareImage and shareTitle are separate fields, so a page can give a share picture
     * that differs from its main image.
     */
    private String imageUrl;
    private String shareImage;
    private String shareTitle;
    private String info_type;

    public String getType() {
        return type;
    }

    public String getNeed() {
        return need;
    }

    public String getBtnType() {
        return btnType;
    }

    public String getReg_no() {
        return reg_no;
    }

    public String getPatent_id() {
        return patent_id;
    }

    public String getId() {
        return id;
    }

    public String getKeyString() {
        return keyString;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getInfo_type() {
        return info_type;
    }
}
