/*
 * Declares one Retrofit POST that sends a JSON list of error models to Error/SetError and returns
 * a String.
 */
package com.galdefen.apps.bitopimobile.data;

import com.galdefen.apps.bitopimobile.model.ErrorModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

interface iErrorApiService {

    @Headers({"Content-Type: application/json"})
    @POST("Error/SetError")
    Call<String> SetError(@Body List<ErrorModel> errorModels);

}
