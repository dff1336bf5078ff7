/*
 * Declares the Retrofit endpoints for file reference approvals: a GET that loads pending items for
 * a user and approval type, and a POST that submits a list of FileRefApprovalModel entries.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.FileRefApprovalModel;
import com.galdefen.apps.bitopimobile.model.FileRefApprovalViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * This interface is package-private, so only code in this package can get an implementation from
 * Retrofit.
 */
interface iFileRefApiService {
    @GET("FileRefApproval/GetFileRefApproval")
    Call<FileRefApprovalViewModel> GetFileRefApproval(@Query("UserID") String UserID, @Query("ApprovalType") int ApprovalType, @Query("UserName") String UserName);

    @Headers("Content-Type: application/json")
    @POST("FileRefApproval/SetFileRefApproval")
    Call<String> SetFileRefApproval(@Body List<FileRefApprovalModel> FileRefApprovalModelList, @Query("UserID") String UserID, @Query("UserName") String UserName);
}
