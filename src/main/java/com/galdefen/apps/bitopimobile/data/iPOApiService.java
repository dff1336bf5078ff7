/*
 * Declares Retrofit endpoints for PO approvals: getPO loads the POViewModel for a user and
 * approval type, and SetPOApproval posts a list of POModel decisions as JSON.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.POModel;
import com.galdefen.apps.bitopimobile.model.POViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iPOApiService {

    @GET("PO/GetPOApproval")
    Call<POViewModel> getPO(@Query("UserID") String UserID, @Query("ApprovalType") int ApprovalType, @Query("UserName") String UserName);

    /**
     * The header marks the serialized list body as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("PO/SetPOApproval")
    Call<String> SetPOApproval(@Body List<POModel> poModelList, @Query("UserID") String UserID, @Query("UserName") String UserName);
}
