/*
 * Holds app-wide state in one shared instance that callers reach through getInstance(): the
 * signed-in user, a per-install ID kept in secure preferences, device and OS descriptions, and
 * helpers that slide views in and out. getGUID and Logout both go through getPreferences, so the
 * stored ID outlives the process, while the user held in memory does not. Logout sends a request
 * carrying the install ID, the fixed version number and the current user's code, then blanks the
 * stored credentials and opens the login screen. onError chains slideUp, a timed delay and
 * slideDown to show a message briefly.
 */
package com.galdefen.apps.bitopimobile.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.LoginActivity;
import com.galdefen.apps.bitopimobile.data.UserApiService;
import com.galdefen.apps.bitopimobile.model.UserModel;

import java.lang.reflect.Field;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomContext {

    private SecurePreferences preferences;
    /**
     * Set by setUser and null until then; Logout reads the user code from it without a null check.
     */
    private UserModel user;

    public UserModel getUser() {
        return user;
    }

    public String getGUID(Context context) {

        // If no ID is stored or it is empty, a random UUID is generated and saved, so later calls
        // return the same value until the preferences are cleared.
        String key = CustomContext.getInstance().getPreferences(context).getString("InstanceID");
        if (key == null || key.equals("")) {
            key = UUID.randomUUID().toString();
            CustomContext.getInstance().getPreferences(context).put("InstanceID", key);
        }
        return key;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER
                + " " + Build.MODEL;
    }

    public String getOSName() {
        String osName = "UNKNOWN";
        // Scans the public constants of Build.VERSION_CODES for one whose int value equals the
        // running SDK level and returns that constant's name. If several match, the last one in
        // reflection order wins; if none match, the result is UNKNOWN.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getInt(Build.VERSION_CODES.class) == Build.VERSION.SDK_INT) {
                    osName = field.getName();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return osName;
    }

    public String getOSVerson() {
        return Build.VERSION.RELEASE;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    private static final CustomContext holder = new CustomContext();

    public static CustomContext getInstance() {
        return holder;
    }

    public SecurePreferences getPreferences(Context context) {
        // A new wrapper is built on every call, but each call names the same store, so every
        // caller reads and writes the same data.
        return new SecurePreferences(context, "bitopiapppref", "YOUR_PREFERENCES_KEY", true);
    }

    public void Logout(final Context context) {
        UserApiService webservice = new UserApiService(context);

        // The request is enqueued asynchronously and both callbacks are empty, so the clearing and
        // navigation below run at once without waiting for a reply.
        webservice.getUser("", "", CustomContext.getInstance().getGUID(context), "", "", "android", 2, CustomContext.getInstance().getVersion(), CustomContext.getInstance().getUser().getUserCode(), "", "").enqueue(new retrofit2.Callback<UserModel>() {

            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {


            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {

            }
        });
        // Saved credentials are overwritten with empty strings rather than removed.
        getPreferences(context).put("UserName", "");
        getPreferences(context).put("Password", "");
        getPreferences(context).put("UserCode", "");
        context.startActivity(new Intent(context, LoginActivity.class));
    }


    public void slideUp(View view, Runnable todoAfterAnimating) {
        view.setVisibility(View.VISIBLE);
        // The view starts displaced downward by its own height and moves up to its laid-out
        // position. setFillAfter keeps it at the end position after the 500 ms run.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);

        animate.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (todoAfterAnimating != null)
                    todoAfterAnimating.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public void slideDown(final View details, Runnable todoAfterAnimating) {
        // Moves the view down by its own height over 500 ms. When the animation ends it is set
        // INVISIBLE, which keeps its layout space, and the optional callback runs.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                details.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                details.setVisibility(View.INVISIBLE);
                if (todoAfterAnimating != null)
                    todoAfterAnimating.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setFillAfter(true);
        details.startAnimation(animate);

    }


    public int getVersion() {
        // Fixed version number sent with the Logout request.
        return 10;
    }

    public void onError(String message, final RelativeLayout errorL) {
        // errorL must contain a TextView with id tvError, whose text is replaced before the banner
        // slides in.
        TextView tvError = errorL.findViewById(R.id.tvError);
        tvError.setText(message);
        slideUp(errorL, new Runnable() {
            @Override
            public void run() {
                // This runs inside the slide-up end callback, so the Handler binds to the looper
                // of the thread running the animation. The banner stays visible for 3000 ms before
                // it slides down.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideDown(errorL, null);
                    }
                }, 3000);
            }
        });
    }

}
