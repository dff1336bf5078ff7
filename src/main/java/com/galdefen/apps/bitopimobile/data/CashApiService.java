/*
 * Sends cash approval fetches and submissions through a Retrofit proxy. The Retrofit instance is
 * static, so every CashApiService shares the one built by the first constructor call.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.CashModel;
import com.galdefen.apps.bitopimobile.model.CashViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class CashApiService implements iCashApiService{

    iCashApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public CashApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iCashApiService.class);
    }

    @Override
    public Call<CashViewModel> getCash(String userId, int approvalType, String userName) {
        return api.getCash(userId, approvalType, userName);
    }

    /**
     * The whole list goes out as one request body, with the user ID and name as query parameters,
     * and the server's reply comes back as a String.
     */
    @Override
    public Call<String> SetCashApproval(List<CashModel> cashModels, String userId, String userName) {
        return api.SetCashApproval(cashModels, userId, userName);
    }

}
