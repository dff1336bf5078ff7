/*
 * Declares the costing approval endpoints for Retrofit: a GET returning CostingViewModel for a
 * user and approval type, and a POST that submits a JSON list of costing models with the user's ID
 * and name as query parameters.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.CostingModel;
import com.galdefen.apps.bitopimobile.model.CostingViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iCostingApiService {

    @GET("Costing/GetCostingApproval")
    Call<CostingViewModel> getCosting(@Query("UserID") String userId,
                                      @Query("ApprovalType") int approvalType,
                                      @Query("UserName") String userName);

    @Headers({"Content-Type: application/json"})
    @POST("Costing/SetCostingApproval")
    Call<String> SetCostingApproval(@Body List<CostingModel> costingModels,
                                    @Query("UserID") String userId,
                                    @Query("UserName") String userName);

}
