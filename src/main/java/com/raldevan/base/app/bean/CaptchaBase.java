/*
 * Pairs captcha image data with an id; SwipeCode nests it as its captcha field.
 */
package com.raldevan.base.app.bean;

public class CaptchaBase {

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
