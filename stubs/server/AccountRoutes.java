/* Backend stand-in (see Backend.java): the endpoints of log-in and the account. */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

class AccountRoutes {
    static void register(Backend b) {
        // SMS codes: to the mobile given, else to the member's own (modify password, cancel account)
        b.on("mz/sendMessage", p -> {
            b.sendCode(mobile(b, p));
            return null;
        });
        // password reset: the mobile must belong to a member, who is named in the answer
        b.on("mz/forGetSendMessage", p -> {
            Map<String, Object> m = b.memberByMobile(p.get("mobile"));
            if (m == null) throw new Backend.Fail("400", "该手机号未注册");
            b.sendCode(p.get("mobile"));
            return Backend.map("member_id", m.get("member_id"), "member_mobile", m.get("member_mobile"));
        });
        // log-in by code: a new mobile becomes a new member
        b.on("mz/mobileLogin", p -> {
            checkCode(b, p.get("mobile"), p);
            Map<String, Object> m = b.memberByMobile(p.get("mobile"));
            return user(m != null ? m : b.addMember(p.get("mobile"), ""));
        });
        b.on("mz/pwdLogin", p -> {
            Map<String, Object> m = b.memberByMobile(p.get("login_name"));
            if (m == null || !p.get("pwd").equals(m.get("password"))) throw new Backend.Fail("400", "账号或密码错误");
            return user(m);
        });
        // WeChat: a union id bound to no member answers a user without mobile (the app then binds one)
        b.on("mz/wechatLogin", p -> {
            for (Map<String, Object> m : b.members.values()) {
                if (p.get("wx_union_id").equals(m.get("wx_union_id"))) return user(m);
            }
            return Backend.map("wx_union_id", p.get("wx_union_id"));
        });
        // WeChat's OAuth server (a sign-in service, not rebuilt): the user of a log-in code is named after the code
        b.on("sns/oauth2/access_token", p -> new Backend.Plain(Backend.map("access_token", "token-" + p.get("code"),
                "openid", "wx-open-" + p.get("code"), "unionid", "wx-union-" + p.get("code"))));
        b.on("mz/bindMobile", p -> {
            checkCode(b, p.get("mobile"), p);
            Map<String, Object> m = b.memberByMobile(p.get("mobile"));
            if (m == null) m = b.addMember(p.get("mobile"), "");
            m.put("wx_union_id", p.get("wx_union_id"));
            m.put("is_new_member", "1");
            return user(m);
        });
        b.on("mz/checkResetCode", p -> {
            checkCode(b, mobile(b, p), p);
            return null;
        });
        b.on("mz/resetPassword", p -> newPassword(b, p));
        b.on("mz/changePassword", p -> newPassword(b, p));
        b.on("mz/changeMobile", p -> {
            checkCode(b, p.get("mobile"), p);
            if (b.memberByMobile(p.get("mobile")) != null) throw new Backend.Fail("400", "该手机号已被使用");
            member(b, p).put("member_mobile", p.get("mobile"));
            return null;
        });
        b.on("mz/checkCancel", p -> {
            checkCode(b, mobile(b, p), p);
            return null;
        });
        b.on("mz/cancelAccount", p -> {
            checkCode(b, mobile(b, p), p);
            b.members.remove(p.get("member_id"));
            return null;
        });
        b.on("mz/saveMemberInfo", p -> {
            Map<String, Object> m = member(b, p);
            m.put("member_company", p.get("member_company"));
            return Backend.map("member", user(m));
        });
        // the picture itself is not kept: the member gets the address it would have
        b.on("mz/uploadAvatar", p -> {
            Map<String, Object> m = member(b, p);
            m.put("member_avatar", "https://img.example/avatar/" + m.get("member_id") + ".jpg");
            return Backend.map("member", user(m));
        });
    }

    /** The member named by member_id; fails when there is none. */
    static Map<String, Object> member(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.members.get(String.valueOf(Backend.member(p)));
        if (m == null) throw new Backend.Fail("400", "用户不存在");
        return m;
    }

    /** The mobile a request is about: the one it names, else its member's. */
    static String mobile(Backend b, Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || mobile.isEmpty()) mobile = (String) member(b, p).get("member_mobile");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) throw new Backend.Fail("400", "请输入正确的手机号");
        return mobile;
    }

    static void checkCode(Backend b, String mobile, Map<String, String> p) {
        if (!b.checkCode(mobile, p.get("code"))) throw new Backend.Fail("400", "验证码错误");
    }

    /** Reset and change of the password: the code, both entries alike, then the new (MD5) password. */
    static Object newPassword(Backend b, Map<String, String> p) {
        checkCode(b, mobile(b, p), p);
        if (!p.get("new_pwd").equals(p.get("new_pwd_confirm"))) throw new Backend.Fail("400", "两次密码不一致");
        member(b, p).put("password", p.get("new_pwd"));
        return null;
    }

    /** The member as the app's UserInfo, without the password. */
    static Map<String, Object> user(Map<String, Object> m) {
        Map<String, Object> u = new LinkedHashMap<>(m);
        u.remove("password");
        return u;
    }
}
