/*
 * Forwards the air freight fetch and approval calls to a Retrofit proxy of the same interface. The
 * proxy is built in the constructor from a Retrofit instance that this class caches in a static
 * field. Each method returns a Call that has not yet run.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.AirFreightModel;
import com.galdefen.apps.bitopimobile.model.AirFreightViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AirFreightApiService implements iAirFreightApiService{

    iAirFreightApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public AirFreightApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        // The static instance is built only on the first construction, so later instances keep
        // that first base URL even though they read the resource again.
        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iAirFreightApiService.class);
    }

    @Override
    public Call<AirFreightViewModel> getAirFreight(String userId, String poType, int approvalType, String userName) {
        return api.getAirFreight(userId, poType, approvalType, userName);
    }

    @Override
    public Call<String> SetAirFreightApproval(List<AirFreightModel> airFreightModels, String userId, String userName) {
        return api.SetAirFreightApproval(airFreightModels, userId, userName);
    }

}
