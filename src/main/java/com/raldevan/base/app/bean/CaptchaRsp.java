/*
 * Same two fields as CaptchaBase, but an unrelated class, so neither type can be assigned to the
 * other.
 */
package com.raldevan.base.app.bean;

public class CaptchaRsp {

    private CaptchaInfo captcha;
    private String id;

    public CaptchaInfo getCaptcha() {
        return captcha;
    }

    public void setCaptcha(CaptchaInfo captcha) {
        this.captcha = captcha;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
