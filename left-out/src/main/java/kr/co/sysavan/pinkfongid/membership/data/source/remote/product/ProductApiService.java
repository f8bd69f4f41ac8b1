package kr.co.sysavan.pinkfongid.membership.data.source.remote.product;

import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse;

import kotlin.coroutines.Continuation;

import annotation.meta.EncodedLabel;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * Both versions take the same parameters, with the Authorization header passed exactly as given.
 */
public interface ProductApiService {

    @Headers("Content-Type: application/json")
    @GET("/api/v2/products")
    Object getProductsV2(
            @Header("Authorization") String token,
            @EncodedLabel("rg_token") String rgToken,
            @EncodedLabel("status") String status,
            @EncodedLabel("app_identifier") String appBundleId,
            @EncodedLabel("market") String market,
            @EncodedLabel("lang") String lang,
            Continuation<? super ProductPageResponse.Ptv> continuation
    );

    /**
     * The v3 path decodes into ProductPageResponse.Interactive, while v2 decodes into
     * ProductPageResponse.Ptv.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v3/products")
    Object getProductsV3(
            @Header("Authorization") String token,
            @EncodedLabel("rg_token") String rgToken,
            @EncodedLabel("status") String status,
            @EncodedLabel("app_identifier") String appBundleId,
            @EncodedLabel("market") String market,
            @EncodedLabel("lang") String lang,
            Continuation<? super ProductPageResponse.Interactive> continuation
    );
}
