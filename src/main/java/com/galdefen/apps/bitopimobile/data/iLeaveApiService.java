/*
 * Declares Retrofit endpoints for leave approvals: getLeave fetches the LeaveViewModel for a user
 * and approval type, and SetLeaveApproval posts the chosen LeaveModel list.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.LeaveModel;
import com.galdefen.apps.bitopimobile.model.LeaveViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface iLeaveApiService {
    /**
     * Each argument becomes a URL query parameter under the name in its annotation.
     */
    @GET("Leave/GetLeaveApproval")
    Call<LeaveViewModel> getLeave(@Query("UserID") String UserID, @Query("ApprovalType") int ApprovalType, @Query("UserName") String UserName);

    @Headers("Content-Type: application/json")
    @POST("Leave/SetLeaveApproval")
    Call<String> SetLeaveApproval(@Body List<LeaveModel> leaveModelList, @Query("UserID") String UserID, @Query("UserName") String UserName);
}
