/*
 * Groups a CaptchaRsp, a path string, a RegisterRiskAnalysis held under the name score, and a
 * SimilarResp, each stored and returned by reference through plain accessors.
 */
package com.cyvarix.app.bean;

import com.raldevan.base.app.bean.CaptchaRsp;

public class BrandSimilarSearchResult {

    private CaptchaRsp captcha;
    private String path;
    /**
     * Named score but typed RegisterRiskAnalysis; getScore and setScore pass that object through
     * unchanged.
     */
    private RegisterRiskAnalysis score;
    private SimilarResp similarResp;

    public CaptchaRsp getCaptcha() {
        return captcha;
    }

    public void setCaptcha(CaptchaRsp captcha) {
        this.captcha = captcha;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public RegisterRiskAnalysis getScore() {
        return score;
    }

    public void setScore(RegisterRiskAnalysis score) {
        this.score = score;
    }

    public SimilarResp getSimilarResp() {
        return similarResp;
    }

    public void setSimilarResp(SimilarResp similarResp) {
        this.similarResp = similarResp;
    }

}
