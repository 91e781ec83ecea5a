/*
 * Builds Retrofit service proxies that all share one lazily created OkHttpClient, with Gson
 * converting bodies and RxJava 3 call adapters for return types. createApi builds a fresh Retrofit
 * on every call, so each call pays the builder cost. The static helpers turn parameter maps into a
 * JSON request body, or into form fields with no null values.
 */
package com.raldevan.base.app.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit factory on one shared OkHttpClient. When the system property backend.url is set, every
 * request to https://host/path goes to {backend.url}host/path instead.
 */
public class RetrofitHelper {

    public static final String BASE_URL = "https://api.example/mz/";

    private static RetrofitHelper instance;
    private static OkHttpClient client;

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // The interceptor reads backend.url on every request rather than once, so setting the
            // property later affects the next call; only https URLs are rewritten, and plain http
            // passes through unchanged.
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                String backend = System.getProperty("backend.url");
                if (backend != null && request.url().isHttps()) {
                    // The property value is joined to host and path with no separator added, so it
                    // needs its own trailing "/"; any query string carries over because the whole
                    // URL text is used.
                    request = request.newBuilder()
                            .url(backend + request.url().toString().substring("https://".length())).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return client;
    }

    public static OkHttpClient okHttpClient() {
        return getClient();
    }

    public <T> T createApi(Class<T> service) {
        return createApi(service, BASE_URL);
    }

    public <T> T createDefaultApi(Class<T> service) {
        return createApi(service);
    }

    /**
     * Retrofit requires baseUrl to end with "/", as BASE_URL does.
     */
    public <T> T createApi(Class<T> service, String baseUrl) {
        return new Retrofit.Builder().client(getClient()).baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build().create(service);
    }

    /**
     * The map as a JSON body.
     */
    public static RequestBody getRequestBody(Map<String, Object> map) {
        return RequestBody.create(new Gson().toJson(map), MediaType.get("application/json; charset=utf-8"));
    }

    /**
     * The map as form fields; a null value is sent empty (Retrofit refuses null fields).
     */
    public static Map<String, String> wapRequest(HashMap<String, String> map) {
        // A new map is returned, and the caller's map is left unchanged.
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            fields.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return fields;
    }

    public static Map<String, String> buildFields(HashMap<String, String> map) {
        return wapRequest(map);
    }
}
