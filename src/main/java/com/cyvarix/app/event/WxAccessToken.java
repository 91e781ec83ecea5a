/*
 * Immutable pair set by the constructor; the getters read camel-case (getOpenId, getUnionId) while
 * the fields stay lower-case openid and unionid.
 */
package com.cyvarix.app.event;

/**
 * Result of a WeChat log-in: the user's open id and union id.
 */
public class WxAccessToken {
    private String openid;
    private String unionid;

    public WxAccessToken(String openid, String unionid) {
        this.openid = openid;
        this.unionid = unionid;
    }

    public String getOpenId() {
        return openid;
    }

    public String getUnionId() {
        return unionid;
    }
}
