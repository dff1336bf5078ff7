/*
 * Declares the budget endpoints for Retrofit: two GETs, for dropdown values and for template
 * records, and a POST that submits records with a status.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.DropdownDBModel;
import com.galdefen.apps.bitopimobile.model.ProcurementApprovalDBModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iBudgetApiService {

    /**
     * This interface spells the query key UserId, unlike the UserID used by the other services;
     * the name is sent exactly as written.
     */
    @GET("Budget/GetDDLValuesWithEmployeeCode")
    Call<List<DropdownDBModel>> getDDL(@Query("UserId") String userId);

    @GET("Budget/Get")
    Call<List<ProcurementApprovalDBModel>> Get(@Query("TemplateID") String templateId,
                                               @Query("UserId") String userId);

    /**
     * Status and TemplateID go as query parameters beside the JSON list body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("Budget/Set")
    Call<String> Set(@Body List<ProcurementApprovalDBModel> procurementApprovalDBModels,
                     @Query("UserId") String userId,
                     @Query("UserName") String userName,
                     @Query("Status") String status,
                     @Query("TemplateID") String templateID);

}
