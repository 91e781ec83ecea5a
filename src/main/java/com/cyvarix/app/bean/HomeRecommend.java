/*
 * Holds one recommended listing for a multi-type list: getItemType returns the stored itemType for
 * MultiItemEntity. The rest are plain fields such as name, title, price, reg_no and logo_path,
 * each with a matching getter and setter. Apart from the ints itemType and category_id and the
 * isQueryPrice flag, every field is a String that stays null until set.
 */
package com.cyvarix.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeRecommend implements MultiItemEntity {
    /**
     * id is a String here, unlike the int category_id, so it is compared with equals, not ==.
     */
    private String id;
    private String name;
    private String info;
    private String img;
    /**
     * Starts at 0, so an instance never given a type reports 0 through getItemType.
     */
    private int itemType;
    /**
     * category_id is an int, while category and category_name are Strings; the three are
     * independent and none is filled from another.
     */
    private int category_id;
    /**
     * member_id is a String, unlike category_id, so it may hold non-numeric text.
     */
    private String member_id;
    private String proposer;
    private String no;
    private String type;
    private String type_name;
    /**
     * show_price and price are both Strings, so any sum or comparison needs parsing, and either
     * may be null.
     */
    private String show_price;
    private String logo_path;
    /**
     * similar_names and similar_codes are each a single String, not a list, and this class does no
     * splitting into parts.
     */
    private String similar_names;
    private String similar_codes;
    private String agent;
    private String notice_no;
    /**
     * notice_date, apply_date, reg_date and off_date, like created_at and updated_at, are stored
     * as text, not as date types.
     */
    private String notice_date;
    private String apply_date;
    private String price;
    private String reg_no;
    private String reg_date;
    private String off_date;
    /**
     * onsale and state are Strings rather than booleans or enums, so tests on them compare text.
     */
    private String onsale;
    private String state;
    private String category_name;
    private String title;
    private String created_at;
    private String updated_at;
    private String category;

    /**
     * Starts false; bean naming gives it the accessors isQueryPrice and setQueryPrice.
     */
    private boolean isQueryPrice;

    public boolean isQueryPrice() {
        return isQueryPrice;
    }

    public void setQueryPrice(boolean queryPrice) {
        isQueryPrice = queryPrice;
    }

    /**
     * title is separate from name; setting one leaves the other untouched.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getProposer() {
        return proposer;
    }

    public void setProposer(String proposer) {
        this.proposer = proposer;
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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public void setLogo_path(String logo_path) {
        this.logo_path = logo_path;
    }

    public String getSimilar_names() {
        return similar_names;
    }

    public void setSimilar_names(String similar_names) {
        this.similar_names = similar_names;
    }

    public String getSimilar_codes() {
        return similar_codes;
    }

    public void setSimilar_codes(String similar_codes) {
        this.similar_codes = similar_codes;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getNotice_no() {
        return notice_no;
    }

    public void setNotice_no(String notice_no) {
        this.notice_no = notice_no;
    }

    public String getNotice_date() {
        return notice_date;
    }

    public void setNotice_date(String notice_date) {
        this.notice_date = notice_date;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReg_no() {
        return reg_no;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getOff_date() {
        return off_date;
    }

    public void setOff_date(String off_date) {
        this.off_date = off_date;
    }

    public String getOnsale() {
        return onsale;
    }

    public void setOnsale(String onsale) {
        this.onsale = onsale;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Sets only the String category; category_id and category_name are not updated with it.
     */
    public void setCategory(String category) {
        this.category = category;
    }
}
