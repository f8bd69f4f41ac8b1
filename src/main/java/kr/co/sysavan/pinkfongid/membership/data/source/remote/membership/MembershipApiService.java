/*
 * Retrofit declarations for the membership endpoints: registering Google or Amazon receipts,
 * fetching owned items, and deleting receipts. Each method takes a Continuation, which is the Java
 * form of a Kotlin suspend function. Each returns Object because a suspended call may return the
 * coroutine suspension marker instead of the response.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership;

import java.util.Map;

import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts;
import kr.co.sysavan.pinkfongid.membership.data.response.DeleteOwnedItemsResponse;
import kr.co.sysavan.pinkfongid.membership.data.response.OwnedItemResponse;
import kr.co.sysavan.pinkfongid.membership.data.response.RegisterResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MembershipApiService {

    /**
     * Registers Google receipts. The market and package names fill the path, the caller supplies
     * extra headers, and the Gson converter serializes the body. The URL is shared with
     * registerAmazonReceipts, and only the body type differs.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/iapreceipt/v1/register_iapreceipts/{market_name}/{package_name}")
    Object registerGoogleReceipts(
            @HeaderMap Map<String, String> headers,
            @Path("market_name") String marketName,
            @Path("package_name") String pkgName,
            @Body IAPReceipts.Google request,
            Continuation<? super RegisterResponse> continuation);

    /**
     * Identifies the owner by the rg token as a path segment; showAll is sent as show_all=true or
     * false.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/appservice/v1/owned_items/{market_name}/{package_name}/{rg_token}")
    Object getOwnedItems(
            @Path("market_name") String marketName,
            @Path("package_name") String pkgName,
            @Path("rg_token") String rgToken,
            @Query("show_all") boolean showAll,
            Continuation<? super OwnedItemResponse> continuation);

    /**
     * Reads the same resource without a token in the path, so the caller's headers must identify
     * the owner.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/appservice/v1/owned_items/{market_name}/{package_name}")
    Object getOwnedItemsWithHeaders(
            @HeaderMap Map<String, String> header,
            @Path("market_name") String marketName,
            @Path("package_name") String pkgName,
            @Query("show_all") boolean showAll,
            Continuation<? super OwnedItemResponse> continuation
    );

    /**
     * Deletes receipts through a GET with rg_token and owner_uid queries. Retrofit leaves out a
     * query parameter whose value is null, so either one can be dropped.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/iapreceipt/v1/delete_iapreceipts/{market_name}")
    Object deleteOwnedItems(
            @Path("market_name") String marketName,
            @Query("rg_token") String rgToken,
            @Query("owner_uid") Long ownerUid,
            Continuation<? super DeleteOwnedItemsResponse> continuation);

    /**
     * Registers Amazon receipts at the same URL as the Google call, with an Amazon-shaped body.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/iapreceipt/v1/register_iapreceipts/{market_name}/{package_name}")
    Object registerAmazonReceipts(
            @HeaderMap Map<String, String> headers,
            @Path("market_name") String marketName,
            @Path("package_name") String pkgName,
            @Body IAPReceipts.Amazon request,
            Continuation<? super RegisterResponse> continuation);


    final class DefaultImpls {
    }
}
