/*
 * Retrofit declarations for product listings, as suspend-style calls with a trailing Continuation.
 * The v2 and v3 endpoints take identical parameters and differ only in path and response type. The
 * token is sent unchanged as the Authorization header, so the caller supplies any scheme prefix it
 * needs.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.product;

import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface ProductApiService {

    /**
     * Returns the Ptv page shape from the v2 products path.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v2/products")
    Object getProductsV2(
            @Header("Authorization") String token,
            @Query("rg_token") String rgToken,
            @Query("status") String status,
            @Query("app_identifier") String appBundleId,
            @Query("market") String market,
            @Query("lang") String lang,
            Continuation<? super ProductPageResponse.Ptv> continuation
    );

    /**
     * Returns the Interactive page shape from the v3 products path.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v3/products")
    Object getProductsV3(
            @Header("Authorization") String token,
            @Query("rg_token") String rgToken,
            @Query("status") String status,
            @Query("app_identifier") String appBundleId,
            @Query("market") String market,
            @Query("lang") String lang,
            Continuation<? super ProductPageResponse.Interactive> continuation
    );
}
