/*
 * Routes sample approval fetches and submissions to a Retrofit proxy created from a Retrofit
 * instance built once per class and kept statically.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.SampleModel;
import com.galdefen.apps.bitopimobile.model.SampleViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class SampleApiService implements iSampleApiService{

    iSampleApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public SampleApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iSampleApiService.class);
    }

    @Override
    public Call<SampleViewModel> GetSample(String userId, String userName, int approvalType) {
        return api.GetSample(userId, userName, approvalType);
    }

    @Override
    public Call<String> SetSampleApproval(List<SampleModel> sampleModels, String userId, String userName) {
        return api.SetSampleApproval(sampleModels, userId, userName);
    }

}
