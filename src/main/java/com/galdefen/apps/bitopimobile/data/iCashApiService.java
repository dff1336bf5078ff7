/*
 * Declares the cash approval endpoints for Retrofit: a GET returning CashViewModel, and a POST
 * that sends a JSON list body and gets a String back.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.CashModel;
import com.galdefen.apps.bitopimobile.model.CashViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iCashApiService {

    @GET("Cash/GetCashApproval")
    Call<CashViewModel> getCash(@Query("UserID") String userId,
                                @Query("ApprovalType") int approvalType,
                                @Query("UserName") String userName);

    /**
     * User ID and name go in the query string, not in the body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("Cash/SetCashApproval")
    Call<String> SetCashApproval(@Body List<CashModel> cashModels,
                                 @Query("UserID") String userId,
                                 @Query("UserName") String userName);

}
