/*
 * Declares the Retrofit endpoints for express cash approvals. A GET loads the ExpressCashViewModel
 * for a user and approval type, and a POST sends a list of ExpressCashModel items back with the
 * same user identity.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.ExpressCashModel;
import com.galdefen.apps.bitopimobile.model.ExpressCashViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iExpressCashApiService {
    @GET("ExpressCash/GetExpressCashApproval")
    Call<ExpressCashViewModel> getExpressCash(@Query("UserID") String UserID, @Query("ApprovalType") int ApprovalType, @Query("UserName") String UserName);

    /**
     * The list is serialized as the JSON request body, while UserID and UserName still go as query
     * parameters.
     */
    @Headers("Content-Type: application/json")
    @POST("ExpressCash/SetExpressCashApproval")
    Call<String> SetExpressCashApproval(@Body List<ExpressCashModel> expressCashModelList, @Query("UserID") String UserID,@Query("UserName") String UserName);
}
