/*
 * Hands PO approval fetches and submissions to a Retrofit proxy. The Retrofit instance is static
 * and built by the first constructor, so later instances reuse it whatever base URL they read.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.POModel;
import com.galdefen.apps.bitopimobile.model.POViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class POApiService implements iPOApiService{

    iPOApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public POApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iPOApiService.class);
    }

    @Override
    public Call<POViewModel> getPO(String userId, int approvalType, String userName) {
        return api.getPO(userId, approvalType, userName);
    }

    @Override
    public Call<String> SetPOApproval(List<POModel> poModels, String userId, String userName) {
        return api.SetPOApproval(poModels, userId, userName);
    }

}
