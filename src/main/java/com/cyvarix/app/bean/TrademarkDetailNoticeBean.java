/*
 * Holds four strings about one notice: a name, a number, noticeData and an image URL. Each setter
 * stores its value as given, with no format check, so noticeData keeps whatever text it receives
 * and may be null.
 */
package com.cyvarix.app.bean;

public class TrademarkDetailNoticeBean {
    private String noticeName;
    private String noticeNumber;
    private String noticeData;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNoticeData() {
        return noticeData;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public String getNoticeNumber() {
        return noticeNumber;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNoticeData(String noticeData) {
        this.noticeData = noticeData;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public void setNoticeNumber(String noticeNumber) {
        this.noticeNumber = noticeNumber;
    }
}
