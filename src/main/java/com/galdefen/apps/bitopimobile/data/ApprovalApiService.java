/*
 * Delegates the approval-list query to a Retrofit proxy created from a Retrofit instance that this
 * class builds once and keeps in a static field.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ApprovalApiService implements iApprovalApiService {

    iApprovalApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public ApprovalApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iApprovalApiService.class);
    }

    @Override
    public Call<List<ApprovalModel>> getApprovalList(String userId, int qryOption) {
        return api.getApprovalList(userId, qryOption);
    }
}
