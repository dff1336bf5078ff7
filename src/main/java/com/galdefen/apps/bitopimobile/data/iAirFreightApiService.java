/*
 * Declares the air freight endpoints for Retrofit: a GET that returns the approval view model, and
 * a POST that sends a list of models as the body and returns a String. Paths are relative to the
 * base URL of the Retrofit instance that creates the proxy.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.AirFreightModel;
import com.galdefen.apps.bitopimobile.model.AirFreightViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iAirFreightApiService {

    @GET("AirFreight/GetAirFreightApproval")
    Call<AirFreightViewModel> getAirFreight(@Query("UserID") String userId,
                                            @Query("PoType") String poType,
                                            @Query("ApprovalType") int approvalType,
                                            @Query("UserName") String userName);

    /**
     * The header marks the body as JSON for the server.
     */
    @Headers({"Content-Type: application/json"})
    @POST("AirFreight/SetAirFreightApproval")
    Call<String> SetAirFreightApproval(@Body List<AirFreightModel> airFreightModels,
                                       @Query("UserID") String userId,
                                       @Query("UserName") String userName);

}
