/*
 * Holds description, icon and title strings for one service entry, plus an infoType that each new
 * instance starts with as "2.00".
 */
package com.cyvarix.app.bean;

/**
 * 商标更多服务
 */
public class BrandService {
    private String desc;
    private String icon;
    private String title;
    /**
     * The default applies only at construction; setInfoType replaces it with any value, null
     * included.
     */
    private String infoType = "2.00";

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
