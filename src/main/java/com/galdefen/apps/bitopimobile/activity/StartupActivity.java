/*
 * Splash screen that checks whether an app update is required, then signs the user in again from
 * saved credentials. onCreate starts the update check. onStart waits 500 ms and, unless
 * onUpdateNeeded has set isUpdateNeed by then, reads the saved UserName, Password and UserCode.
 * With neither a code nor a name it opens LoginActivity. Otherwise it asks UserApiService for the
 * user and, when that user has a code, stores it in CustomContext and opens ApprovalListActivity
 * with the user's approvals; every failed or empty server answer leads to LoginActivity.
 */
package com.galdefen.apps.bitopimobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.data.ErrorApiService;
import com.galdefen.apps.bitopimobile.data.UserApiService;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.model.UserModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.DatabaseHandler;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
import com.galdefen.apps.bitopimobile.utility.ForceUpdateChecker;
import com.galdefen.apps.bitopimobile.utility.GsonHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartupActivity extends AppCompatActivity implements  ForceUpdateChecker.OnUpdateNeededListener {

    DatabaseHandler db;
    ErrorApiService errorApiService;
    /**
     * Set by onUpdateNeeded and read once by the delayed task in onStart, so it blocks sign-in
     * only when the update check reports within that delay.
     */
    Boolean isUpdateNeed=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.startup_activity);
            ImageView progressBar = (ImageView) findViewById(R.id.pBar);
            Glide.with(this).load("file:///android_asset/1.gif").into(progressBar);
            CustomContext.getInstance().getOSName();
            CustomContext.getInstance().getOSVerson();
            // Registers this activity as the listener for onUpdateNeeded, then runs the check.
            ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
        }catch (Exception e) {
            ErrorLog.Log(this, e);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Runs sign-in half a second later on the main thread, which gives the update check
            // that long to set isUpdateNeed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isUpdateNeed) {
                        final String uName = CustomContext.getInstance().getPreferences(StartupActivity.this).getString("UserName");
                        final String password = CustomContext.getInstance().getPreferences(StartupActivity.this).getString("Password");
                        final String eid = CustomContext.getInstance().getPreferences(StartupActivity.this).getString("UserCode");
                        // Goes to the login screen only when both the user code and the user name
                        // are empty; either one alone is enough to try a silent sign-in.
                        if ((eid == null || eid.equals("")) && (uName == null || uName.equals(""))) {
                            Intent intent = new Intent(StartupActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            UserApiService userapi = new UserApiService(StartupActivity.this);
                            int type = 1;
                            // A saved user code selects type 3; otherwise type 1 is sent along
                            // with the name and password.
                            if (eid == null || eid.equals("")) {
                                type = 1;
                            } else {
                                type = 3;
                            }

                            // A missing password is sent as an empty string, together with the
                            // device GUID, device name, platform, app version and OS details.
                            Call<UserModel> call = userapi.getUser(uName,password==null?"":password, CustomContext.getInstance().getGUID(StartupActivity.this), "", CustomContext.getInstance().getDeviceName(), "android", type, CustomContext.getInstance().getVersion(), eid, CustomContext.getInstance().getOSName(),CustomContext.getInstance().getOSVerson());

                            call.enqueue(new Callback<UserModel>() {
                                @Override
                                public void onResponse(Call<UserModel> call, Response<UserModel> response) {

                                    UserModel UserData = response.body();
                                    // A null body, as for an error status, or a user without a
                                    // code counts as a failed sign-in.
                                    if (UserData == null || UserData.getUserCode() == null) {
                                        Intent myIntent = new Intent(StartupActivity.this, LoginActivity.class);
                                        StartupActivity.this.startActivity(myIntent);
                                        finish();
                                    } else {
                                        try {
                                            // The employee image arrives as JSON text and is
                                            // parsed into bytes before the user is stored. Any
                                            // exception in this block, including a parse error,
                                            // sends the user to the login screen.
                                            byte[] EmpImage = GsonHelper.customGson.fromJson(UserData.getEmpImageStr(), byte[].class);
                                            UserData.setEmpImage(EmpImage);
                                            CustomContext.getInstance().setUser(UserData);

                                            Intent myIntent = new Intent(StartupActivity.this, ApprovalListActivity.class);
                                            // The credentials are saved again only after a
                                            // successful sign-in.
                                            CustomContext.getInstance().getPreferences(StartupActivity.this).put("UserName", uName);
                                            CustomContext.getInstance().getPreferences(StartupActivity.this).put("Password", password);
                                            ArrayList<ApprovalModel> myarray = UserData.getApprovalList();

                                            Bundle bundle = new Bundle();
                                            // The approval list goes to ApprovalListActivity as a
                                            // parcelable list under the key Approvals.
                                            bundle.putParcelableArrayList("Approvals", myarray);

                                            myIntent.putExtras(bundle);
                                            StartupActivity.this.startActivity(myIntent);
                                            // Finishing here removes the splash from the back
                                            // stack, as on every other sign-in path.
                                            finish();
                                        } catch (Exception ex) {
                                            Intent myIntent = new Intent(StartupActivity.this, LoginActivity.class);
                                            StartupActivity.this.startActivity(myIntent);
                                            finish();
                                            Log.e("Error : ", ex.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserModel> call, Throwable t) {
                                    // A network failure also falls back to the login screen.
                                    Intent myIntent = new Intent(StartupActivity.this, LoginActivity.class);
                                    StartupActivity.this.startActivity(myIntent);
                                    finish();
                                }
                            });
                        }
                    }
                }
            }, 500);

        }catch (Exception e) {
            ErrorLog.Log(this, e);
        }

    }
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        isUpdateNeed=true;
        // The dialog cannot be dismissed by Back or by a tap outside it, so the user must choose
        // Update or close this screen.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue reposting.")
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void redirectStore(String updateUrl) {
        // Opens the given update address with whichever app handles it, started as a new task.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
