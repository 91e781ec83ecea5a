/*
 * Holds one brand record as String fields such as tm_name, reg_num and int_cls, one int
 * monitorStatus and a boolean isCheck. Each is reached through a plain getter and setter. The
 * fields are declared below the methods, which Java allows because member order inside a class
 * does not affect access.
 */
package com.cyvarix.app.bean;

public class ESBrandBean {
    /**
     * Starts as an empty string rather than null, so getId returns non-null until setId is passed
     * null; every other String field here starts null.
     */
    private String id = "";

    public String getApp_name_cn() {
        return app_name_cn;
    }

    public void setApp_name_cn(String app_name_cn) {
        this.app_name_cn = app_name_cn;
    }

    public String getApp_name_en() {
        return app_name_en;
    }

    public void setApp_name_en(String app_name_en) {
        this.app_name_en = app_name_en;
    }

    public String getApply_year() {
        return apply_year;
    }

    public void setApply_year(String apply_year) {
        this.apply_year = apply_year;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getInt_cls() {
        return int_cls;
    }

    public void setInt_cls(String int_cls) {
        this.int_cls = int_cls;
    }

    public String getLawStatus() {
        return lawStatus;
    }

    public void setLawStatus(String lawStatus) {
        this.lawStatus = lawStatus;
    }

    /**
     * monitorStatus is an int, so a record that never had it set reads 0, which cannot be told
     * apart from an explicit 0.
     */
    public int getMonitorStatus() {
        return monitorStatus;
    }

    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public String getReg_num() {
        return reg_num;
    }

    public void setReg_num(String reg_num) {
        this.reg_num = reg_num;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTm_name() {
        return tm_name;
    }

    public void setTm_name(String tm_name) {
        this.tm_name = tm_name;
    }

    public String getTrademark_status() {
        return trademark_status;
    }

    public void setTrademark_status(String trademark_status) {
        this.trademark_status = trademark_status;
    }

    private String app_name_cn;
    private String app_name_en;
    private String apply_year;
    private String img_url;
    private String int_cls;
    private String lawStatus;
    private int monitorStatus;
    private String reg_num;
    private String tid;
    private String tm_name;
    private String trademark_status;

    /**
     * The boolean follows isX/setX bean naming, so its accessors are isCheck and setCheck; it
     * starts false.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
