/*
 * Runs the login screen, which offers two ways to sign in, both through UserApiService.getUser.
 * The regular button sends the typed name and password with login type 1. The admin panel sends a
 * name and user code with an empty password and type 3; that panel is revealed only when the typed
 * credentials match "admin" and a string resource. When a response carries a user with a user
 * code, the user goes into the CustomContext singleton, identifiers are saved to preferences, and
 * the approval list is handed to ApprovalListActivity. A connectivity receiver, registered in
 * onResume and unregistered in onPause, toggles a network-error banner, and an update check
 * started in onCreate can block the screen with a dialog.
 */
package com.galdefen.apps.bitopimobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.data.UserApiService;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.model.UserModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
import com.galdefen.apps.bitopimobile.utility.ForceUpdateChecker;
import com.galdefen.apps.bitopimobile.utility.GsonHelper;
import com.galdefen.apps.bitopimobile.utility.NetworkStateReceiver;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for connectivity changes (networkAvailable/networkUnavailable) and for
 * the forced-update check (onUpdateNeeded).
 */
public class LoginActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, ForceUpdateChecker.OnUpdateNeededListener {
    EditText etUserName, etPassword;
    ImageButton ibShowPassword, btnDismiss;
    /**
     * True while the password field masks its text; starts masked and is flipped by the
     * show-password button.
     */
    boolean isSecure = true;
    /**
     * Written by the connectivity callbacks to mirror the banner state.
     */
    boolean isNetWorkAvailable = false;
    RelativeLayout rlError, rlLoader;
    TextView tvError;
    Button btnLogin, btnAdminLogin;
    ImageView imageView;
    /**
     * Built in onCreate; both login listeners call it, so bindEvent must run after it is assigned.
     */
    private UserApiService api;
    /**
     * Created lazily on the first onResume and reused on later resumes.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is passed to ErrorLog, and the activity stays up with
        // whichever views were bound before the failure.
        try {
            // Android requires window features to be requested before setContentView, so this call
            // has to come first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.login_layout);
            etUserName = findViewById(R.id.etUserName);
            etPassword = findViewById(R.id.etPassword);
            ibShowPassword = findViewById(R.id.ibShowPassword);
            rlError = findViewById(R.id.rlError);
            tvError = findViewById(R.id.tvError);
            api = new UserApiService(this);
            btnLogin = findViewById(R.id.btnLogin);
            rlLoader = findViewById(R.id.rlLoader);
            ImageView imageView = findViewById(R.id.pBar);
            // Plays the animated loader from the app assets inside the overlay shown while a login
            // request is running.
            Glide.with(this)
                    .load("file:///android_asset/loader.gif")
                    .into(imageView);

            btnAdminLogin = findViewById(R.id.btnLoginAdmin);
            btnDismiss = findViewById(R.id.btnDismiss);
            // Runs after every view field is found, because the listeners dereference those
            // fields.
            bindEvent();

            // Runs last, so the view is already set if the check calls back into onUpdateNeeded to
            // show the dialog.
            ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

    } catch (Exception e) {
        ErrorLog.Log(this, e);
    }
}

    void bindEvent() {
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the admin panel; any text typed into its fields stays.
                findViewById(R.id.rlAdmin).setVisibility(View.GONE);
            }
        });

        ibShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on the first tap isSecure is true, so the text becomes readable, the
                // icon changes to ic_partial_secure and isSecure becomes false; the next tap
                // reverses all three.
                if (isSecure) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ibShowPassword.setBackgroundResource(android.R.drawable.ic_partial_secure);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ibShowPassword.setBackgroundResource(android.R.drawable.ic_secure);
                }
                isSecure = !isSecure;
            }
        });
        btnAdminLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The admin fields are looked up on each click rather than cached in fields.
                    String userName = ((EditText) findViewById(R.id.etUserNameAdmin)).getText().toString();
                    String userCode = ((EditText) findViewById(R.id.etUserCode)).getText().toString();
                    // The loader is hidden on every error path below; on success it stays visible
                    // while the next activity starts.
                    rlLoader.setVisibility(View.VISIBLE);
                    // The GUID fills two arguments, the password is empty, the login type is 3 and
                    // the user code comes from the admin panel.
                    api.getUser(userName, "", CustomContext.getInstance().getGUID(LoginActivity.this), CustomContext.getInstance().getGUID(LoginActivity.this),
                            CustomContext.getInstance().getDeviceName(), "android", 3,
                            CustomContext.getInstance().getVersion(), userCode,
                            CustomContext.getInstance().getOSName(), CustomContext.getInstance().getOSVerson()).enqueue(new Callback<UserModel>() {
                        @Override
                        public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                            // Retrofit leaves the body null for non-2xx responses, so this check
                            // covers both server errors and a body without a user code.
                            UserModel user = response.body();
                            if (user != null && user.getUserCode() != null) {
                                try {
                                    // The employee image arrives as a JSON string and is parsed
                                    // with Gson into a byte array before the user is stored.
                                    user.setEmpImage(GsonHelper.customGson.fromJson(user.getEmpImageStr(), byte[].class));
                                    CustomContext.getInstance().setUser(user);
                                    Intent intent = new Intent(LoginActivity.this, ApprovalListActivity.class);

                                    // This path saves the name and code only; the regular path
                                    // also saves a password.
                                    CustomContext.getInstance().getPreferences(LoginActivity.this).put("UserName", user.getUserName());
                                    CustomContext.getInstance().getPreferences(LoginActivity.this).put("UserCode", user.getUserCode());

                                    Bundle b = new Bundle();
                                    // The approvals travel as a Parcelable list under the key
                                    // "Approvals".
                                    b.putParcelableArrayList("Approvals", user.getApprovalList());
                                    intent.putExtras(b);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // A failure while preparing navigation hides the loader and
                                    // logs the message, leaving the user on this screen.
                                    rlLoader.setVisibility(View.GONE);
                                    Log.e("Error : ", e.getMessage());
                                }

                            } else {
                                rlLoader.setVisibility(View.GONE);
                                // Error text is shown in the rlError panel through CustomContext.
                                CustomContext.getInstance().onError("User Code/ User Name invalid", rlError);
                            }

                        }

                        @Override
                        public void onFailure(Call<UserModel> call, Throwable t) {
                            // Called for transport or conversion failures; the throwable's message
                            // is shown as is.
                            String message = t.getMessage();
                            CustomContext.getInstance().onError(message, rlError);
                            rlLoader.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception ex) {
                    // Catches only errors raised while building or enqueuing the request, not
                    // errors inside the callbacks.
                    ErrorLog.Log(LoginActivity.this, ex);
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String userName = etUserName.getText().toString();
                    String password = etPassword.getText().toString();

                    // A missing string resource throws Resources.NotFoundException, which the
                    // catch at the end of this listener handles.
                    String adminPassword = getResources().getString(R.string.adminpwd);

                    // The admin credentials only open the admin login panel
                    if (userName.equals("admin") && password.equals(adminPassword)) {
                        findViewById(R.id.rlAdmin).setVisibility(View.VISIBLE);
                    } else {
                        // Any other input hides a panel that may have been opened earlier.
                        findViewById(R.id.rlAdmin).setVisibility(View.GONE);
                        rlLoader.setVisibility(View.VISIBLE);
                        // Same call as the admin path, but with the typed password, login type 3
                        // replaced by 1, and an empty user code.
                        api.getUser(userName, password, CustomContext.getInstance().getGUID(LoginActivity.this), CustomContext.getInstance().getGUID(LoginActivity.this),
                                CustomContext.getInstance().getDeviceName(), "android", 1,
                                CustomContext.getInstance().getVersion(), "",
                                CustomContext.getInstance().getOSName(), CustomContext.getInstance().getOSVerson()).enqueue(new Callback<UserModel>() {
                            @Override
                            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                                UserModel user = response.body();
                                if (user != null && user.getUserCode() != null) {
                                    try {
                                        // Here the user is stored before the image is parsed onto
                                        // the same object, the reverse of the admin path's order.
                                        CustomContext.getInstance().setUser(user);
                                        user.setEmpImage(GsonHelper.customGson.fromJson(user.getEmpImageStr(), byte[].class));
                                        Intent intent = new Intent(LoginActivity.this, ApprovalListActivity.class);

                                        // Saves the values typed by the user rather than the ones
                                        // in the response.
                                        CustomContext.getInstance().getPreferences(LoginActivity.this).put("UserName", userName);
                                        CustomContext.getInstance().getPreferences(LoginActivity.this).put("Password", password);
                                        CustomContext.getInstance().getPreferences(LoginActivity.this).put("UserCode", user.getUserCode());

                                        ArrayList<ApprovalModel> lstApprovals = user.getApprovalList();
                                        Bundle b = new Bundle();
                                        b.putParcelableArrayList("Approvals", lstApprovals);
                                        intent.putExtras(b);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        rlLoader.setVisibility(View.GONE);
                                        Log.e("Error : ", e.getMessage());
                                    }

                                } else {
                                    rlLoader.setVisibility(View.GONE);
                                    // Marks both fields as wrong; the text watchers below restore
                                    // the normal background on the next edit.
                                    etUserName.setBackgroundResource(R.drawable.etbgerror);
                                    etPassword.setBackgroundResource(R.drawable.etbgerror);
                                    CustomContext.getInstance().onError("User Name / Password incorrect", rlError);
                                }

                            }

                            @Override
                            public void onFailure(Call<UserModel> call, Throwable t) {
                                String message = t.getMessage();
                                CustomContext.getInstance().onError(message, rlError);
                                rlLoader.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Resources.NotFoundException e) {
                    ErrorLog.Log(LoginActivity.this, e);
                }

            }
        });

        // Any keystroke in the user name resets its background, clearing the error look set after
        // a failed login.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etUserName.setBackgroundResource(R.drawable.etbg);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Does the same reset for the password field.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etPassword.setBackgroundResource(R.drawable.etbg);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Closes this activity and the ones below it with the same affinity, so Back leaves the
        // app instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void networkAvailable() {
        isNetWorkAvailable = true;
        // Hides the banner when the receiver reports connectivity.
        findViewById(R.id.rlNetWorkError).setVisibility(View.GONE);
    }

    @Override
    public void networkUnavailable() {
        isNetWorkAvailable = false;
        // Shows the banner; login buttons remain enabled.
        findViewById(R.id.rlNetWorkError).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Creating the receiver once keeps the same instance for every register/unregister pair.
        if(networkStateReceiver == null)
        {
            networkStateReceiver = new NetworkStateReceiver(this);
        }

        // Adding the listener here and removing it in onPause keeps at most one registration for
        // each resumed period.
        networkStateReceiver.addListener(this);
        // Registers at run time for the connectivity-change broadcast; it is unregistered in
        // onPause.
        this.registerReceiver(networkStateReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Relies on onResume having run first, since that is where the receiver is created and
        // registered.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // The dialog offers only two ways out: Update opens the store link, and "No, thanks"
        // finishes this activity.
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
        // Back presses and taps outside the dialog do not dismiss it, so the user has to choose
        // one of the buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void redirectStore(String updateUrl) {
        // Opens the update URL with whatever app handles ACTION_VIEW for it; NEW_TASK starts that
        // app in its own task.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }



}
