/*
 * Declares the cheque approval endpoints for Retrofit: a GET filtered by user, payment system and
 * approval type, and a POST that submits a JSON list of cheque models.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.ChequeModel;
import com.galdefen.apps.bitopimobile.model.ChequeViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iChequeApiService {

    /**
     * Both int values are sent as their decimal text in the query string.
     */
    @GET("Cheque/GetChequeApproval")
    Call<ChequeViewModel> getCheque(@Query("UserID") String userId,
                                    @Query("PaymentSystemId") int paymentSystemId,
                                    @Query("ApprovalType") int approvalType,
                                    @Query("UserName") String userName);

    @Headers({"Content-Type: application/json"})
    @POST("Cheque/SetChequeApproval")
    Call<String> SetChequeApproval(@Body List<ChequeModel> chequeModels,
                                   @Query("UserID") String userId,
                                   @Query("UserName") String userName);

}
