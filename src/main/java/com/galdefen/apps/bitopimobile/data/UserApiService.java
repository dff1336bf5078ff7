/*
 * Sends the user lookup, with credentials and device details, to a Retrofit proxy. The proxy is
 * built from a Retrofit instance that this class creates once and stores statically.
 */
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
    public Call<UserModel> getUser(String userName, String password, String deviceId, String deviceToken, String deviceName, String platform, int qryOption, int versionCode, String userCode, String osName, String osVersion) {
        return api.getUser(userName, password, deviceId, deviceToken, deviceName, platform, qryOption, versionCode, userCode, osName, osVersion);
    }

}
