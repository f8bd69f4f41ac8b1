/*
 * Builds a Retrofit.Builder that already has an OkHttp client and a Gson converter. The connect
 * and read timeouts both come from the supplied config in milliseconds. The returned builder has
 * no base URL, so callers must set one before build() and then create the service interfaces from
 * it.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import app.settings.ConfigHolder;


public final class Api {

    public static MembershipApiService MEMBERSHIP;
    public static ProductApiService PRODUCT;

    public static final Api INSTANCE = new Api();


    public static Retrofit.Builder createClient(ConfigHolder configHolder) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient.Builder b = new OkHttpClient.Builder();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE logs nothing; raise the level to see request and response traffic.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        b.addInterceptor(interceptor);
        // The same millisecond value bounds both connecting and reading; a timeout of 10000 gives
        // 10 seconds for each.
        b.connectTimeout(configHolder.config.getTimeout(), TimeUnit.MILLISECONDS);
        b.readTimeout(configHolder.config.getTimeout(), TimeUnit.MILLISECONDS);


        // No baseUrl is set here, and Retrofit's build() throws until the caller supplies one.
        retrofitBuilder.client(b.build());

        com.google.gson.Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        retrofitBuilder.addConverterFactory(converterFactory);
        return retrofitBuilder;
    }
}
