/*
 * Shows a per-user list of budget approval items for a template picked from a dropdown, and lets
 * the user accept or reject the whole list at once. On start and on swipe refresh, LoadDDL fetches
 * the current user's templates and fills the spinner. Picking a spinner entry sets TemplateID and
 * calls LoadData, which fetches the items, hands them to BudgetListAdapter and fills header text
 * views from the first item. The cycle menu's first two entries each ask for confirmation, then
 * post BudgetList with an APPROVED or REJECTED status and TemplateID; a "Success" reply hides the
 * list and reloads the dropdown. BudgetList, TemplateID and TemplateDropDownList are the state
 * these asynchronous callbacks share, and the search box filters the adapter against BudgetList.
 */
package com.galdefen.apps.bitopimobile.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.BudgetListAdapter;
import com.galdefen.apps.bitopimobile.data.BudgetApiService;
import com.galdefen.apps.bitopimobile.model.DropdownDBModel;
import com.galdefen.apps.bitopimobile.model.ProcurementApprovalDBModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
import com.bumptech.glide.Glide;
import com.cleveroad.sy.cyclemenuwidget.CycleMenuWidget;
import com.cleveroad.sy.cyclemenuwidget.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Activity that is also the SearchView's text listener, so typing in the search box calls
 * onQueryTextChange here.
 */
public class BudgetActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    BudgetListAdapter mAdapter;
    /**
     * Holds the drawer layout view, which is passed to BudgetListAdapter when the adapter is
     * built.
     */
    View Details;
    RelativeLayout rlLoader;
    Spinner spTemplate;
    BudgetApiService api;
    /**
     * Template entries from the last successful LoadDDL, null until the first one returns; spinner
     * positions are used as indexes into this list.
     */
    List<DropdownDBModel> TemplateDropDownList;
    /**
     * Code of the selected template, null until the spinner reports a selection; it is the ID for
     * LoadData and is sent with every accept or reject.
     */
    String TemplateID;
    CycleMenuWidget cycleMenu;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    SearchView searchView;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Items currently shown; starts as an empty list handed to the adapter, then each LoadData
     * response replaces it, and accept/reject and filtering all read this field.
     */
    List<ProcurementApprovalDBModel> BudgetList = new ArrayList<ProcurementApprovalDBModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The layout is inflated before any lookup, since every findViewById below depends on
            // budget_layout.
            setContentView(R.layout.budget_layout);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            spTemplate = findViewById(R.id.spTemplate);
            api = new BudgetApiService(this);
            searchView = findViewById(R.id.searchView);
            searchView.setOnQueryTextListener(this);

            //region Loader
            rlLoader = findViewById(R.id.rlLoader);
            ImageView ivLoader= findViewById(R.id.pBar);
            // The animated loader image comes from the app's assets through Glide; ShowLoader and
            // HideLoader toggle its container rlLoader.
            Glide.with(this).load("file:///android_asset/loader.gif").into(ivLoader);
            //endregion

            Details = findViewById(R.id.drawerLayout);
            //region Initialize Grid

            recyclerView = findViewById(R.id.rvList);

            // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
            // change.
            recyclerView.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
            // Pull to refresh goes through Refresh, which reloads the dropdown rather than the
            // item list directly.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Refresh();
                }
            });


            //specify the adpater
            mAdapter = new BudgetListAdapter(BudgetList, this, api, Details );
            // The adapter starts with the same list instance as BudgetList; once LoadData
            // reassigns the field, the new list reaches the adapter through setDataset.
            recyclerView.setAdapter(mAdapter);
            //endregion

            //region CycleMenu
            initializeDrawerLayout(this);
            // Menu entries come from cycle_acceptreject; BindEvent treats position 0 as accept and
            // position 1 as reject.
            cycleMenu = findViewById(R.id.cycleMenuView);
            cycleMenu.setMenuRes(R.menu.cycle_acceptreject);
            cycleMenu.setCorner(CycleMenuWidget.CORNER.RIGHT_BOTTOM);
            //endregion

            BindEvent();
            // super.onCreate runs after setup on success, and the catch calls it too, so the
            // framework's rule that onCreate reaches the superclass holds even when a setup step
            // throws.
            super.onCreate(savedInstanceState);
        }
        catch (Exception e){
            super.onCreate(savedInstanceState);
            ErrorLog.Log(this, e);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The full-screen loader stays up until the dropdown request ends, success or failure,
            // because LoadDDL runs the callback on both paths.
            ShowLoader();
            LoadDDL(new Runnable() {
                @Override
                public void run() {
                    HideLoader();
                }
            });
        }
        catch (Exception e){
            ErrorLog.Log(this, e);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters on every text change and returns true to mark the change as handled.
        applyFilter(s);
        return true;
    }
    public void applyFilter(String sKey){
        // Hands the adapter BudgetList, the last list loaded, as the source to filter from.
        mAdapter.applyFilter(sKey, BudgetList);
    }

    public void ShowLoader(){
        rlLoader.setVisibility(View.VISIBLE);
    }

    public void HideLoader(){
        rlLoader.setVisibility(View.GONE);
    }

    void LoadData(String ID, String UserID){
        // Hides the previous results and shows the refresh spinner until this request returns.
        findViewById(R.id.rlApprovalList).setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        api.Get(ID,UserID).enqueue(new Callback<List<ProcurementApprovalDBModel>>()
        {
            @Override
            public void onResponse(Call<List<ProcurementApprovalDBModel>> call, Response<List<ProcurementApprovalDBModel>> response)
            {
                // A response without a body is routed to onFailure, which stops the spinner, shows
                // the error toast and keeps the list hidden.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Replaces the field reference rather than copying into the old list, so later
                // filtering and accept/reject calls use this response.
                BudgetList = response.body();

                if(BudgetList.size() > 0) {
                    mAdapter.setDataset(BudgetList);
                    mAdapter.notifyDataSetChanged();
                    // Header fields are read from the first item only; with three rows, rows two
                    // and three never change the header.
                    ProcurementApprovalDBModel pm = BudgetList.get(0);
                    TextView tvBuyer = findViewById(R.id.tvBuyer);
                    tvBuyer.setText(pm.getBuyer());

                    TextView tvMer = findViewById(R.id.tvMer);
                    tvMer.setText(pm.getMerchandiser());

                    TextView tvFileOrgID = findViewById(R.id.tvFileOrgID);
                    tvFileOrgID.setText(pm.getFileOriginID());

                    TextView tvOrderQty = findViewById(R.id.tvOrderQtyVal);
                    tvOrderQty.setText(pm.getOrderQty());

                    TextView tvCM = findViewById(R.id.tvCMVal);
                    tvCM.setText(pm.getProjectCM());

                    TextView tvFileStatus = findViewById(R.id.tvFileStatus);
                    tvFileStatus.setText(pm.getFileStatus());

                    TextView tvFileCategory = findViewById(R.id.tvFileCategory);
                    tvFileCategory.setText(pm.getFileCategory());

                    TextView tvFileRefNo = findViewById(R.id.tvFileRefNo);
                    tvFileRefNo.setText(pm.getFileRefNo());

                    findViewById(R.id.rlApprovalList).setVisibility(View.VISIBLE);
                    findViewById(R.id.rlNoData).setVisibility(View.GONE);
                }
                else{
                    // An empty result hides the list and shows the no-data panel instead.
                    findViewById(R.id.rlApprovalList).setVisibility(View.GONE);
                    findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onFailure(Call<List<ProcurementApprovalDBModel>> call, Throwable t)
            {
                // On failure the list stays hidden, but rlNoData is left in whatever state it
                // already had.
                swipeRefreshLayout.setRefreshing(false);

                Toast.makeText(BudgetActivity.this, "Error Occured. Please Try Again ", Toast.LENGTH_SHORT).show();
                findViewById(R.id.rlApprovalList).setVisibility(View.GONE);
            }
        });
    }

    void BindEvent(){
        // Position 0 opens the accept dialog and position 1 the reject dialog; any other position
        // only closes the menu.
        cycleMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View view, int pos) {
                try {
                    //region Accept
                    if (pos==0){
                        new AlertDialog.Builder(BudgetActivity.this)
                                .setTitle("Accept")
                                .setMessage("Are you sure you want to accept?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ShowSaveLoader();
                                        // Sends the entire BudgetList with the current user's code
                                        // and name, the status APPROVED and TemplateID; the save
                                        // loader stays up until a reply arrives.
                                        api.Set(BudgetList, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName(), "APPROVED", TemplateID).enqueue(new Callback<String>()
                                        {

                                            @Override
                                            public void onResponse(Call<String> call, Response<String> response)
                                            {
                                                if (response.body() == null) {
                                                    onFailure(call, new HttpException(response));
                                                    return;
                                                }
                                                // Only the exact body "Success" counts as success;
                                                // any other text is shown to the user as the error
                                                // message.
                                                if(response.body().equals("Success")){

                                                    findViewById(R.id.rlApprovalList).setVisibility(View.GONE);
                                                    // After a successful approval the dropdown is
                                                    // reloaded, and HideSaveLoader waits for that reload
                                                    // to finish.
                                                    LoadDDL(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            HideSaveLoader();
                                                        }
                                                    });
                                                }
                                                else {
                                                    try {
                                                        // Wraps the server's reply text in an exception so
                                                        // ShowError can display it.
                                                        throw new Exception(response.body());

                                                    } catch (Exception e) {
                                                        HideSaveLoader();
                                                        ShowError(BudgetActivity.this, e);
                                                    }
                                                }

                                            }
                                            @Override
                                            public void onFailure(Call<String> call, Throwable t)
                                            {
                                                try {
                                                    // Network and HTTP failures, including a missing
                                                    // body, reach ShowError through the same path,
                                                    // carrying the failure's message.
                                                    throw new Exception(t.getMessage());
                                                } catch (Exception e) {
                                                    HideSaveLoader();
                                                    ShowError(BudgetActivity.this, e);
                                                }
                                            }
                                        });
                                    }})
                                .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                    //endregion
                    else if (pos==1){
                        new AlertDialog.Builder(BudgetActivity.this)
                                .setTitle("Reject")
                                .setMessage(" Are you sure you want to reject?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                {

                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        ShowSaveLoader();
                                        // Same request as accept, with the status REJECTED.
                                        api.Set(BudgetList, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName(), "REJECTED", TemplateID).enqueue(new Callback<String>()
                                        {
                                            @Override
                                            public void onResponse(Call<String> call, Response<String> response)
                                            {
                                                if (response.body() == null) {
                                                    onFailure(call, new HttpException(response));
                                                    return;
                                                }
                                                if(response.body().equals("Success")){
                                                    findViewById(R.id.rlApprovalList).setVisibility(View.GONE);

                                                    LoadDDL(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            HideSaveLoader();
                                                        }
                                                    });
                                                }
                                                else {
                                                    try {
                                                        throw new Exception(response.body());

                                                    } catch (Exception e) {
                                                        HideSaveLoader();
                                                        ShowError(BudgetActivity.this, e);
                                                    }
                                                }
                                            }
                                            @Override
                                            public void onFailure(Call<String> call, Throwable t)
                                            {
                                                try {
                                                    throw new Exception(t.getMessage());
                                                } catch (Exception e) {
                                                    HideSaveLoader();
                                                    ShowError(BudgetActivity.this, e);
                                                }
                                            }
                                        });
                                    }})
                                .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                    // Closes the menu as soon as a dialog is shown, not after the user confirms.
                    cycleMenu.close(true);
                }
                catch (Exception e){
                    ErrorLog.Log(BudgetActivity.this, e);
                }
            }

            @Override
            public void onMenuItemLongClick(View view, int pos) {

            }

        });

        spTemplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes TemplateDropDownList, whose order matches the spinner labels
                // built in LoadDDL.
                TemplateID = TemplateDropDownList.get(position).getCode();
                // Each selection fetches the items for that template and the current user; LoadDDL
                // never calls LoadData itself, so items load only through this listener.
                LoadData(TemplateID, CustomContext.getInstance().getUser().getUserCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    void LoadDDL(Runnable onLoaded){
        // Requests the templates available to the current user.
        api.getDDL(CustomContext.getInstance().getUser().getUserCode()).enqueue(new Callback<List<DropdownDBModel>>() {
            @Override
            public void onResponse(Call<List<DropdownDBModel>> call, Response<List<DropdownDBModel>> response)
            {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try
                {
                    TemplateDropDownList = response.body();
                    // Spinner labels are the entries' values in list order, so spinner position i
                    // maps to TemplateDropDownList entry i; for example, picking the second label
                    // selects entry 1's code.
                    if(TemplateDropDownList.size()>0){
                        List<String> list = new ArrayList<String>();
                        for(int i = 0 ; i< TemplateDropDownList.size(); i++){
                            list.add(TemplateDropDownList.get(i).getValue());
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(BudgetActivity.this,
                                R.layout.spinner_item, list);
                        spTemplate.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();
                    }
                    else{
                        // With no templates the spinner adapter is not replaced and
                        // ShowHideNoMessage(true) is called.
                        ShowHideNoMessage(true);
                    }
                }
                catch (Exception ex)
                {
                    // Errors while building the adapter are only logged; onLoaded still runs below
                    // so the caller's loader is released.
                    Log.e("Error : ",ex.getMessage());
                }
                onLoaded.run();
            }
            @Override
            public void onFailure(Call<List<DropdownDBModel>> call, Throwable t)
            {
                String message = t.getMessage();
                Toast.makeText(BudgetActivity.this, message, Toast.LENGTH_LONG).show();
                // A failed request shows its message and still runs onLoaded, so loaders and the
                // refresh spinner are released on failure too.
                onLoaded.run();
            }
        });
    }

    @Override
    protected void Refresh() {
        // Runs the base refresh first, then reloads the dropdown and stops the swipe spinner once
        // that request completes.
        super.Refresh();
        LoadDDL(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
