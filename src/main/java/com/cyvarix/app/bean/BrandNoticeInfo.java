/*
 * Groups four public string fields that are read and written directly, with no accessors.
 */
package com.cyvarix.app.bean;

/**
 * 商标公告信息
 */
public class BrandNoticeInfo {
    public String imgUrl;
    public String noticeData;
    public String noticeName;
    public String noticeNumber;
}
