/*
 * Forwards work order approval fetches and submissions, named Get and Set, to a Retrofit proxy.
 * The proxy is created from a Retrofit instance that this class builds once and shares statically.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.WorkOrderModel;
import com.galdefen.apps.bitopimobile.model.WorkOrderViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class WorkOrderApiService implements iWorkOrderApiService {

    iWorkOrderApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public WorkOrderApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iWorkOrderApiService.class);
    }

    @Override
    public Call<WorkOrderViewModel> Get(String userId, int approvalType, String userName) {
        return api.Get(userId, approvalType, userName);
    }

    @Override
    public Call<String> Set(List<WorkOrderModel> workOrderModels, String userId, String userName) {
        return api.Set(workOrderModels, userId, userName);
    }

}
