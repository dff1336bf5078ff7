/*
 * Delegates leave approval reads and submissions to a Retrofit proxy created from a Retrofit
 * instance built once for this class and stored in a static field.
 */
package com.galdefen.apps.bitopimobile.data;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.LeaveModel;
import com.galdefen.apps.bitopimobile.model.LeaveViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class LeaveApiService implements iLeaveApiService {

    iLeaveApiService api;
    private static Retrofit retrofit;
    private String BASE_URL;

    public LeaveApiService(Context context){

        BASE_URL = context.getResources().getString(R.string.BASE_URL);

        if(retrofit == null){
            retrofit = Config.Create(BASE_URL);
        }

        api = retrofit.create(iLeaveApiService.class);
    }

    @Override
    public Call<LeaveViewModel> getLeave(String userId, int approvalType, String userName) {
        return api.getLeave(userId, approvalType, userName);
    }

    @Override
    public Call<String> SetLeaveApproval(List<LeaveModel> leaveModels, String userId, String userName) {
        return api.SetLeaveApproval(leaveModels, userId, userName);
    }

}
