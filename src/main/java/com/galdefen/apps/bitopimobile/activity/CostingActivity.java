/*
 * Loads the signed-in user's costing approvals from the server and shows them in tabs that depend
 * on the user's roles, so the user can accept or reject checked items in bulk. onCreate finds the
 * views and wires the buttons and search box, and onStart shows the loader and fetches a
 * CostingViewModel. setupViewPager then builds the tabs from that model's approver and submitter
 * flags and records each tab in collectionTab by pager position. The page listener keeps
 * selecteTab pointing at the visible tab, and every button, the search box and Refresh act on that
 * tab. A bulk accept or reject writes the new status into the checked rows before the user
 * confirms, and restoreStatus puts the old statuses back if the user declines or the save does not
 * succeed.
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
import androidx.viewpager.widget.ViewPager;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.ViewPagerAdapter;
import com.galdefen.apps.bitopimobile.data.CostingApiService;
import com.galdefen.apps.bitopimobile.fragment.costing.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.costing.iCosting;
import com.galdefen.apps.bitopimobile.model.CostingModel;
import com.galdefen.apps.bitopimobile.model.CostingViewModel;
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

/**
 * Also serves as the SearchView's query listener, so typing in the search box filters whichever
 * tab is currently selected.
 */
public class CostingActivity extends BaseActivity  implements  SearchView.OnQueryTextListener {


    //region Properties
    int selectedIndex ;
    /**
     * Holds the last body returned by getCosting. setupViewPager reads its role flags through this
     * field rather than through its parameter of the same name.
     */
    CostingViewModel CostingDataSet;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    TabLayout tabLayout;


    /**
     * The tab that bulk check mode, accept/reject, search and Refresh act on. It stays null until
     * a load produces at least one tab, and it is also null when the user has neither role.
     */
    public  iCosting selecteTab;

    /**
     * Maps pager position to tab, filled in the same order the fragments are added to the adapter
     * so keys match positions. An approver who is also a submitter gets keys 0 to 3, and a
     * submitter-only user gets key 0 alone.
     */
    Map<Integer, iCosting> collectionTab;

    TabFragment tab1,tab2,tab3,tab4;

    ViewPager viewPager;

    /**
     * Kept so that a later call to setupViewPager can remove the previous listener before adding a
     * new one.
     */
    ViewPager.OnPageChangeListener pageListener;

    Button btCheckList;

    Button btnAccept,btnReject;

    SearchView searchView;

    RelativeLayout rlBottomAcceptReject;

    RelativeLayout rlLoader;

    /**
     * True while check mode is on. The check-list button toggles it, and a successful save toggles
     * it back off.
     */
    Boolean isChecked = false;

    private static Retrofit retrofit = null;

    CheckBox chkSelectAll;

    /**
     * One service instance shared with every tab through setApi, and also used by this activity's
     * own requests.
     */
    public CostingApiService api;

    /**
     * The drawer layout view, handed to each tab through setCostingDetails.
     */
    View CostingDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout has to be inflated before any of the findViewById lookups below can return
        // views.
        setContentView(R.layout.costing_layout);

        Toolbar internalToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(internalToolbar);

        btCheckList = findViewById(R.id.btCheckList);
        btnAccept = findViewById(R.id.btAccept);

        btnReject = findViewById(R.id.btReject);


        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewPager =  findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Keeps the tab indicator in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new
                TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Links the tab strip to the pager so that tapping a tab changes the page.
        tabLayout.setupWithViewPager(viewPager);
        chkSelectAll = findViewById(R.id.chkSelectAll);


        rlBottomAcceptReject = findViewById(R.id.rlBottomAcceptReject);
        // Built before bindEvent and before onStart, both of which use it.
        api = new CostingApiService(this);

        collectionTab = new HashMap<>();

        isChecked = false;

        rlLoader = findViewById(R.id.rlLoader);
        ImageView imageView = findViewById(R.id.pBar);
        // Glide plays the animated GIF from the app's assets inside the full-screen loader.
        Glide.with(this).load("file:///android_asset/loader.gif").into(imageView);

        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("Costing Approvals");
        searchView.setOnQueryTextListener(this);
        CostingDetails  = findViewById(R.id.drawerLayout);

        // Expanding the search field and then clearing focus shows the box open without raising
        // the keyboard on entry.
        searchView.setIconified(false);
        searchView.clearFocus();
        // Must run after the buttons and the select-all checkbox are found, because it attaches
        // listeners to them.
        bindEvent();

        // Sets up the navigation drawer provided by BaseActivity.
        this.initializeDrawerLayout(this);

        // The cycle menu is given the accept/reject menu resource and anchored to the top-right
        // corner.
        CycleMenuWidget actionMenuView = findViewById(R.id.cycleMenuView);
        actionMenuView.setMenuRes(R.menu.cycle_acceptreject);
        actionMenuView.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads the data each time the activity becomes visible, not only when it is first created.
     */
    @Override
    protected void onStart() {

        super.onStart();
        ShowLoader();

        // Requests costings for the current user by user code and user name. The callback runs on
        // the main thread, so it can touch views directly.
        this.api.getCosting(CustomContext.getInstance().getUser().getUserCode(),1,CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<CostingViewModel>() {
            @Override
            public void onResponse(Call<CostingViewModel> call, Response<CostingViewModel> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses. Those cases are sent
                // to onFailure, so the loader is hidden and an error is shown instead of building
                // empty tabs.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                CostingDataSet = response.body();
                // An exception while building the tabs is only logged, so the loader is still
                // hidden afterwards.
                try {
                    setupViewPager(viewPager,CostingDataSet);
                } catch (Exception ex) {
                    Log.e("Error : ", ex.getMessage());
                }
                HideLoader();
            }

            @Override
            public void onFailure(Call<CostingViewModel> call, Throwable t) {
                HideLoader();
                // Shows the failure message through BaseActivity's error display.
                ShowError(CostingActivity.this, new Exception(t.getMessage()));
            }
        });



    }

    //endregion

    private void setupViewPager(ViewPager viewPager, CostingViewModel CostingDataSet) {

        new TabFragment();

       // Collects the fragments and their titles. setupTabIcons later reads the titles back from
       // it.
       ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        //region Approval Request Section
        if (this.CostingDataSet.getIsApprover() == 1) {


                // Only the Request tab receives the fetched costing list through set_data. The
                // Accepted, Rejected and Submitted tabs are given only a type, the api and the
                // details view.
                tabLayout.addTab(tabLayout.newTab().setText("Request"));

                tab1 = new TabFragment();
                tab1.setFragmentType("Approval");
                 tab1.setType(1);

                tab1.set_data(CostingDataSet.getCostingList());

                tab1.setCostingDetails(CostingDetails);

                tab1.setApi(api);

                adapter.addFragment(tab1, "Request");

                // The key must equal the fragment's adapter position, because onPageSelected looks
                // tabs up by page index.
                collectionTab.put(0, tab1);

                tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
                tab2 = new TabFragment();
                tab2.setFragmentType("Accepted");
                 tab2.setType(3);

                tab2.setApi(api);
                 tab2.setCostingDetails(CostingDetails);
                adapter.addFragment(tab2, "Accepted");
                collectionTab.put(1, tab2);

                tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
                TabFragment tab3 = new TabFragment();
                tab3.setFragmentType("Rejected");
                 tab3.setType(4);

                tab3.setApi(api);
                 tab3.setCostingDetails(CostingDetails);
                adapter.addFragment(tab3, "Rejected");
                collectionTab.put(2, tab3);


            String userCode =  CustomContext.getInstance().getUser().getUserCode();
            // An approver who is also a submitter gets a fourth tab, Submitted, with type 5 at
            // position 3.
            if (this.CostingDataSet.getIsSubmitter() == 1) {

                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4 = new TabFragment();
                tab4.setFragmentType("Submitted");
                 tab4.setType(5);

                tab4.setApi(api);
                 tab4.setCostingDetails(CostingDetails);
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(3, tab4);
            }

        }

        //endregion

        if (this.CostingDataSet.getIsApprover()!= 1 &&
                this.CostingDataSet.getIsSubmitter()== 1) {


                // A submitter who is not an approver gets a single Submitted tab at position 0. It
                // uses type 1 and receives the fetched list, like the approver's Request tab.
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4 = new TabFragment();

                tab4.setApi(api);
                tab4.setType(1);
                tab4.setCostingDetails(CostingDetails);
                tab4.setFragmentType("Submitted");
                tab4.set_data(CostingDataSet.getCostingList());
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(0, tab4);


        }
        else if (this.CostingDataSet.getIsApprover() != 1 &&
                this.CostingDataSet.getIsSubmitter() != 1) {

                // With neither role no fragment is added, so collectionTab stays empty and
                // selecteTab is set to null below.
                ShowHideNoMessage(true);
        }


        //region Fragment adding section


        viewPager.setAdapter(adapter);
        // Removing the old listener first stops repeated loads from stacking listeners that would
        // each refresh the tab.
        if (pageListener != null)
            viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int index) {
                // Switches the target of the buttons and search to the newly shown tab and reloads
                // it.
                selecteTab = collectionTab.get(index);
                selecteTab.Refresh();

                selectedIndex = index;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // onPageSelected does not fire for the page shown first, so the first tab is chosen by
        // hand here.
        selecteTab = collectionTab.get(0);

        selectedIndex = 0;
        setupTabIcons(adapter);

        //endregion
    }

    //region Tab Icon Section
    private void setupTabIcons(ViewPagerAdapter adapter) {
        // Icons are matched by title, so these strings must stay identical to the titles passed to
        // addFragment.
        for(int i = 0; i < adapter.getCount();i++){

            if(adapter.getPageTitle(i).equals("Request")){
                tabLayout.getTabAt(i).setIcon(R.drawable.approbalstabicon);
            }
            else if(adapter.getPageTitle(i).equals("Accepted")){
                tabLayout.getTabAt(i).setIcon(R.drawable.accepttabicon);
            }
            else if(adapter.getPageTitle(i).equals("Rejected")){
                tabLayout.getTabAt(i).setIcon(R.drawable.rejecttabicon);
            }
            else if(adapter.getPageTitle(i).equals("Submitted")){
                tabLayout.getTabAt(i).setIcon(R.drawable.submittabicon);
            }
        }


    }

    //endregion

    //region All Button Bind Section
    private void bindEvent() {


        // Toggles check mode on the current tab. Turning it on shows select-all and slides up the
        // accept/reject bar, and turning it off hides both.
        this.btCheckList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ignores taps before a tab exists, for example while loading or when the user has
                // no role.
                if (selecteTab == null) {
                    return;
                }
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

        // Passes the select-all state to the current tab, which checks or unchecks all of its
        // rows.
        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selecteTab.PerformCheckALLOption(isChecked);

            }
        });

        this.btnAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Collects the checked rows and, at the same index, each row's previous status.
                // Example: rows A (checked, "Pending"), B (unchecked), C (checked, "Pending") give
                // the list [A, C] and the statuses ["Pending", "Pending"], and A and C are marked
                // "Approved".
                List<CostingModel> CostingCheckList = new ArrayList<CostingModel>();
                List<CostingModel> mainCostingList = selecteTab.getAdapter().getDataset();
                List<String> oldStatus = new ArrayList<String>();

                for (int i = 0; i < mainCostingList.size(); i++) {
                    if (mainCostingList.get(i).getChecked()) {
                        oldStatus.add(mainCostingList.get(i).getApprovedStatus());
                        mainCostingList.get(i).setApprovedStatus("Approved");
                        CostingCheckList.add(mainCostingList.get(i));
                    }
                }

                // The count shown in the prompt is the number of rows checked at the moment of the
                // tap. It can be zero.
                new AlertDialog.Builder(CostingActivity.this)
                    .setTitle("Accept")
                     .setMessage("Are you sure you want " + CostingCheckList.size() + " item/s  to accept?")
                       .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        // Shows the save loader while the checked rows, carrying their new status,
                        // are sent.
                        ShowSaveLoader();
                        api.SetCostingApproval(CostingCheckList, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                String result = response.body();
                                // Only the exact text "Success" counts as saved. The rows keep
                                // "Approved", check mode is switched off, the bar slides down, and
                                // Refresh reloads the data.
                                if (result.equals("Success")) {
                                    HideSaveLoader();
                                    chkSelectAll.setVisibility(View.GONE);
                                    isChecked = !isChecked;
                                    selecteTab.PerformCheckOption(isChecked);
                                    slideDown(rlBottomAcceptReject);
                                    Refresh();
                                    Toast.makeText(CostingActivity.this, CostingCheckList.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();
                                } else {
                                    // Any other reply is wrapped in an Exception for ErrorLog, and
                                    // the rows get their earlier statuses back.
                                    try {
                                        throw new Exception(result);
                                    } catch (Exception ex) {
                                        HideSaveLoader();
                                        ErrorLog.Log(CostingActivity.this,ex);
                                        restoreStatus(CostingCheckList, oldStatus);
                                    }

                                }

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // On a network failure or an unsuccessful response, the error is
                                // logged and the statuses the confirmation wrote are undone.
                                try {
                                    throw new Exception(t.getMessage());
                                } catch (Exception ex) {
                                    HideSaveLoader();
                                    HideSaveLoader();
                                    ErrorLog.Log(CostingActivity.this,ex);
                                    restoreStatus(CostingCheckList, oldStatus);
                                }

                            }
                        });

                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the prompt undoes the status change made before it was shown.
                        restoreStatus(CostingCheckList, oldStatus);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the prompt with back or an outside tap also undoes the status
                        // change.
                        restoreStatus(CostingCheckList, oldStatus);
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        });

        // Mirrors the accept handler but writes "Reject" into the checked rows and sends them
        // through the same approval call.
        this.btnReject.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                List<CostingModel> CostingCheckList = new ArrayList<CostingModel>();
                List<CostingModel> mainCostingList = selecteTab.getAdapter().getDataset();
                List<String> oldStatus = new ArrayList<String>();
                for(int i=0;i<mainCostingList.size();i++) {
                    if(mainCostingList.get(i).getChecked()){
                        oldStatus.add(mainCostingList.get(i).getApprovedStatus());
                        // The old status is stored at the same index as the row, so restoreStatus
                        // can pair them.
                        mainCostingList.get(i).setApprovedStatus("Reject");
                        CostingCheckList.add(mainCostingList.get(i));
                    }
                }

                new AlertDialog.Builder(CostingActivity.this)
                        .setTitle("Reject")
                        .setMessage(" Are you sure you want "+CostingCheckList.size()+" item/s  to reject?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                ShowSaveLoader();
                                api.SetCostingApproval(CostingCheckList,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        String result = response.body();
                                        // On "Success" the same cleanup runs as after an accept.
                                        if(result.equals("Success")){

                                            HideSaveLoader();

                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            Refresh();

                                            Toast.makeText(CostingActivity.this,CostingCheckList.size()+ " item/s rejected successfully", Toast.LENGTH_LONG).show();
                                        }
                                        else {
                                            // Any other reply is logged and the rows' previous
                                            // statuses are restored.
                                            try {
                                                throw new Exception(result);
                                            } catch (Exception ex) {
                                                HideSaveLoader();
                                                ErrorLog.Log(CostingActivity.this,ex);
                                                restoreStatus(CostingCheckList, oldStatus);
                                            }

                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        // On a failed call the error is logged and the statuses
                                        // are put back.
                                        try {
                                            throw new Exception(t.getMessage());
                                        } catch (Exception ex) {

                                            HideSaveLoader();
                                            HideSaveLoader();
                                            ErrorLog.Log(CostingActivity.this,ex);
                                            restoreStatus(CostingCheckList, oldStatus);
                                        }

                                    }
                                });

                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining or cancelling the reject prompt restores the statuses
                                // as well.
                                restoreStatus(CostingCheckList, oldStatus);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(CostingCheckList, oldStatus);
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        });

    }

    // Puts back the statuses a bulk decision wrote into the checked costings when it is not saved.
    private void restoreStatus(List<CostingModel> costings, List<String> statuses) {
        // Expects both lists to be the same length and in the same order, pairing row i with
        // status i.
        for (int i = 0; i < costings.size(); i++) {
            costings.get(i).setApprovedStatus(statuses.get(i));
        }
    }
    //endregion

    //region Costing Approval Accept Reject Loader Show Section
    public void slideUp(View view) {
        // Made visible first so the animation can be seen. The view slides from one full height
        // below its place up to its place.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                view.getHeight(), // fromYDelta
                0);                // toYDelta
        animate.setDuration(500);
        // Keeps the view at the end position of the animation after the animation finishes.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public void slideDown(View view) {


        // Moves the view down by its own height, from its place to just below it.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                view.getHeight());

        animate.setDuration(500);
        animate.setFillAfter(true);
        // Clearing the animation at the end drops the filled-after transform, so a later slideUp
        // starts from a clean state.
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlBottomAcceptReject.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
        // The bar is set to GONE right after the animation starts, not when it ends.
        rlBottomAcceptReject.setVisibility(View.GONE);
    }

    //endregion

    //region  Loader Show Hide Section
    public void ShowLoader() {
        // Shows the full-screen loader that covers the initial data fetch.
        rlLoader.setVisibility(View.VISIBLE);

    }

    public void HideLoader() {
        rlLoader.setVisibility(View.GONE);
    }


    //endregion

    //region Search Section
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on each change, so submitting does nothing extra. Returning
        // false lets SearchView handle the submit in its default way.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Filters the current tab on every keystroke. Before any tab exists the text is ignored.
        if (selecteTab != null)
            selecteTab.applyFilter(newText);
        // Returning true marks the text change as handled.
        return true;
    }

    //endregion

    //region Refresh Data

    @Override
    protected void Refresh() {
        // Reloads the current tab, then runs BaseActivity's refresh. It expects selecteTab to be
        // set, which holds on the success path where it is called.
        selecteTab.Refresh();
        super.Refresh();
    }
    //endregion


}
