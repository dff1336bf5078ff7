/*
 * Loads a list of PI records for the signed-in user and lets them switch approval subtype with
 * radio buttons, filter the list by search text, and send checked items for approval in one batch.
 * onStart does the first load with ApprovalSubType and uses the response flags to enable or check
 * the radio buttons; Refresh reloads a given subtype behind the swipe-refresh spinner. Both loads
 * store the response in PIDataSet, which the accept/reject handlers and the search filter later
 * read. Both also create the list adapter only once and then just swap its data. The check-list
 * button toggles selection mode, which shows the select-all box and slides the bottom
 * accept/reject bar in or out.
 */
package com.galdefen.apps.bitopimobile.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.PIDetailsListAdapter;
import com.galdefen.apps.bitopimobile.adapter.PIListAdapter;
import com.galdefen.apps.bitopimobile.data.PIApiService;
import com.galdefen.apps.bitopimobile.model.PIModel;
import com.galdefen.apps.bitopimobile.model.PIViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
import com.bumptech.glide.Glide;
import com.cleveroad.sy.cyclemenuwidget.CycleMenuWidget;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PIActivity extends BaseActivity implements androidx.appcompat.widget.SearchView.OnQueryTextListener {


    /*Fields for Adapter Implementation*/
    private RecyclerView recyclerView;
    /**
     * Created by the first successful load. PerformCheckOption, PerformCheckALLOption and the
     * error paths of accept/reject dereference it, so they need a load to have finished first.
     */
    private PIListAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /*Fields for Adapter Implementation*/

    PIViewModel PIDataSet;
    SwipeRefreshLayout swipeRefreshLayout;
    TabLayout tabLayout;
    ViewPager viewPager;
    Button btCheckList;
    private Toolbar toolbar;
    private int type;

    CheckBox chkSelectAll;
    Button btnAccept;
    Button btnReject;

    private View view;
    public PIApiService api;
    private static Retrofit retrofit;
    /**
     * Selection-mode flag. It is flipped by btCheckList and flipped again after a successful
     * accept/reject, which closes the bottom bar.
     */
    Boolean isChecked = false;
    androidx.appcompat.widget.SearchView searchView;

    /*Bottom Design*/
    RelativeLayout rlBottomAcceptReject;
    RelativeLayout rlLoader;
    RecyclerView rvDetails;
    RadioGroup rgPaymentSystemType;


    /**
     * Subtype sent with every list request. It starts as "FIRSTLOAD", is replaced by the tag of
     * the checked radio button, and is reused by pull-to-refresh and by the reload after approval.
     */
    String ApprovalSubType = "FIRSTLOAD";
    View PIDetails;
    private DrawerLayout drawerLayout;
    PIDetailsListAdapter detailsListAdapter;
    List<PIModel> FilterData = new ArrayList<>();


    /**
     * Stays true until the first onStart response or failure. While it is true, radio-button
     * changes don't call Refresh, so the buttons onStart checks in code don't start a second
     * request.
     */
    boolean isFirstLoad = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.pi_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        btCheckList = (Button) findViewById(R.id.btCheckList);
        btnAccept = (Button) findViewById(R.id.btAccept);
        btnReject = (Button) findViewById(R.id.btReject);
        chkSelectAll = (CheckBox) findViewById(R.id.chkSelectAll);
        rlBottomAcceptReject = (RelativeLayout) findViewById(R.id.rlBottomAcceptReject);
        // The API service gets this activity as its context, and every list and approval request
        // goes through it.
        api = new PIApiService(this);
        isChecked = false;


        rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
        ImageView demoGif = (ImageView) findViewById(R.id.pBar);
        // Loads the animated loader image from the app's assets into the overlay that ShowLoader
        // and HideLoader toggle.
        Glide.with(this).load("file:///android_asset/loader.gif").into(demoGif);


        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("PI Approvals");
        searchView.setOnQueryTextListener(this);

        // The drawer view and the details adapter are handed to PIListAdapter, so the list adapter
        // can fill and show the details panel.
        PIDetails = findViewById(R.id.drawerLayout);
        detailsListAdapter = new PIDetailsListAdapter(this);
        rvDetails = (RecyclerView) findViewById(R.id.rvDetails);
        rvDetails.setHasFixedSize(true);
        rvDetails.setAdapter(detailsListAdapter);
        rvDetails.setLayoutManager(new LinearLayoutManager(this));

        rgPaymentSystemType = (RadioGroup) findViewById(R.id.rgPaymentSystemType);


        // Expands the search field, then drops its focus so the screen opens with the query box
        // visible but not focused.
        searchView.setIconified(false);
        searchView.clearFocus();


        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        // use this setting to
        // improve performance if you know that changes
        // in content do not change the layout size
        // of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        // The layout manager is kept in a field, but only this RecyclerView uses it.
        recyclerView.setLayoutManager(layoutManager);


        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull gesture reloads whatever subtype is currently stored, not always
                        // the initial one.
                        Refresh(ApprovalSubType);
                    }
                }
        );

        // bindEvent attaches listeners to the buttons and checkbox found above, so it must run
        // after those lookups.
        bindEvent();

        initializeDrawerLayout(this);

        CycleMenuWidget cycleMenuWidget = findViewById(R.id.cycleMenuView);
        cycleMenuWidget.setMenuRes(R.menu.cycle_acceptreject);
        cycleMenuWidget.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);


        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The overlay covers the list until the first response is handled, and the callback hides
        // it.
        ShowLoader();
        api.getPI(CustomContext.getInstance().getUser().getUserCode(),
                ApprovalSubType, CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<PIViewModel>() {
            @Override
            public void onResponse(Call<PIViewModel> call, Response<PIViewModel> response) {

                // A non-2xx reply has no body: it is handled as a failed load.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                PIDataSet = response.body();

                try {
                    List<PIModel> data = PIDataSet.getPIList();
                    // Approval flag 1 enables and checks the approval option and disables the
                    // three recommender options. Any other value disables approval.
                    if (PIDataSet.getISapproval() == 1) {
                        findViewById(R.id.rbApproval).setEnabled(true);
                        RadioButton rbutton = (RadioButton) findViewById(R.id.rbApproval);
                        rbutton.setChecked(true);
                        findViewById(R.id.rbSubcontract).setEnabled(false);
                        findViewById(R.id.rbAcccessorries).setEnabled(false);
                        findViewById(R.id.rbFabric).setEnabled(false);
                    } else {
                        findViewById(R.id.rbApproval).setEnabled(false);
                    }

                    // Recommender flag 1 re-enables fabric, subcontract and accessories, and
                    // checks fabric only when the user is not an approver. With both flags 1, all
                    // four options end up enabled and approval stays checked.
                    if (PIDataSet.getISRecommender() == 1) {

                        if (!(PIDataSet.getISapproval() == 1)) {
                            RadioButton rbutton = (RadioButton) findViewById(R.id.rbFabric);
                            rbutton.setChecked(true);
                        }
                        findViewById(R.id.rbFabric).setEnabled(true);
                        findViewById(R.id.rbSubcontract).setEnabled(true);
                        findViewById(R.id.rbAcccessorries).setEnabled(true);

                    }
                    // A null or empty list shows the no-data message instead of an empty screen.
                    if (data == null || data.size() == 0) {
                        ShowHideNoMessage(true);
                    } else {
                        ShowHideNoMessage(false);
                    }


                    // The adapter is built once, with the views it needs. Later loads only replace
                    // its dataset and notify, so the RecyclerView keeps the same adapter.
                    if (mAdapter == null) {
                        mAdapter = new PIListAdapter(data, PIActivity.this, api, PIDetails, detailsListAdapter, swipeRefreshLayout);
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setDataset(data);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    ErrorLog.Log(PIActivity.this, e);
                }
                HideLoader();
                // Cleared only after the flag-driven radio checks above, so from now on user
                // changes to the radio group trigger Refresh.
                isFirstLoad = false;
            }

            @Override
            public void onFailure(Call<PIViewModel> call, Throwable t) {
                // Log error here since request failed
                try {
                    throw new Exception(t.getMessage());
                } catch (Exception e) {
                    HideLoader();
                    ShowError(PIActivity.this, e);
                    // Failure also ends the first-load phase, so the radio group works even when
                    // the first request fails.
                    isFirstLoad = false;
                }

            }
        });

    }


    public void Refresh(String subType) {
        // Stores the subtype so pull-to-refresh and the reload after approval ask for the same
        // list again.
        ApprovalSubType = subType;
        // If the call came from the swipe gesture the spinner is already running, so it is only
        // started for calls made in code, such as radio changes or approval.
        if (!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);

        api.getPI(CustomContext.getInstance().getUser().getUserCode(),
                subType, CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<PIViewModel>() {
            @Override
            public void onResponse(Call<PIViewModel> call, Response<PIViewModel> response) {

                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                PIDataSet = response.body();


                try {
                    List<PIModel> data = PIDataSet.getPIList();
                    if (data == null || data.size() == 0) {
                        ShowHideNoMessage(true);
                    } else {
                        ShowHideNoMessage(false);
                    }
                    if (mAdapter == null) {
                        mAdapter = new PIListAdapter(data, PIActivity.this, api, PIDetails, detailsListAdapter, swipeRefreshLayout);
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setDataset(data);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Errors here go to logcat with Log.e rather than to ErrorLog, as in onStart.
                    Log.e("Error : ", e.getMessage());
                }
                // The spinner stops after every response, whether the data parsed or not.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<PIViewModel> call, Throwable t) {
                String message = t.getMessage();
                swipeRefreshLayout.setRefreshing(false);
                ShowError(PIActivity.this, new Exception(message));
            }
        });
    }


    private void bindEvent() {
        RadioGroup rgApproval = (RadioGroup) findViewById(R.id.rgApproval);
        rgApproval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (!isFirstLoad) {

                    // Each radio button's tag holds the subtype string sent to the server, so
                    // adding an option needs a matching tag.
                    ApprovalSubType = ((RadioButton) findViewById(id)).getTag().toString();
                    Refresh(ApprovalSubType);
                }
            }
        });


        btCheckList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each click flips selection mode and passes the new state to the adapter. The
                // select-all box and the bottom bar follow that state. There is nothing to select
                // before a load has succeeded.
                if (mAdapter == null)
                    return;
                isChecked = !isChecked;
                PerformCheckOption(isChecked);
                if (isChecked == true) {
                    chkSelectAll.setVisibility(View.VISIBLE);
                    slideUp(rlBottomAcceptReject);

                } else {
                    chkSelectAll.setVisibility(View.GONE);
                    slideDown(rlBottomAcceptReject);
                }
            }
        });

        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                // Select-all sets the checked flag on every item in the adapter's current list,
                // which may be a filtered list.
                PerformCheckALLOption(ischecked);

            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Checked items are gathered from the whole last-loaded list in PIDataSet, not
                // from the adapter, and their count appears in the dialog.
                List<PIModel> Checked = new ArrayList<PIModel>();
                List<PIModel> dataSet = PIDataSet.getPIList();
                for (PIModel PIs : dataSet) {
                    if (PIs.getChecked()) {
                        PIs.setSelected("Approved");
                        Checked.add(PIs);
                    }
                }

                // Nothing is sent until the user confirms. The negative button has no listener, so
                // it only dismisses the dialog.
                new AlertDialog.Builder(PIActivity.this)
                        .setTitle("Accept")
                        .setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ShowSaveLoader();
                                api.SetPIApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {

                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String result = response.body();
                                        // Only a body equal to "Success" counts as success.
                                        // Putting the literal first also treats a null body as a
                                        // failure without throwing.
                                        if ("Success".equals(result)) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            // The bar is only visible in selection mode, so
                                            // flipping the flag here leaves selection mode and
                                            // clears the adapter's check display.
                                            isChecked = !isChecked;
                                            PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            // Reloads the same subtype so the list reflects the
                                            // server state after approval.
                                            Refresh(ApprovalSubType);
                                            Toast.makeText(PIActivity.this, Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();
                                        } else {
                                            try {
                                                //Log the error case for failed persistance for this failure or exception
                                                throw new Exception(result);
                                            } catch (Exception e) {
                                                HideSaveLoader();
                                                ErrorLog.Log(PIActivity.this, e);
                                                // Puts the full loaded list back into the adapter,
                                                // which also drops any active search filter.
                                                mAdapter.setDataset(dataSet);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try {
                                            //Log the error case for failed persistance for this failure or exception
                                            throw new Exception(t.getMessage());
                                        } catch (Exception e) {
                                            HideSaveLoader();
                                            ErrorLog.Log(PIActivity.this, e);
                                            mAdapter.setDataset(dataSet);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        // Follows the same flow as accept: it calls SetPIApproval with the checked items, marked
        // "Rejected" in Selected, and its success branch hides the select-all box as accept does.
        btnReject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                List<PIModel> Checked = new ArrayList<PIModel>();
                List<PIModel> dataSet = PIDataSet.getPIList();
                // Collects checked items with an index loop, writing the reject decision into each.
                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getChecked()) {
                        dataSet.get(i).setSelected("Rejected");
                        Checked.add(dataSet.get(i));
                    }
                }

                new AlertDialog.Builder(PIActivity.this)
                        .setTitle("Reject")
                        .setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // The save loader stays up until either callback below hides it.
                                ShowSaveLoader();
                                api.SetPIApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {

                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String result = response.body();
                                        if ("Success".equals(result)) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            PerformCheckOption(isChecked);

                                            slideDown(rlBottomAcceptReject);
                                            // Reloads the current subtype after a successful call,
                                            // as accept does.
                                            Refresh(ApprovalSubType);
                                            Toast.makeText(PIActivity.this, Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();
                                        } else {
                                            try {
                                                //Log the error case for failed persistance for this failure or exception
                                                throw new Exception(result);
                                            } catch (Exception e) {
                                                HideSaveLoader();
                                                ErrorLog.Log(PIActivity.this, e);

                                                // On failure the full loaded list is restored to the
                                                // adapter, which also clears any search filter.
                                                mAdapter.setDataset(dataSet);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {

                                        try {
                                            //Log the error case for failed persistance for this failure or exception
                                            throw new Exception(t.getMessage());
                                        } catch (Exception e) {
                                            HideSaveLoader();
                                            ErrorLog.Log(PIActivity.this, e);
                                            mAdapter.setDataset(dataSet);
                                            mAdapter.notifyDataSetChanged();
                                        }

                                    }
                                });
                            }
                        }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }


    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // Starts the view offset down by its own height and moves it to its laid-out position.
        // With a height of 120 px it travels from +120 to 0 over 500 ms. fillAfter keeps it at the
        // end position.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * View slide down animation
     */
    public void slideDown(View view) {
        // Moves from the laid-out position down by the view's height, the reverse of slideUp.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Always clears the animation on rlBottomAcceptReject, whichever view was passed
                // in.
                rlBottomAcceptReject.clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
        // Visibility is set to GONE right after the animation starts, not in onAnimationEnd.
        rlBottomAcceptReject.setVisibility(View.GONE);

    }


    public void ShowLoader() {
        rlLoader.setVisibility(View.VISIBLE);
    }


    public void HideLoader() {
        rlLoader.setVisibility(View.GONE);
    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling. Filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters on every keystroke, and returning true marks the change as handled.
        applyFilter(s);
        return true;
    }

    public void PerformCheckOption(boolean isChecked) {
        // Passes selection mode to the adapter and redraws every row so each one picks up the new
        // state.
        mAdapter.setChecked(isChecked);
        mAdapter.notifyDataSetChanged();
    }

    public void PerformCheckALLOption(boolean isChecked) {
        // Changes the checked flag on the items in place, then sets the same list back into the
        // adapter and redraws it.
        List<PIModel> dataSet = mAdapter.getDataset();
        for (int i = 0; i < dataSet.size(); i++) {
            dataSet.get(i).setChecked(isChecked);
        }
        mAdapter.setDataset(dataSet);
        mAdapter.notifyDataSetChanged();
    }

    public void applyFilter(String s) {
        // Always filters against the full loaded list, not the current view, so deleting
        // characters widens the results again. Before a load has succeeded there is nothing to filter.
        if (mAdapter == null)
            return;
        List<PIModel> dataSet = PIDataSet.getPIList();
        mAdapter.applyFilter(s, dataSet);
    }


}
