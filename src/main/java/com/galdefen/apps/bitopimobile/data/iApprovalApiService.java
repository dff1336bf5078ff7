/*
 * Declares one Retrofit GET that returns the approval list for a user and query option, sent as
 * UserID and QryOption.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.ApprovalModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface iApprovalApiService {

    @GET("Approval/GetApprovals")
    Call<List<ApprovalModel>> getApprovalList(@Query("UserID") String userId, @Query("QryOption") int qryOption);

}
