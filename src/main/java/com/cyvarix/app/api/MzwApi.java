/*
 * Declares the account, login and list endpoints as form-encoded POST calls: each map entry
 * becomes one form field, and the returned Observable sends nothing until it is subscribed.
 * mobileLogin, pwdLogin, wechatLogin, bindMobile and forGetSendMessage return the UserInfo type
 * that UserSession.saveUserInfo stores, while the raw Response calls return no typed data.
 */
package com.cyvarix.app.api;

import com.cyvarix.app.bean.BrandListResult;
import com.cyvarix.app.bean.HotIndexDetail;
import com.cyvarix.app.bean.MemberInfo;
import com.cyvarix.app.bean.PatentListResult;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.net.Response;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's main form API (default base URL); callers pass RetrofitHelper.wapRequest(map).
 */
public interface MzwApi {

    @FormUrlEncoded
    @POST("bindMobile")
    Observable<Response<UserInfo>> bindMobile(@FieldMap Map<String, String> params);

    /**
     * Raw Response: cancelAccount and the other untyped calls return no typed data.
     */
    @FormUrlEncoded
    @POST("cancelAccount")
    Observable<Response> cancelAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("changeMobile")
    Observable<Response> changeMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("changePassword")
    Observable<Response> changePassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkCancel")
    Observable<Response> checkCancel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkResetCode")
    Observable<Response> checkResetCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("forGetSendMessage")
    Observable<Response<UserInfo>> forGetSendMessage(@FieldMap Map<String, String> params);

    /**
     * Returns BrandListResult, which holds the category map, the hot words and the brands.
     */
    @FormUrlEncoded
    @POST("getBrandList")
    Observable<Response<BrandListResult>> getBrandList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getHotIndexDetail")
    Observable<Response<HotIndexDetail>> getHotIndexDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getPatentList")
    Observable<Response<PatentListResult>> getPatentList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("leavePhone")
    Observable<Response> leavePhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobileLogin")
    Observable<Response<UserInfo>> mobileLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pwdLogin")
    Observable<Response<UserInfo>> pwdLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("resetPassword")
    Observable<Response> resetPassword(@FieldMap Map<String, String> params);

    /**
     * saveMemberInfo, like HzMzwApi.uploadAvatar, returns MemberInfo, which is a different type
     * from the UserInfo that UserSession stores.
     */
    @FormUrlEncoded
    @POST("saveMemberInfo")
    Observable<Response<MemberInfo>> saveMemberInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sendMessage")
    Observable<Response> sendMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("wechatLogin")
    Observable<Response<UserInfo>> wechatLogin(@FieldMap Map<String, String> params);
}
