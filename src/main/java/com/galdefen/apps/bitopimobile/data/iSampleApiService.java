/*
 * Declares Retrofit endpoints for sample approvals: a GET for the SampleViewModel of a user and
 * approval type, and a POST of decided SampleModel items.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.SampleModel;
import com.galdefen.apps.bitopimobile.model.SampleViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iSampleApiService {

    /**
     * The arguments come in the order UserID, UserName, ApprovalType, unlike the sibling services.
     */
    @GET("Sample/GetSampleApproval")
    Call<SampleViewModel> GetSample(@Query("UserID") String UserID, @Query("UserName") String UserName, @Query("ApprovalType") int ApprovalType);

    @Headers("Content-Type: application/json")
    @POST("Sample/SetSampleApproval")
    Call<String> SetSampleApproval(@Body List<SampleModel> sampleModelList, @Query("UserID") String UserID, @Query("UserName") String UserName);
}
