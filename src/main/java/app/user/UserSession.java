/*
 * Reads and writes the logged-in member through SpUtils on every call, so the stored values are
 * the source of truth and nothing about the member is cached. Only the three badge counters live
 * in memory, in the single shared instance. saveUserInfo marks the login and stores the member,
 * updateUserInfo rewrites the stored member without touching the login flag, and clearSession
 * undoes both and zeroes the counters. The push alias is set again after each login and each
 * logout.
 */
package app.user;

import com.cyvarix.app.jpush.TagAliasOperatorHelper;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.SpUtils;

/**
 * The logged-in member, kept in SpUtils (is_login, member_id, member_mobile, user_info), and the
 * member's counters shown as badges.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    /**
     * Badge counters are held in memory only: they start at zero in each new process and are
     * zeroed again by clearSession.
     */
    private int monitorBrandNum;
    private int patentCount;
    private int collectionNum;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return SpUtils.getInstance().getBooleanValue("is_login", false);
    }

    public String getMemberId() {
        return SpUtils.getInstance().getStringValue("member_id", "");
    }

    /**
     * getUserId, getMobile and getPhone are plain aliases of the getters above and read the same
     * keys.
     */
    public String getUserId() {
        return getMemberId();
    }

    public String getMemberMobile() {
        return SpUtils.getInstance().getStringValue("member_mobile", "");
    }

    public String getMobile() {
        return getMemberMobile();
    }

    public String getPhone() {
        return getMemberMobile();
    }

    public UserInfo getUserInfo() {
        // With nothing stored, the default "{}" gives a UserInfo whose fields keep their defaults,
        // and its mobile is then filled from member_mobile, which is "" when logged out.
        UserInfo userInfo = GsonUtils.fromJson(SpUtils.getInstance().getStringValue("user_info", "{}"), UserInfo.class);
        // a changed log-in phone is written to member_mobile alone (EditPhoneActivity)
        userInfo.setMember_mobile(getMemberMobile());
        return userInfo;
    }

    public void saveUserInfo(UserInfo userInfo) {
        SpUtils.getInstance().putBoolean("is_login", true);
        updateUserInfo(userInfo);
        // push messages reach the member's mobile (the alias)
        TagAliasOperatorHelper.getInstance().setAlias();
    }

    /**
     * member_id and member_mobile are stored both as their own keys and inside the user_info JSON;
     * getUserInfo takes the separate member_mobile key over the JSON copy.
     */
    public void updateUserInfo(UserInfo userInfo) {
        SpUtils.getInstance().putString("member_id", userInfo.getMember_id());
        SpUtils.getInstance().putString("member_mobile", userInfo.getMember_mobile());
        SpUtils.getInstance().putString("user_info", GsonUtils.toJson(userInfo));
    }

    /**
     * Writes empty values instead of removing keys, so afterwards the getters return "" and
     * getUserInfo parses "{}".
     */
    public void clearSession() {
        SpUtils.getInstance().putBoolean("is_login", false);
        SpUtils.getInstance().putString("member_id", "");
        SpUtils.getInstance().putString("member_mobile", "");
        SpUtils.getInstance().putString("user_info", "{}");
        monitorBrandNum = 0;
        patentCount = 0;
        collectionNum = 0;
        TagAliasOperatorHelper.getInstance().setAlias();
    }

    public void setMonitorBrandNum(int num) {
        monitorBrandNum = num;
    }

    public void setPatentCount(int count) {
        patentCount = count;
    }

    public void setCollectionNum(int num) {
        collectionNum = num;
    }

    public int getCollectionNum() {
        return collectionNum;
    }
}
