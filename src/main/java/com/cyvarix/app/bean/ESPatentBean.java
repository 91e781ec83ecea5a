/*
 * Holds one patent record as String fields such as mingcheng, shenqinghao and sqr_name, plus an
 * int monitorStatus and a boolean isCheck, each reached through a plain getter and setter. It
 * shares monitorStatus and isCheck with ESBrandBean but has its own field names.
 */
package com.cyvarix.app.bean;

public class ESPatentBean {
    /**
     * Unlike ESBrandBean, whose id starts as an empty string, this id starts null, so callers must
     * check it before calling methods on it.
     */
    private String id;

    public String getAnjianzhuangtai() {
        return anjianzhuangtai;
    }

    public void setAnjianzhuangtai(String anjianzhuangtai) {
        this.anjianzhuangtai = anjianzhuangtai;
    }

    public String getAnnouncementDate() {
        return announcementDate;
    }

    public void setAnnouncementDate(String announcementDate) {
        this.announcementDate = announcementDate;
    }

    public String getFamingren() {
        return famingren;
    }

    public void setFamingren(String famingren) {
        this.famingren = famingren;
    }

    public String getGonggaori() {
        return gonggaori;
    }

    public void setGonggaori(String gonggaori) {
        this.gonggaori = gonggaori;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    /**
     * Reads 0 when never set, because an int field cannot be null.
     */
    public int getMonitorStatus() {
        return monitorStatus;
    }

    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public String getShenqinghao() {
        return shenqinghao;
    }

    public void setShenqinghao(String shenqinghao) {
        this.shenqinghao = shenqinghao;
    }

    public String getShenqingri() {
        return shenqingri;
    }

    public void setShenqingri(String shenqingri) {
        this.shenqingri = shenqingri;
    }

    public String getShouquangonggaori() {
        return shouquangonggaori;
    }

    public void setShouquangonggaori(String shouquangonggaori) {
        this.shouquangonggaori = shouquangonggaori;
    }

    public String getSqr_name() {
        return sqr_name;
    }

    public void setSqr_name(String sqr_name) {
        this.sqr_name = sqr_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every field in this block except monitorStatus and isCheck is a String, including date-like
     * ones such as announcementDate, so any date comparison needs parsing first.
     */
    private String anjianzhuangtai;
    private String announcementDate;
    private String famingren;
    private String gonggaori;
    private String imgUrl;
    private String mingcheng;
    private int monitorStatus;
    private String shenqinghao;
    private String shenqingri;
    private String shouquangonggaori;
    private String sqr_name;
    private String type;
    /**
     * Starts false; its accessors are isCheck and setCheck.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
