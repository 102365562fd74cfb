package info.ixravel.chainm.api;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the two Retrofit clients of {@link ApiService}: {@link #getApiService()} sends the login
 * token as {@code Authorization: Bearer <token>}, {@link #getApiPubService()} sends none.
 * <p>
 * The base address is the JVM system property {@code chainm.api.base} (default
 * {@link #DEFAULT_BASE_URL}); it is read each time a client is asked for, and the clients are
 * built again when it changed.
 */
public class Api {

    public static final String BASE_URL_PROPERTY = "chainm.api.base";
    public static final String DEFAULT_BASE_URL = "http://localhost:18080/";

    private static String headToken = "";
    private static String baseUrl;
    private static ApiService apiService;
    private static ApiService apiPubService;

    private Api() {
    }

    /**
     * The client that sends the login token set with {@link #setHeadToken(String)}.
     */
    public static synchronized ApiService getApiService() {
        checkBaseUrl();
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String token = headToken;
                            if (!TextUtils.isEmpty(token)) {
                                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            apiService = create(client);
        }
        return apiService;
    }

    /**
     * The client for public calls; it sends no token.
     */
    public static synchronized ApiService getApiPubService() {
        checkBaseUrl();
        if (apiPubService == null) {
            apiPubService = create(new OkHttpClient.Builder().build());
        }
        return apiPubService;
    }

    /**
     * Sets the login token sent by {@link #getApiService()}; "" or null sends none.
     */
    public static void setHeadToken(String token) {
        headToken = token == null ? "" : token;
    }

    private static ApiService create(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Drops both clients when the base address setting changed since they were built.
     */
    private static void checkBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            apiService = null;
            apiPubService = null;
        }
    }
}
