/*
 * Declares the Retrofit endpoints as POST calls that each return an RxJava Observable of the
 * shared Response wrapper, and a request goes out only when that Observable is subscribed. Most
 * methods take a ready-made RequestBody, a few send a map as URL-encoded form fields, and
 * uploadAvatar mixes query parameters with a body. Methods whose Response has no type argument
 * return no typed data, only what the wrapper itself holds.
 */
package com.cyvarix.app.api;

import com.cyvarix.app.bean.AppVersion;
import com.cyvarix.app.bean.BannerInfo;
import com.cyvarix.app.bean.BrandDetail;
import com.cyvarix.app.bean.BrandRiskResult;
import com.cyvarix.app.bean.BrandSearchResult;
import com.cyvarix.app.bean.BrandSimilarSearchResult;
import com.cyvarix.app.bean.Classification;
import com.cyvarix.app.bean.CollectGroup;
import com.cyvarix.app.bean.DataResult;
import com.cyvarix.app.bean.ESBrandSearchResult;
import com.cyvarix.app.bean.ESPatentSearchResult;
import com.cyvarix.app.bean.HomeRecommendResult;
import com.cyvarix.app.bean.HotService;
import com.cyvarix.app.bean.IntClassDetail;
import com.cyvarix.app.bean.IntClassResult;
import com.cyvarix.app.bean.MemberInfo;
import com.cyvarix.app.bean.MessageResult;
import com.cyvarix.app.bean.MonitorApplicantResult;
import com.cyvarix.app.bean.MonitorBrandResult;
import com.cyvarix.app.bean.MonitorPatentResult;
import com.cyvarix.app.bean.PatentDetail;
import com.cyvarix.app.bean.PatentSearchResult;
import com.cyvarix.app.bean.MyNumBean;
import com.cyvarix.app.bean.TrademarkDetailNoticeBean;
import com.raldevan.base.app.net.Response;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The service API (base URL given per call); callers pass RetrofitHelper.getRequestBody(map), or a
 * plain map sent as form fields.
 */
public interface HzMzwApi {

    /**
     * Raw Response: the collection and monitor add and cancel calls return no typed data.
     */
    @POST("addCollection")
    Observable<Response> addCollection(@Body RequestBody body);

    @POST("addMonitor")
    Observable<Response> addMonitor(@Body RequestBody body);

    @POST("cancelCollection")
    Observable<Response> cancelCollection(@Body RequestBody body);

    @POST("cancelMonitor")
    Observable<Response> cancelMonitor(@Body RequestBody body);

    /**
     * With no parameters, the POST goes out with an empty body.
     */
    @POST("getBannerTop")
    Observable<Response<List<BannerInfo>>> getBannerTop();

    @POST("getBrandRiskDetail")
    Observable<Response<BrandRiskResult>> getBrandRiskDetail(@Body RequestBody body);

    @POST("getCollectionForGroup")
    Observable<Response<List<CollectGroup>>> getCollectionForGroup(@Body RequestBody body);

    @POST("getHotWords")
    Observable<Response<List<String>>> getHotWords();

    @POST("getIntClassDetail")
    Observable<Response<IntClassDetail>> getIntClassDetail(@Body RequestBody body);

    /**
     * FieldMap needs FormUrlEncoded; each map entry becomes one form field, and Retrofit refuses a
     * map holding a null key or value when the request is built.
     */
    @FormUrlEncoded
    @POST("getIntClassList")
    Observable<Response<IntClassResult>> getIntClassList(@FieldMap Map<String, String> params);

    @POST("getMemberInfo")
    Observable<Response<MemberInfo>> getMemberInfo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("getMessageList")
    Observable<Response<MessageResult>> getMessageList(@FieldMap Map<String, String> params);

    @POST("getMonitorBrandDetail")
    Observable<Response<BrandDetail>> getMonitorBrandDetail(@Body RequestBody body);

    @POST("getMyNum")
    Observable<Response<List<MyNumBean>>> getMyNum(@Body RequestBody body);

    @POST("getTrademarkNotice")
    Observable<Response<List<TrademarkDetailNoticeBean>>> getTrademarkNotice(@Body RequestBody body);

    @FormUrlEncoded
    @POST("getSearchIntClassDetail")
    Observable<Response<IntClassDetail>> getSearchIntClassDetail(@FieldMap Map<String, String> params);

    /**
     * Returns Classification groups, the same type that ClassificationAdapter takes.
     */
    @FormUrlEncoded
    @POST("getSimilarGroups")
    Observable<Response<List<Classification>>> getSimilarGroups(@FieldMap Map<String, String> params);

    @POST("getUpdateConfig")
    Observable<Response<AppVersion>> getUpdateConfig(@Body RequestBody body);

    /**
     * getPatentDetailByPk and getPatentDetailByRegNum both return PatentDetail; they differ only
     * in path and in what the caller puts in the body.
     */
    @POST("getPatentDetailByPk")
    Observable<Response<PatentDetail>> getPatentDetailByPk(@Body RequestBody body);

    @POST("getPatentDetailByRegNum")
    Observable<Response<PatentDetail>> getPatentDetailByRegNum(@Body RequestBody body);

    @POST("getRelatedPatents")
    Observable<Response<PatentSearchResult>> getRelatedPatents(@Body RequestBody body);

    @POST("hotService")
    Observable<Response<List<HotService>>> hotService();

    @POST("indexDetail")
    Observable<Response<HomeRecommendResult>> indexDetail(@Body RequestBody body);

    /**
     * ifCollect returns a raw Response, so its answer comes only through the untyped wrapper.
     */
    @POST("ifCollect")
    Observable<Response> ifCollect(@Body RequestBody body);

    @POST("patentList")
    Observable<Response<HomeRecommendResult>> patentList(@Body RequestBody body);

    @POST("queryApplicant")
    Observable<Response<DataResult>> queryApplicant(@Body RequestBody body);

    @POST("queryApplicantMonitorList")
    Observable<Response<MonitorApplicantResult>> queryApplicantMonitorList(@Body RequestBody body);

    @POST("queryPatentList")
    Observable<Response<PatentSearchResult>> queryPatentList(@Body RequestBody body);

    @POST("queryPatentMonitorList")
    Observable<Response<MonitorPatentResult>> queryPatentMonitorList(@Body RequestBody body);

    /**
     * The four queryPtEsBy calls share ESPatentSearchResult and the two queryTkEsBy calls share
     * ESBrandSearchResult; only the path and the body differ.
     */
    @POST("queryPtEsByAgency")
    Observable<Response<ESPatentSearchResult>> queryPtEsByAgency(@Body RequestBody body);

    @POST("queryPtEsByAgent")
    Observable<Response<ESPatentSearchResult>> queryPtEsByAgent(@Body RequestBody body);

    @POST("queryPtEsByApplicant")
    Observable<Response<ESPatentSearchResult>> queryPtEsByApplicant(@Body RequestBody body);

    @POST("queryPtEsByInventor")
    Observable<Response<ESPatentSearchResult>> queryPtEsByInventor(@Body RequestBody body);

    @POST("queryTkEsByAgency")
    Observable<Response<ESBrandSearchResult>> queryTkEsByAgency(@Body RequestBody body);

    @POST("queryTkEsByName")
    Observable<Response<ESBrandSearchResult>> queryTkEsByName(@Body RequestBody body);

    /**
     * The values here are Object, not String: Retrofit converts each value to text for its form
     * field, so numbers and booleans can go into this map directly.
     */
    @FormUrlEncoded
    @POST("queryTrademark")
    Observable<Response<BrandSearchResult>> queryTrademark(@FieldMap Map<String, Object> params);

    @POST("queryTrademarkList")
    Observable<Response<MonitorBrandResult>> queryTrademarkList(@Body RequestBody body);

    @POST("similarSearch")
    Observable<Response<BrandSimilarSearchResult>> similarSearch(@Body RequestBody body);

    @POST("subscribeApply")
    Observable<Response> subscribeApply(@Body RequestBody body);

    @POST("unReadMsgCount")
    Observable<Response> unReadMsgCount(@Body RequestBody body);

    /**
     * The map entries are appended to the URL as query parameters and the image travels as the
     * request body, so the Content-Type sent is the one carried by the caller's RequestBody.
     */
    @POST("uploadAvatar")
    Observable<Response<MemberInfo>> uploadAvatar(@QueryMap Map<String, String> params, @Body RequestBody image);
}
