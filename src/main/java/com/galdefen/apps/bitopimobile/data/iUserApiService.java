/*
 * Declares the Retrofit login lookup, which sends credentials and device details as query
 * parameters and returns the matching UserModel.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.UserModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

interface iUserApiService {
    /**
     * All eleven arguments become URL query parameters and are passed by position in this order.
     * QryOption and VersionCode go as integers.
     */
    @Headers("Content-Type: application/octet-stream")
    @GET("Account/GetUserInfo")
    Call<UserModel> getUser(
            @Query("userName") String userName,
            @Query("Password") String Password,
            @Query("DeviceID") String DeviceID,
            @Query("DeviceToken") String DeviceToken,
            @Query("DeviceName") String DeviceName,
            @Query("Platform") String Platform,
            @Query("QryOption") int QryOption,
            @Query("VersionCode") int VersionCode,
            @Query("UserCode") String UserCode,
            @Query("OSName") String OSName,
            @Query("OSVersion") String OSVersion
    );
}
