/*
 * Serializable record of a member's profile plus session fields: twelve String properties, each
 * with a plain getter and setter and no checks. Every value, including flag-like ones such as
 * is_new_member and member_sex, is a String, so callers must parse or compare the text themselves,
 * and any field never set reads as null. Accessor names repeat the snake_case field names
 * verbatim, as in getIs_new_member and getWx_union_id.
 */
package com.raldevan.base.app.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Holds a flag as text; this class defines no set of allowed values, so any string is
     * accepted.
     */
    private String is_new_member;
    private String member_address;
    private String member_avatar;
    private String member_birthday;
    private String member_company;
    private String member_id;
    private String member_mobile;
    private String member_name;
    private String member_nickname;
    /**
     * Stored as free text like every other field; no encoding of values is enforced here.
     */
    private String member_sex;
    /**
     * The token sits beside the profile fields, so serializing a UserInfo writes it out along with
     * the rest.
     */
    private String token;
    private String wx_union_id;

    public String getIs_new_member() {
        return is_new_member;
    }

    public void setIs_new_member(String is_new_member) {
        this.is_new_member = is_new_member;
    }

    public String getMember_address() {
        return member_address;
    }

    public void setMember_address(String member_address) {
        this.member_address = member_address;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public void setMember_birthday(String member_birthday) {
        this.member_birthday = member_birthday;
    }

    public String getMember_company() {
        return member_company;
    }

    public void setMember_company(String member_company) {
        this.member_company = member_company;
    }

    /**
     * Member id is a String, so ids compare by text content and a number-like value is never
     * converted.
     */
    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWx_union_id() {
        return wx_union_id;
    }

    public void setWx_union_id(String wx_union_id) {
        this.wx_union_id = wx_union_id;
    }
}
