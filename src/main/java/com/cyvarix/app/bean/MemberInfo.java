/*
 * Wraps one UserInfo in a Serializable holder; serializing it succeeds only when member is null or
 * is itself serializable.
 */
package com.cyvarix.app.bean;

import com.raldevan.base.app.bean.UserInfo;

import java.io.Serializable;

/**
 * 会员基本信息
 */

public class MemberInfo implements Serializable {

    private UserInfo member;
    public UserInfo getMember() {
        return member;
    }
    public void setMember(UserInfo member) {
        this.member = member;
    }

}
