/*
 * Declares Retrofit endpoints for PO requisition approvals. Both the GET of pending items and the
 * POST of decided PORequisitionModel items carry a ReqBased string alongside the user identity.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.PORequisitionModel;
import com.galdefen.apps.bitopimobile.model.PORequisitionViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iPOSPOApiService {

    @GET("POSPO/GetPORequisitionApproval")
    Call<PORequisitionViewModel> getPOSPO(@Query("UserID") String UserID, @Query("ApprovalType") int ApprovalType, @Query("ReqBased") String ReqBased, @Query("UserName") String UserName);

    /**
     * ReqBased is sent as a query parameter here as well, next to the JSON list body.
     */
    @Headers("Content-Type: application/json")
    @POST("POSPO/SetPORequisitionApproval")
    Call<String> SetPOSPOApproval(@Body List<PORequisitionModel> poRequisitionModelList, @Query("UserID") String UserID, @Query("ReqBased") String ReqBased, @Query("UserName") String UserName);
}
