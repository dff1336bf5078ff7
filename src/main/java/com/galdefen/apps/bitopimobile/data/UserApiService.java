package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.UserModel;

import retrofit2.Call;
import retrofit2.Retrofit;

public class UserApiService implements iUserApiService {

    iUserApiService api;
    private static Retrofit retrofit;

    private String BASE_URL;

    public UserApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iUserApiService.class);
    }

    @Override
    public Call<UserModel> getUser(String userId, String userName, String password, String uniqueId, String versionCode, String platform, int pageIndex, int pageSize, String languageCode, String culture, String defaultTimeZone) {
        return api.getUser(userId, userName, password, uniqueId, versionCode, platform, pageIndex, pageSize, languageCode, culture, defaultTimeZone);
    }

}
