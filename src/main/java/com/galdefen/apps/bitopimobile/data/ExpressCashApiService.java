/*
 * Wraps the express cash approval endpoints. The constructor prepares a Retrofit proxy from a
 * statically cached Retrofit instance, and both methods hand their arguments straight to it,
 * returning Calls the caller must run.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.ExpressCashModel;
import com.galdefen.apps.bitopimobile.model.ExpressCashViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ExpressCashApiService implements iExpressCashApiService{

    iExpressCashApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public ExpressCashApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        // Each service class has its own static field, so this Retrofit object is separate from
        // those of the other services even when the URL is the same.
        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iExpressCashApiService.class);
    }

    @Override
    public Call<ExpressCashViewModel> getExpressCash(String userId, int approvalType, String userName) {
        return api.getExpressCash(userId, approvalType, userName);
    }

    @Override
    public Call<String> SetExpressCashApproval(List<ExpressCashModel> expressCashModels, String userId, String userName) {
        return api.SetExpressCashApproval(expressCashModels, userId, userName);
    }

}
