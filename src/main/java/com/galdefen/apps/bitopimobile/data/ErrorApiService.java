/*
 * Posts error records to the server through a Retrofit proxy built from a class-wide static
 * Retrofit instance that the first constructor call creates.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.ErrorModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ErrorApiService implements iErrorApiService {

    iErrorApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public ErrorApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iErrorApiService.class);
    }

    @Override
    public Call<String> SetError(List<ErrorModel> errorModels) {
        return api.SetError(errorModels);
    }

}
