/*
 * Shows the signed-in user's SPO requisitions in tabs and lets them select items to accept or
 * reject. onCreate binds the views and listeners. onStart fetches the requisition set for the
 * user, and its callback calls setupViewPager, which builds tabs according to the approver and
 * submitter flags in the response. Each tab is registered in collectionTab under its page
 * position. selecteTab, the tab on screen, is the shared state that the buttons, select-all,
 * search and Refresh all act on, so it must be set by setupViewPager before any of those handlers
 * fire. Accept and reject both rewrite the statuses of the checked items, confirm with a dialog
 * and send them through SetPOSPOApproval.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.POSPODetailsListAdapter;
import com.galdefen.apps.bitopimobile.adapter.ViewPagerAdapter;
import com.galdefen.apps.bitopimobile.data.POSPOApiService;
import com.galdefen.apps.bitopimobile.fragment.posporequisition.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.posporequisition.iPOSPORequisition;
import com.galdefen.apps.bitopimobile.model.PORequisitionModel;
import com.galdefen.apps.bitopimobile.model.PORequisitionViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
import com.bumptech.glide.Glide;
import com.cleveroad.sy.cyclemenuwidget.CycleMenuWidget;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SPORequisitionActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    Button btCheckList, btnAccept, btnReject;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * The page listener of the last setupViewPager, removed when the tabs are built again.
     */
    ViewPager.OnPageChangeListener pageListener;
    /**
     * Filled in setupViewPager; which of them exist depends on the user's approver and submitter
     * flags.
     */
    TabFragment tab1, tab2, tab3, tab4;
    RelativeLayout rlLoader, rlBottomAcceptReject;
    SearchView searchView;
    POSPODetailsListAdapter detailsListAdapter;
    RecyclerView rvDetails;
    View PODetails;
    /**
     * Holds the body of the last getPOSPO response; setupViewPager reads the role flags from this
     * field, which onResponse sets to the same object it passes in.
     */
    PORequisitionViewModel PODataSet;
    CheckBox chkSelectAll;
    /**
     * Maps a ViewPager page position to its tab; the keys must match the order fragments are added
     * to the adapter, because onPageSelected looks tabs up by position.
     */
    Map<Integer, iPOSPORequisition> collectionTab;
    /**
     * The tab currently shown; it starts at position 0 and changes with the page; every button,
     * search and refresh handler forwards to it.
     */
    public iPOSPORequisition selecteTab;
    int selectedIndex;
    public POSPOApiService api;
    /**
     * True while check mode is on; flipped by btCheckList and flipped back after a successful
     * accept or reject.
     */
    Boolean isChecked = false;
    /**
     * Sent with every API call and handed to each tab, so all requests from this screen are scoped
     * to SPO.
     */
    static final String ReqBased = "SPO";
    private Toolbar toolbar;
    private static Retrofit retrofit = null;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pospo_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        btCheckList = (Button) findViewById(R.id.btCheckList);
        btnAccept = (Button) findViewById(R.id.btAccept);
        btnReject = (Button) findViewById(R.id.btReject);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        // Scrollable mode lets all four tabs fit when the user is both approver and submitter.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Keeps the tab indicator in step with swipes, while setupWithViewPager keeps tab taps in
        // step with the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        chkSelectAll = findViewById(R.id.chkSelectAll);
        rlBottomAcceptReject = findViewById(R.id.rlBottomAcceptReject);
        api = new POSPOApiService(this);
        collectionTab = new HashMap<Integer, iPOSPORequisition>();
        isChecked = false;
        rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
        ImageView pBar = (ImageView) findViewById(R.id.pBar);
        // Loads the animated loader image from the app's assets into the overlay that ShowLoader
        // and HideLoader toggle.
        Glide.with(this).load("file:///android_asset/loader.gif").into(pBar);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("SPO Requisition");
        searchView.setOnQueryTextListener(this);
        // The drawer view is passed to every tab as its details panel.
        PODetails = findViewById(R.id.drawerLayout);
        // Expanding the search view and then clearing focus leaves the field visible without
        // taking focus when the screen opens.
        searchView.setIconified(false);
        searchView.clearFocus();
        // The handlers read selecteTab when they fire, not when they are registered, so they can
        // be bound before any tab exists.
        bindEvent();
        // One details adapter is created here and shared by every tab through
        // setDetailsListAdapter.
        detailsListAdapter = new POSPODetailsListAdapter(this);
        rvDetails = findViewById(R.id.rvDetails);
        rvDetails.setHasFixedSize(true);
        rvDetails.setAdapter(detailsListAdapter);
        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        // The cycle menu takes its items from the accept/reject menu resource and opens from the
        // top-right corner.
        CycleMenuWidget widget = findViewById(R.id.cycleMenuView);
        widget.setMenuRes(R.menu.cycle_acceptreject);
        widget.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);
        initializeDrawerLayout(this);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The loader stays visible until onResponse has built the tabs.
        ShowLoader();
        // Requests the requisitions for the current user's code and name, scoped by ReqBased; the
        // result arrives asynchronously on the callback below.
        api.getPOSPO(CustomContext.getInstance().getUser().getUserCode(), 1, ReqBased, CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<PORequisitionViewModel>() {
            @Override
            public void onResponse(Call<PORequisitionViewModel> call, Response<PORequisitionViewModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                PODataSet = response.body();
                // Errors thrown while building the tabs are only logged, so HideLoader below still
                // runs and the overlay does not stay up.
                try {
                    setupViewPager(viewPager, PODataSet);
                } catch (Exception e) {
                    Log.e("Error : ", e.getMessage());
                }
                HideLoader();
            }

            @Override
            public void onFailure(Call<PORequisitionViewModel> call, Throwable t) {
                HideLoader();
                ShowError(SPORequisitionActivity.this, new Exception(t.getMessage()));
            }
        });
    }


    /**
     * Builds one tab per role. Approver and submitter gives Request (type 1), Accepted (3),
     * Rejected (4) and Submitted (5) at positions 0 to 3. Approver only gives the first three.
     * Submitter only gives one Submitted tab at position 0. Neither gives the no-message view and
     * no tabs.
     */
    private void setupViewPager(ViewPager viewPager, PORequisitionViewModel PODataSet) {
        new TabFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Roles arrive as integers; only the value 1 counts as holding the role.
        if (this.PODataSet.getIsApprover() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            tab1 = new TabFragment();
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.setDetailsListAdapter(detailsListAdapter);
            // Only the first tab is handed the requisition list from the response; the other tabs
            // get no data here.
            tab1.set_data(PODataSet.getPORequisitionList());
            tab1.setPOSPODetails(PODetails);
            tab1.set_ReqBased(ReqBased);
            tab1.setApi(api);
            adapter.addFragment(tab1, "Request");
            // Position keys 0, 1 and 2 follow the order in which the fragments were added to the
            // adapter.
            collectionTab.put(0, tab1);

            tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
            tab2 = new TabFragment();
            tab2.setDetailsListAdapter(detailsListAdapter);
            tab2.setFragmentType("Accepted");
            tab2.setType(3);
            tab2.setApi(api);
            tab2.setPOSPODetails(PODetails);
            tab2.set_ReqBased(ReqBased);
            adapter.addFragment(tab2, "Accepted");
            collectionTab.put(1, tab2);
            tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
            TabFragment tab3 = new TabFragment();
            tab3.setDetailsListAdapter(detailsListAdapter);
            tab3.setFragmentType("Rejected");
            tab3.setType(4);
            tab3.setApi(api);
            tab3.setPOSPODetails(PODetails);
            tab3.set_ReqBased(ReqBased);
            adapter.addFragment(tab3, "Rejected");
            collectionTab.put(2, tab3);
            CustomContext.getInstance().getUser().getUserCode();
            // For an approver, the Submitted tab comes after the three approval tabs, so its key
            // is 3.
            if (this.PODataSet.getIsSubmitter() == 1) {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4 = new TabFragment();
                tab4.setDetailsListAdapter(detailsListAdapter);
                tab4.setFragmentType("Submitted");
                tab4.setType(5);
                tab4.setApi(api);
                tab4.setPOSPODetails(PODetails);
                tab4.set_ReqBased(ReqBased);
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(3, tab4);
            }
        } else if (this.PODataSet.getIsSubmitter() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
            tab4 = new TabFragment();
            tab4.setDetailsListAdapter(detailsListAdapter);
            tab4.setFragmentType("Submitted");
            tab4.setApi(api);
            // Here the Submitted tab is the first page, so it takes type 1 and the requisition
            // list, like Request does for approvers.
            tab4.setType(1);
            tab4.setPOSPODetails(PODetails);
            tab4.set_data(PODataSet.getPORequisitionList());
            tab4.set_ReqBased(ReqBased);
            adapter.addFragment(tab4, "Submitted");
            collectionTab.put(0, tab4);
        } else {
            // With neither role, collectionTab stays empty and the pager gets an adapter with no
            // pages.
            ShowHideNoMessage(true);
        }

        viewPager.setAdapter(adapter);
        // Coming back builds the tabs again: the listener of the last build goes first.
        if (pageListener != null)
            viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Switching pages refreshes the newly shown tab, records its index and points that
                // tab's adapter back at it.
                selecteTab = collectionTab.get(position);
                selecteTab.Refresh();
                selectedIndex = position;
                selecteTab.getAdapter().setSelecteTab(selecteTab);
            }
        });
        // The pager opens on position 0, so that tab is selected by default, matching the page
        // that is first shown. Its adapter may not exist yet: each tab hands itself to its
        // adapter when created.
        selecteTab = collectionTab.get(0);
        selectedIndex = 0;
        setupTabIcons(adapter);
    }

    /**
     * Picks each tab's icon by matching its page title; titles must equal the strings used in
     * addFragment, and a tab with any other title gets no icon.
     */
    private void setupTabIcons(ViewPagerAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getPageTitle(i).equals("Request")) {
                tabLayout.getTabAt(i).setIcon(R.drawable.approbalstabicon);
            } else if (adapter.getPageTitle(i).equals("Accepted")) {
                tabLayout.getTabAt(i).setIcon(R.drawable.accepttabicon);
            } else if (adapter.getPageTitle(i).equals("Rejected")) {
                tabLayout.getTabAt(i).setIcon(R.drawable.rejecttabicon);
            } else if (adapter.getPageTitle(i).equals("Submitted")) {
                tabLayout.getTabAt(i).setIcon(R.drawable.submittabicon);
            }
        }
    }

    private void bindEvent() {
        btCheckList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap toggles check mode: on shows the select-all box and slides the
                // accept/reject bar up, off hides both. Without a tab (the list could not be
                // loaded) there is nothing to check.
                if (selecteTab == null)
                    return;
                isChecked = !isChecked;
                selecteTab.PerformCheckOption(isChecked);

                if (isChecked) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Passes the select-all state to the current tab, which marks its items checked or
                // unchecked.
                selecteTab.PerformCheckALLOption(isChecked);
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked collects the items to send. dataSet is the adapter's own list, kept so
                // it can be put back on the adapter if the request fails. OldStatus keeps each
                // item's status, to put back when the user says No or the call does not succeed.
                final List Checked = new ArrayList<>();
                final List<String> OldStatus = new ArrayList<>();
                final List dataSet = selecteTab.getAdapter().getDataset();
                //Add Checked Items
                for (int i = 0; i < dataSet.size(); i++) {
                    if (((PORequisitionModel) dataSet.get(i)).getChecked()) {
                        PORequisitionModel item = (PORequisitionModel) dataSet.get(i);
                        OldStatus.add(item.getREQStatus());
                        // Statuses are changed on the items themselves: one at Recommend or
                        // Recommended becomes Approved, and any other status becomes Recommend.
                        if (item.getREQStatus().equals("Recommend") || item.getREQStatus().equals("Recommended"))
                            item.setREQStatus("Approved");
                        else
                            item.setREQStatus("Recommend");

                        Checked.add(item);
                    }
                }
                // The confirmation shows how many items were collected; the request is only sent
                // on Yes.
                new AlertDialog.Builder(SPORequisitionActivity.this)
                        .setTitle("Accept")
                        .setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                ShowSaveLoader();
                                // Sends the changed items with the user's code and name; the
                                // statuses set above carry the decision.
                                api.SetPOSPOApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), ReqBased, CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        String resultResponse = response.body();
                                        // Only a body that is exactly "Success" counts as success.
                                        // Then check mode is turned off, the bar is hidden and the
                                        // current tab is reloaded through Refresh.
                                        if (resultResponse.equals("Success")) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            Refresh();
                                            Toast.makeText(SPORequisitionActivity.this, Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();
                                        } else {
                                            // Any other body is wrapped in an Exception so
                                            // ErrorLog.Log can record it; the items get their old
                                            // statuses and the adapter the saved list back, and
                                            // it redraws.
                                            try {
                                                throw new Exception(resultResponse);
                                            } catch (Exception e) {
                                                HideSaveLoader();
                                                ErrorLog.Log(SPORequisitionActivity.this, e);
                                                restoreStatus(Checked, OldStatus);
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        // A transport failure takes the same recovery path as an
                                        // error body: hide the save loader, log, put the old
                                        // statuses back and redraw the saved list.
                                        try {
                                            throw new Exception(t.getMessage());
                                        } catch (Exception e) {
                                            HideSaveLoader();
                                            ErrorLog.Log(SPORequisitionActivity.this, e);
                                            restoreStatus(Checked, OldStatus);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                restoreStatus(Checked, OldStatus);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(Checked, OldStatus);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List Checked = new ArrayList<>();
                final List<String> OldStatus = new ArrayList<>();
                final List dataSet = selecteTab.getAdapter().getDataset();
                //Add Checked Items
                for (int i = 0; i < dataSet.size(); i++) {
                    if (((PORequisitionModel) dataSet.get(i)).getChecked()) {
                        PORequisitionModel item = (PORequisitionModel) dataSet.get(i);
                        OldStatus.add(item.getREQStatus());
                        // Rejection mirrors acceptance: Recommend or Recommended becomes Rejected,
                        // and any other status becomes NotRecommend.
                        if (item.getREQStatus().equals("Recommend") || item.getREQStatus().equals("Recommended"))
                            item.setREQStatus("Rejected");
                        else
                            item.setREQStatus("NotRecommend");
                        Checked.add(item);
                    }
                }
                new AlertDialog.Builder(SPORequisitionActivity.this)
                        .setTitle("Reject")
                        .setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                ShowSaveLoader();
                                // The same approval call as accept is used; only the statuses
                                // written above set a rejection apart from an acceptance.
                                api.SetPOSPOApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), ReqBased, CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        String resultResponse = response.body();
                                        // A "Success" body resets check mode and reloads the tab
                                        // just as it does for accept.
                                        if (resultResponse.equals("Success")) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            Refresh();
                                            Toast.makeText(SPORequisitionActivity.this, Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();
                                        } else {
                                            // An error body is logged, the old statuses are put
                                            // back and so is the saved list on the adapter.
                                            try {
                                                throw new Exception(resultResponse);
                                            } catch (Exception e) {
                                                HideSaveLoader();
                                                ErrorLog.Log(SPORequisitionActivity.this, e);
                                                restoreStatus(Checked, OldStatus);
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        // A network failure gets the same recovery as an error
                                        // body.
                                        try {
                                            throw new Exception(t.getMessage());
                                        } catch (Exception e) {
                                            HideSaveLoader();
                                            ErrorLog.Log(SPORequisitionActivity.this, e);
                                            restoreStatus(Checked, OldStatus);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                restoreStatus(Checked, OldStatus);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(Checked, OldStatus);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }
        });


    }

    /**
     * Gives each item the status it had before accept or reject rewrote it, so a later try starts
     * from the status the server holds.
     */
    private void restoreStatus(List<PORequisitionModel> items, List<String> statuses) {
        for (int i = 0; i < items.size(); i++)
            items.get(i).setREQStatus(statuses.get(i));
    }

    /**
     * Makes the view visible, then moves it from one view-height below its place up to its place
     * over 500 ms. If the view has not been laid out yet, its height is 0 and there is no visible
     * motion.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                view.getHeight(),  // fromYDelta
                0);                // toYDelta
        animate.setDuration(500);
        // Fill-after keeps the view at the animation's end position.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Moves the view down by its own height over 500 ms, but the bar is set to GONE right after
     * the animation starts.
     */
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                 // fromYDelta
                view.getHeight()); // toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation drops its kept end position, so the next slideUp
                // starts from the view's normal layout position.
                rlBottomAcceptReject.clearAnimation();
            }
        });
        view.startAnimation(animate);
        rlBottomAcceptReject.setVisibility(View.GONE);
    }

    public void ShowLoader() {
        rlLoader.setVisibility(View.VISIBLE);
    }

    public void HideLoader() {

        rlLoader.setVisibility(View.GONE);
    }

    /**
     * Reloads the current tab first, then runs the base class refresh.
     */
    @Override
    protected void Refresh() {
        selecteTab.Refresh();
        super.Refresh();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters the current tab on every text change; returning true marks the event as handled.
        if (selecteTab != null)
            selecteTab.applyFilter(s);
        return true;
    }
}
