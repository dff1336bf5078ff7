/*
 * Declares Retrofit endpoints for work order approvals: Get loads the WorkOrderViewModel for a
 * user and approval type, and Set posts the decided WorkOrderModel list.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.WorkOrderModel;
import com.galdefen.apps.bitopimobile.model.WorkOrderViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iWorkOrderApiService {

    @GET("WorkOrder/Get")
    Call<WorkOrderViewModel> Get(@Query("UserID") String UserID, @Query("ApprovalType") int ApprovalType, @Query("UserName") String UserName);

    /**
     * The list travels as the JSON body, while the user identity stays in the query string.
     */
    @Headers("Content-Type: application/json")
    @POST("WorkOrder/Set")
    Call<String> Set(@Body List<WorkOrderModel> workOrderModelList, @Query("UserID") String UserID, @Query("UserName") String UserName);
}
