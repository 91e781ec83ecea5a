/*
 * Data part of SwipeCodeRsp: a CaptchaBase, holding captcha images and id, paired with a path
 * string.
 */
package com.raldevan.base.app.bean;

public class SwipeCode {

    private CaptchaBase captcha;
    private String path;

    public CaptchaBase getCaptcha() {
        return captcha;
    }

    public void setCaptcha(CaptchaBase captcha) {
        this.captcha = captcha;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


}
