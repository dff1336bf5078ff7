/*
 * Forwards costing approval queries and submissions to a Retrofit-generated client. The
 * constructor reads the base URL resource every time but builds the static Retrofit instance only
 * when none exists yet.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.CostingModel;
import com.galdefen.apps.bitopimobile.model.CostingViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class CostingApiService implements iCostingApiService{

    iCostingApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public CostingApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iCostingApiService.class);
    }

    @Override
    public Call<CostingViewModel> getCosting(String userId, int approvalType, String userName) {
        return api.getCosting(userId, approvalType, userName);
    }

    /**
     * Nothing is sent until the caller executes or enqueues the returned Call; the list is
     * serialized as the request body at that point.
     */
    @Override
    public Call<String> SetCostingApproval(List<CostingModel> costingModels, String userId, String userName) {
        return api.SetCostingApproval(costingModels, userId, userName);
    }

}
