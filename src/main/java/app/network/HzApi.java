/*
 * Declares a single Retrofit form POST to hz_api that sends any string map as URL-encoded fields
 * and emits a wrapped response.
 */
package app.network;

import com.raldevan.base.app.net.Response;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.rxjava3.core.Observable;

public interface HzApi {

    @FormUrlEncoded
    @POST("hz_api")
    Observable<Response<Object>> postFields(@FieldMap Map<String, String> params);
}
