/*
 * Forwards POSPO approval fetches and submissions to a Retrofit proxy made from a Retrofit
 * instance that this class caches statically on first construction.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.PORequisitionModel;
import com.galdefen.apps.bitopimobile.model.PORequisitionViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class POSPOApiService implements iPOSPOApiService{

    iPOSPOApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public POSPOApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iPOSPOApiService.class);
    }

    @Override
    public Call<PORequisitionViewModel> getPOSPO(String userId, int approvalType, String reqBased, String userName) {
        return api.getPOSPO(userId, approvalType, reqBased, userName);
    }

    @Override
    public Call<String> SetPOSPOApproval(List<PORequisitionModel> poRequisitionModels, String userId, String reqBased, String userName) {
        return api.SetPOSPOApproval(poRequisitionModels, userId, reqBased, userName);
    }

}
