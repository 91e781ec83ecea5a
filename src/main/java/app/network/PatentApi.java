/*
 * Declares the Retrofit endpoints for patent data, each resolved against the base URL of the
 * client that creates this interface. Detail and search calls return RxJava Observables of the
 * shared Response wrapper around a typed body. The PDF and image calls return a raw Call for the
 * file body, which the caller must execute and then close. Endpoints that take a user token send
 * it in the "v" header, and the two searches post a RequestBody that the caller has already built.
 */
package app.network;

import com.raldevan.base.app.net.Response;
import com.nortara.patent.query.data.PatentBaseResp;
import com.nortara.patent.query.data.PatentCitingResp;
import com.nortara.patent.query.data.PatentClaimsResp;
import com.nortara.patent.query.data.PatentDescResp;
import com.nortara.patent.query.data.PatentLegalResp;
import com.nortara.patent.query.data.PatentLikeResp;
import com.nortara.patent.query.data.PatentSearchResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface PatentApi {

    // 获取专利法律信息
    @GET("mzkquery/patent/tx")
    Observable<Response<PatentLegalResp>> getPatentLegal(@Query("patentId") String patentId);

    // 获取专利权利要求
    @GET("mzkquery/patent/claims")
    Observable<Response<PatentClaimsResp>> getPatentClaims(@Query("patentId") String patentId);

    // 获取专利引证
    @GET("mzkquery/patent/citing")
    Observable<Response<PatentCitingResp>> getPatentCiting(@Header("v") String userToken, @Query("patentId") String patentId);

    // 获取相似专利
    @GET("mzkquery/patent/like")
    Observable<Response<PatentLikeResp>> getPatentLike(@Header("v") String userToken, @Query("patentId") String patentId);

    // 获取专利基本信息
    @GET("mzkquery/patent/base")
    Observable<Response<PatentBaseResp>> getPatentBase(@Header("v") String userToken, @Query("patentId") String patentId);

    // 获取专利PDF
    @GET("mzkquery/patent/pdf")
    Call<ResponseBody> getPatentPdf(@Query("key") String fileKey);

    // 获取专利图片
    @Streaming
    @GET("mzkquery/patent/img")
    Call<ResponseBody> getPatentImg(@Query("key") String fileKey);

    // 获取专利说明
    @GET("mzkquery/patent/desc")
    Observable<Response<PatentDescResp>> getPatentDesc(@Query("patentId") String patentId);

    // 普通检索
    @POST("mzkquery/patentNormal/getPatentList")
    Observable<Response<PatentSearchResult>> searchPatentsNormal(@Header("v") String userToken, @Body RequestBody searchRequest);

    // JSS检索
    @POST("mzkquery/patentJSS/getPatentList")
    Observable<Response<PatentSearchResult>> searchPatentsJss(@Header("v") String userToken, @Body RequestBody searchRequest);
}
