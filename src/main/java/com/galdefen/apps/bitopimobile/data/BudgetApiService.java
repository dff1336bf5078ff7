/*
 * Exposes three budget endpoints by forwarding each to a Retrofit proxy: a dropdown list, a record
 * fetch by template, and a submission with a status. The proxy is backed by a class-wide static
 * Retrofit instance created on first construction.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.DropdownDBModel;
import com.galdefen.apps.bitopimobile.model.ProcurementApprovalDBModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class BudgetApiService implements iBudgetApiService {

    iBudgetApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public BudgetApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iBudgetApiService.class);
    }


    @Override
    public Call<List<DropdownDBModel>> getDDL(String userId) {
        return api.getDDL(userId);
    }

    /**
     * Parameter order is template ID, then user ID, matching the interface; swapping them would
     * send each value under the other query name.
     */
    @Override
    public Call<List<ProcurementApprovalDBModel>> Get(String templateID, String userId) {
        return api.Get(templateID, userId);
    }

    @Override
    public Call<String> Set(List<ProcurementApprovalDBModel> procurementApprovalDBModels, String userId, String userName, String status, String templateId) {
        return api.Set(procurementApprovalDBModels, userId, userName, status, templateId);
    }


}
