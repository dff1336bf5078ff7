/*
 * Declares Retrofit endpoints for PI approvals: a list GET filtered by a string approval subtype,
 * a details GET keyed by PIRef, and a POST that submits the decided PIModel list.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.PIDetailsModel;
import com.galdefen.apps.bitopimobile.model.PIModel;
import com.galdefen.apps.bitopimobile.model.PIViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iPIApiService {
    @GET("PI/GetPIApproval")
    Call<PIViewModel> getPI(@Query("UserID") String UserID, @Query("ApprovalSubType") String ApprovalSubType, @Query("UserName") String UserName);

    /**
     * Keyed only by the PI reference, this returns the detail rows as a bare list.
     */
    @GET("PI/GetPIDetailsApproval")
    Call<List<PIDetailsModel>> GetPIDetails(@Query("PIRef") String PIRef);

    @Headers("Content-Type: application/json")
    @POST("PI/SetPIApproval")
    Call<String> SetPIApproval(@Body List<PIModel> piModelList, @Query("UserID") String UserID, @Query("UserName") String UserName);

}
