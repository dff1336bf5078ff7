/*
 * Base screen that other activities build on. onCreate adds an error panel to the window's content
 * frame, starts a forced-update check and loads the saving spinner animation. After the subclass
 * layout with the toolbar is in place, initializeDrawerLayout sets up the toolbar arrow, the left
 * drawer with the signed-in user's details and a menu list that LoadDrawerMenu fills from the
 * approval service. A connectivity receiver is registered only between onResume and onPause and
 * shows or hides a network banner. Shared slide animations show and hide the error and details
 * panels, and back presses close an open details panel before leaving the screen.
 */
package com.galdefen.apps.bitopimobile.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.ApprovalListAdapter;
import com.galdefen.apps.bitopimobile.adapter.LefMenuListAdapter;
import com.galdefen.apps.bitopimobile.data.ApprovalApiService;
import com.galdefen.apps.bitopimobile.data.ErrorApiService;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.model.ErrorModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.DatabaseHandler;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
import com.galdefen.apps.bitopimobile.utility.ForceUpdateChecker;
import com.galdefen.apps.bitopimobile.utility.NetworkStateReceiver;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, ForceUpdateChecker.OnUpdateNeededListener {
    /**
     * Read and cleared by onBackPressed; while true, the back key closes the details panel instead
     * of leaving the activity.
     */
    public boolean IsDetailsOpen = false;

    //region Data Member


    //saving loader view
    ImageView imSaveLoaderView;
    /**
     * Set in onCreate and used as the target for the saving animation.
     */
    ImageView ivSaveLoader;
    //menu item loader
    ImageView imageView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private NetworkStateReceiver networkStateReceiver;

    ApprovalApiService api;
    LefMenuListAdapter adapter;
    LinearLayout DrawerMenuParent;
    private ApprovalListAdapter mAdapter;
    ErrorApiService errorApiService;
    Toolbar toolbar;
    ContentFrameLayout RootView;
    SwipeRefreshLayout swipeMenu;
    DrawerLayout drawerLayout;
    DatabaseHandler db;
    private static boolean customExceptionHandlerAttached;
    /**
     * One-shot callback for the next drawer close; the drawer listener runs it and then clears it.
     */
    private Runnable onDrawerClose = null;
    /**
     * Starts false and changes only when the receiver calls networkAvailable or
     * networkUnavailable.
     */
    boolean isNetWorkAvailable = false;

//endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            db = new DatabaseHandler(BaseActivity.this);
            errorApiService = new ErrorApiService(BaseActivity.this);

            // The error panel goes into the window's content frame, not into a subclass layout, so
            // ShowError and HideError can find rlErrorMaster and its children by id.
            View view = getLayoutInflater().inflate(R.layout.layout_error, null, true);
            RootView = (ContentFrameLayout) findViewById(android.R.id.content);
            RootView.addView(view);

            findViewById(R.id.btnCancelError).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HideError();
                }
            });

            // When an update is required, the checker calls back into onUpdateNeeded on this
            // activity.
            ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

            imSaveLoaderView = findViewById(R.id.ivSaveLoader);

            Glide.with(this)
                    .load("file:///android_asset/save.gif")
                    .into(imSaveLoaderView);


        } catch (Exception ex) {
            ErrorLog.Log(BaseActivity.this, ex);
        }
    }

    /**
     * Must be called after the content layout holding the toolbar, leftSideBar and drawer views is
     * set, because every lookup here uses findViewById.
     */
    public void initializeDrawerLayout(final Context context) {
        api = new ApprovalApiService(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // getSupportActionBar returns the toolbar just installed, so the toolbar id must exist in
        // the layout or these calls fail.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // DrawerArrowDrawable draws a hamburger icon at progress 0 and an arrow at 1.
        // onDrawerSlide passes the slide offset to it, so the icon follows the drawer as it moves.
        final DrawerArrowDrawable indicator = new DrawerArrowDrawable(this);
        indicator.setColor(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(indicator);


        DrawerMenuParent = (LinearLayout) findViewById(R.id.leftSideBar);

        // In a layout without leftSideBar, the method stops here with only the toolbar set up, and
        // the drawer, adapter and menu list stay unset.
        if (DrawerMenuParent == null) {
            return;
        }

        // Clearing first means a second call replaces the drawer menu instead of adding another
        // copy.
        DrawerMenuParent.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.drawermenu, null, true);
        DrawerMenuParent.addView(view);
        swipeMenu = (SwipeRefreshLayout) findViewById(R.id.swipeMenu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // A transparent scrim keeps the content behind an open drawer from being dimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        imageView = findViewById(R.id.ivMenuLoader);

        Glide.with(this)
                .load("file:///android_asset/loader.gif")
                .into(imageView);

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                indicator.setProgress(slideOffset);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The callback is set to null after it runs, so a Runnable given to
                // setOnDrawerClose fires on one close only.
                if (onDrawerClose != null) {
                    onDrawerClose.run();
                    onDrawerClose = null;
                }
                super.onDrawerClosed(drawerView);
            }
        });

        bindDrawerEvent(context);
        ((TextView) findViewById(R.id.lblUname)).setText(CustomContext.getInstance().getUser().getEmployeeName());
        ((TextView) findViewById(R.id.lblDept)).setText(CustomContext.getInstance().getUser().getDepartment());
        ((TextView) findViewById(R.id.lblDesg)).setText(CustomContext.getInstance().getUser().getDesignation());


        // With a null or empty image array, ivUser keeps the image set in its layout.
        if (CustomContext.getInstance().getUser().getEmpImage() != null && CustomContext.getInstance().getUser().getEmpImage().length > 0) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // A sample size of 4 decodes at a quarter of the width and height. For example, an
            // 800x600 photo becomes 200x150, which is one sixteenth of the pixels.
            bitmapOptions.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeByteArray(CustomContext.getInstance().getUser().getEmpImage(), 0, CustomContext.getInstance().getUser().getEmpImage().length, bitmapOptions);
            ((ImageView) findViewById(R.id.ivUser)).setImageBitmap(bitmap);
        }

        adapter = new LefMenuListAdapter(this, drawerLayout, DrawerMenuParent);

        recyclerView = (RecyclerView) findViewById(R.id.rvMenu);
        // Tells the RecyclerView that its own size does not depend on how many items the adapter
        // holds.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        LoadDrawerMenu();
    }

    /**
     * Needs api, adapter and imageView from initializeDrawerLayout. It fetches the current user's
     * approval list asynchronously. Retrofit on Android delivers the callbacks on the main thread,
     * so they can update views directly. The loader is hidden on success and on failure.
     */
    void LoadDrawerMenu() {
        imageView.setVisibility(View.VISIBLE);
        api.getApprovalList(CustomContext.getInstance().getUser().getUserCode(), 2).enqueue(new Callback<List<ApprovalModel>>() {
            @Override
            public void onResponse(Call<List<ApprovalModel>> call, Response<List<ApprovalModel>> response) {
                List<ApprovalModel> approvalModels = response.body();
                adapter.setDataset(approvalModels);
                adapter.notifyDataSetChanged();
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<ApprovalModel>> call, Throwable t) {
                imageView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Wires the drawer's logout, about, log upload and home rows and the pull-to-refresh gesture.
     * The context passed in is the one used for logout.
     */
    void bindDrawerEvent(final Context context) {


        findViewById(R.id.rlLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomContext.getInstance().Logout(context);
            }
        });

        findViewById(R.id.ibAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(BaseActivity.this);
                dlgAlert.setTitle(" About ");
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                dlgAlert.setMessage("Version:" + Integer.toString(CustomContext.getInstance().getVersion()) + "\nVerson Name: 10.0608.01" +
                        "\n© " + year + " Acme Holdings." + "\nAll Rights Reserved.");
                dlgAlert.setCancelable(false);
                dlgAlert.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dlgAlert.show();
            }
        });

        findViewById(R.id.rlUploadLog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the drawer before the upload starts; the upload then runs without any
                // progress shown.
                drawerLayout.closeDrawer(DrawerMenuParent);

                // Starts as an empty list, so if reading the stored errors throws, an empty list
                // is sent instead.
                List<ErrorModel> list = new ArrayList<>();
                try {
                    list = db.getError();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                errorApiService.SetError(list).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // onResponse runs for any HTTP reply, whatever its status code, and
                            // the local errors are deleted then. After a network failure they stay
                            // stored for the next upload.
                            db.DeleteError();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });

            }
        });

        findViewById(R.id.rlHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BaseActivity.this, ApprovalListActivity.class);
                Bundle args = new Bundle();
                // The approval list screen is opened with an empty "Approvals" list under that
                // key.
                args.putParcelableArrayList("Approvals", new ArrayList<Parcelable>());
                intent.putExtras(args);
                startActivity(intent);
            }
        });

        // Sends the same request as LoadDrawerMenu but uses the swipe spinner instead of the gif
        // loader. setRefreshing(false) on both paths makes sure the spinner stops.
        swipeMenu.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.getApprovalList(CustomContext.getInstance().getUser().getUserCode(), 2).enqueue(new Callback<List<ApprovalModel>>() {
                    @Override
                    public void onResponse(Call<List<ApprovalModel>> call, Response<List<ApprovalModel>> response) {
                        List<ApprovalModel> approvalModels = response.body();
                        adapter.setDataset(approvalModels);
                        adapter.notifyDataSetChanged();
                        swipeMenu.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<List<ApprovalModel>> call, Throwable t) {
                        swipeMenu.setRefreshing(false);
                    }
                });
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens the drawer when it is closed and closes it when it is
        // open. Every menu selection returns true and counts as handled here.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
        return true;
    }

    @Override
    public void networkAvailable() {
        // Called by NetworkStateReceiver when connectivity returns; it clears the flag's offline
        // state and hides the banner.
        isNetWorkAvailable = true;
        findViewById(R.id.rlNetWorkError).setVisibility(View.GONE);
    }

    @Override
    public void networkUnavailable() {
        // Called by NetworkStateReceiver when connectivity is lost; the banner rlNetWorkError must
        // exist in every layout that uses this class.
        isNetWorkAvailable = false;
        findViewById(R.id.rlNetWorkError).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver is created per activity instance and reused. It is registered here and
        // unregistered in onPause, so it listens only while the screen is in the foreground.
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver(this);
        }
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Subclasses can call this to reload the drawer menu; it needs initializeDrawerLayout to have
     * run.
     */
    protected void Refresh() {
        LoadDrawerMenu();
    }

    /**
     * Makes the parent and child visible, then moves the child from its own height below its place
     * up to its place. For example, a child 300px tall starts 300px lower and rises over 500ms. A
     * child that has not been laid out yet has height 0 and just appears without moving.
     */
    void slideUp(View view, int childId) {
        view.setVisibility(View.VISIBLE);
        View ChildView = view.findViewById(childId);
        ChildView.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                ChildView.getHeight(),
                0);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setDuration(500);
        // fillAfter keeps the child at the end position after the animation finishes, not just
        // during it.
        animate.setFillAfter(true);
        ChildView.startAnimation(animate);
    }

    /**
     * The reverse of slideUp. It moves the child down by its height over 500ms, then hides the
     * whole parent and runs onHidden if one is given. The next slideUp starts again from below.
     */
    void slideDown(final View Parent, int childId, final Runnable onHidden) {

        final View ChildView = Parent.findViewById(childId);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                ChildView.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Parent.setVisibility(View.GONE);
                if (onHidden != null) {
                    onHidden.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setFillAfter(true);
        ChildView.startAnimation(animate);

    }

    /**
     * Puts the exception message in tvError, slides the error panel up and records the exception
     * through ErrorLog with the given context.
     */
    public void ShowError(Context context, Exception ex) {


        RelativeLayout ParentLayout = findViewById(R.id.rlErrorMaster);
        TextView tvError = findViewById(R.id.tvError);
        tvError.setText(ex.getMessage());

        slideUp(ParentLayout, R.id.rlErrorChild);
        ErrorLog.Log(context, ex);
    }

    /**
     * true shows the no-data message and hides the check button and search view; false does the
     * opposite. The button and search view are optional in a layout, but rlNoDataMSG must be
     * present.
     */
    public void ShowHideNoMessage(boolean flag) {

        Button btn = findViewById(R.id.btCheckList);
        SearchView searchView = findViewById(R.id.searchView);
        if (flag) {
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
            if (searchView != null) {
                searchView.setVisibility(View.GONE);
            }
            findViewById(R.id.rlNoDataMSG).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rlNoDataMSG).setVisibility(View.GONE);
            if (btn != null) {
                btn.setVisibility(View.VISIBLE);
            }
            if (searchView != null) {
                searchView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Started by the panel's cancel button set in onCreate; no callback runs after the slide.
     */
    void HideError() {
        RelativeLayout ParentLayout = findViewById(R.id.rlErrorMaster);
        slideDown(ParentLayout, R.id.rlErrorChild, null);
    }

    /**
     * Shows and hides the full saving overlay whose gif was loaded in onCreate.
     */
    public void ShowSaveLoader() {
        findViewById(R.id.rlSaveLoader).setVisibility(View.VISIBLE);
    }

    public void HideSaveLoader() {
        findViewById(R.id.rlSaveLoader).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (IsDetailsOpen) {
            // The flag is cleared before the animation, so a second back press during the slide is
            // passed on to the default back handling.
            IsDetailsOpen = false;
            slideDown((RelativeLayout) findViewById(R.id.rlDetailsMaster), R.id.rlDetails, new Runnable() {
                @Override
                public void run() {

                    // The tab layout exists only in some screens; it is shown again only after the
                    // details panel has finished sliding away.
                    if (findViewById(R.id.tab_layout) != null) {
                        findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores a Runnable that runs on the next drawer close and is then dropped; a later call
     * replaces one that has not run yet.
     */
    public void setOnDrawerClose(Runnable onDrawerClose) {
        this.onDrawerClose = onDrawerClose;
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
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
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // Because the intent is started with FLAG_ACTIVITY_NEW_TASK, the store page opens in a
        // separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
