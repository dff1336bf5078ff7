/*
 * Passes file reference approval fetches and submissions to a Retrofit proxy. The Retrofit object
 * behind it is created once per class in the constructor and reused by later instances.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.FileRefApprovalModel;
import com.galdefen.apps.bitopimobile.model.FileRefApprovalViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class FileRefApiService implements iFileRefApiService{

    iFileRefApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public FileRefApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iFileRefApiService.class);
    }

    @Override
    public Call<FileRefApprovalViewModel> GetFileRefApproval(String userId, int approvalType, String userName) {
        return api.GetFileRefApproval(userId, approvalType, userName);
    }

    @Override
    public Call<String> SetFileRefApproval(List<FileRefApprovalModel> fileRefApprovalModels, String userId, String userName) {
        return api.SetFileRefApproval(fileRefApprovalModels, userId, userName);
    }

}
