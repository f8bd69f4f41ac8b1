package kr.co.sysavan.pinkfongid.membership.data.source.remote;

import com.google.gson.Gson;

import net.HttpClient;
import net.HttpClientBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService;

import netlog.LoggingInterceptor;

import rest.RetrofitBuilder;

import app.gson.GsonConverterFactory;

import app.settings.ConfigHolder;

import netutil.Util;

/**
 * The service fields are static and createClient does not set them. Whoever assigns MEMBERSHIP and
 * PRODUCT must do so before they are used.
 */
public final class Api {

    public static MembershipApiService MEMBERSHIP;
    public static ProductApiService PRODUCT;

    public static final Api INSTANCE = new Api();


    public static RetrofitBuilder createClient(ConfigHolder configHolder) {
        RetrofitBuilder retrofitBuilder = new RetrofitBuilder();
        HttpClientBuilder b = new HttpClientBuilder();

        LoggingInterceptor interceptor = new LoggingInterceptor();
        interceptor.level = 4;

        b.interceptors.add(interceptor);
        // The configured timeout is passed with MILLISECONDS as its unit. The same value is used
        // for both connect and read.
        b.connectTimeout = Util.toMillis(configHolder.config.getTimeout(), TimeUnit.MILLISECONDS);
        b.readTimeout = Util.toMillis(configHolder.config.getTimeout(), TimeUnit.MILLISECONDS);


        retrofitBuilder.client = new HttpClient(b);

        com.google.gson.Gson gson = new Gson();
        // Request and response bodies are converted with a fresh Gson instance, separate from the
        // ones the caches use.
        GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
        ((List) retrofitBuilder.converterFactories).add(converterFactory);
        return retrofitBuilder;
    }
}
