/*
 * Serializable, so a service can travel whole in an Intent extra or Bundle. Title, desc and
 * infoType can be set in code, while icon has no setter and only comes from deserialisation.
 */
package com.nortara.patent.query.data;

import java.io.Serializable;

/**
 * A service offered for a patent; infoType is the lead type sent with a request for it.
 */
public class PatentService implements Serializable {
    private String title;
    private String desc;
    private String icon;
    private String infoType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }
}
