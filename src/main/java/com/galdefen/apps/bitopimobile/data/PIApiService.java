/*
 * Covers three PI endpoints: the approval list, the details of one PI number, and the approval
 * submission. Each is forwarded unchanged to a Retrofit proxy built from this class's statically
 * cached Retrofit instance.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.PIDetailsModel;
import com.galdefen.apps.bitopimobile.model.PIModel;
import com.galdefen.apps.bitopimobile.model.PIViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class PIApiService implements iPIApiService {

    iPIApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public PIApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iPIApiService.class);
    }

    @Override
    public Call<PIViewModel> getPI(String userId, String piType, String userName) {
        return api.getPI(userId, piType, userName);
    }

    @Override
    public Call<List<PIDetailsModel>> GetPIDetails(String piNumber) {
        return api.GetPIDetails(piNumber);
    }

    @Override
    public Call<String> SetPIApproval(List<PIModel> piModels, String userId, String userName) {
        return api.SetPIApproval(piModels, userId, userName);
    }

}
