/*
 * Routes cheque approval reads and writes to a Retrofit proxy of iChequeApiService. The proxy is
 * created per instance from a Retrofit object that is built once and held statically for this
 * class.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.ChequeModel;
import com.galdefen.apps.bitopimobile.model.ChequeViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ChequeApiService implements iChequeApiService{

    iChequeApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public ChequeApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iChequeApiService.class);
    }

    @Override
    public Call<ChequeViewModel> getCheque(String userId, int paymentSystemId, int approvalType, String userName) {
        return api.getCheque(userId, paymentSystemId, approvalType, userName);
    }

    @Override
    public Call<String> SetChequeApproval(List<ChequeModel> chequeModels, String userId, String userName) {
        return api.SetChequeApproval(chequeModels, userId, userName);
    }

}
