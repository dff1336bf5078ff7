/*
 * Shows purchase-order requisitions for the logged-in user in swipeable tabs and lets them accept
 * or reject the rows they check, in bulk. onCreate finds the views and wires the listeners. Each
 * onStart shows a loader and fetches a PORequisitionViewModel, and setupViewPager builds the tabs
 * that the user's approver and submitter flags allow, recording each tab by pager position in
 * collectionTab. The selecteTab field follows the visible page and is the one target for check
 * mode, select-all, search filtering, accept, reject and Refresh. Accept and reject rewrite the
 * status of each checked row, ask for confirmation, then post those rows through SetPOSPOApproval.
 */
package com.galdefen.apps.bitopimobile.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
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

public class PORequisitionActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    public POSPOApiService api;
    /**
     * Body of the most recent getPOSPO response; setupViewPager reads the IsApprover and
     * IsSubmitter flags from here rather than from its own parameter.
     */
    PORequisitionViewModel PODataSet;
    POSPODetailsListAdapter detailsListAdapter;
    /**
     * tab1 and tab4 are the only tabs that receive the fetched requisition list directly; the
     * others get only the shared adapter, the api and the details view.
     */
    TabFragment tab1, tab2, tab3, tab4;
    Button btnAccept, btnReject;
    Button btCheckList;
    View PODetails;
    /**
     * Tab whose page is showing; set only by setupViewPager and by the page-change listener, and
     * used by every button, checkbox, search and refresh handler.
     */
    public iPOSPORequisition selecteTab;
    /**
     * Maps pager position to tab; keys are assigned in the same order the fragments are added to
     * the ViewPagerAdapter, so a page index looks up the matching tab.
     */
    Map<Integer, iPOSPORequisition> collectionTab;
    /**
     * True while check mode is on; btCheckList toggles it, and a successful accept or reject
     * toggles it back.
     */
    Boolean isChecked = false;

    CheckBox chkSelectAll;

    RelativeLayout rlBottomAcceptReject;

    RelativeLayout rlLoader;

    RecyclerView rvDetails;
    /**
     * Request kind sent both to every tab and to the approval call.
     */
    static final String ReqBased = "PO";
    private static Retrofit retrofit;

    SearchView searchView;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    /**
     * Mirrors the pager's current page index; starts at 0 and is updated in onPageSelected.
     */
    int selectedIndex;

    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * The page listener of the last setupViewPager, removed when the tabs are built again.
     */
    ViewPager.OnPageChangeListener pageListener;


    /**
     * Builds the screen once: views, tab and pager linkage, search box, listeners, drawer and the
     * shared details list. Data arrives later, in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.pospo_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btCheckList = findViewById(R.id.btCheckList);
        btnAccept = findViewById(R.id.btAccept);
        btnReject = findViewById(R.id.btReject);

        viewPager = findViewById(R.id.pager);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Keeps the tab indicator in step while the pager is swiped, and setupWithViewPager makes
        // tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);



        chkSelectAll = findViewById(R.id.chkSelectAll);
        rlBottomAcceptReject = findViewById(R.id.rlBottomAcceptReject);

        api = new POSPOApiService(this);
        collectionTab = new HashMap<>();

        isChecked = false;

        rlLoader = findViewById(R.id.rlLoader);
        ImageView imageViewTarget = findViewById(R.id.pBar);

        // Glide plays the animated gif from the app assets inside the loader overlay.
        Glide.with(this).load("file:///android_asset/loader.gif").into(imageViewTarget);

        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("PO Requisition");
        searchView.setOnQueryTextListener(this);

        PODetails = findViewById(R.id.drawerLayout);

        // Expanding the search box and then clearing its focus shows the field without raising the
        // keyboard.
        searchView.setIconified(false);
        searchView.clearFocus();

        // bindEvent dereferences the buttons and checkbox, so it must run after they are found
        // above.
        bindEvent();
        initializeDrawerLayout(this);

        // One details adapter is shared by all tabs, and it must exist before setupViewPager hands
        // it out from the onStart callback.
        detailsListAdapter = new POSPODetailsListAdapter(this);
        rvDetails = findViewById(R.id.rvDetails);
        rvDetails.setHasFixedSize(true);
        rvDetails.setAdapter(detailsListAdapter);
        rvDetails.setLayoutManager(new LinearLayoutManager(this));

        CycleMenuWidget cycleMenuWidget = (CycleMenuWidget) findViewById(R.id.cycleMenuView);
        cycleMenuWidget.setMenuRes(R.menu.cycle_acceptreject);
        cycleMenuWidget.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);

        super.onCreate(savedInstanceState);


    }

    /**
     * Runs every time the activity becomes visible, so the requisition list is fetched again on
     * each return to this screen.
     */
    @Override
    protected void onStart() {

        super.onStart();

        ShowLoader();


        // Arguments are the user code, the number 1, the request kind "PO" and the user name; the
        // response arrives on the callback asynchronously.
        api.getPOSPO(
                CustomContext.getInstance().getUser().getUserCode(),
                1
                , ReqBased, CustomContext.getInstance().getUser().getUserName()
        ).enqueue(new Callback<PORequisitionViewModel>() {
            @Override
            public void onResponse(Call<PORequisitionViewModel> call, Response<PORequisitionViewModel> response) {

                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Any exception while building the tabs is only logged. The loader is hidden
                // afterwards either way, so the screen never stays blocked after a response.
                PODataSet = response.body();
                try {
                    setupViewPager(viewPager, PODataSet);
                } catch (Exception ex) {
                    Log.e("Error : ", ex.getMessage());
                }

                PORequisitionActivity.this.HideLoader();

            }

            @Override
            public void onFailure(Call<PORequisitionViewModel> call, Throwable t) {
                PORequisitionActivity.this.HideLoader();
                ShowError(PORequisitionActivity.this, new Exception(t.getMessage()));
            }
        });

    }


    /**
     * Builds the tab set from the fetched flags. Approvers get Request (type 1, with the list),
     * Accepted (3) and Rejected (4), plus Submitted (5) if they are also submitters. A submitter
     * who is not an approver gets a single Submitted tab of type 1 that carries the list. Everyone
     * else sees the no-message view. For example, an approver who is not a submitter ends with
     * three tabs under keys 0 to 2.
     */
    private void setupViewPager(ViewPager viewPager, PORequisitionViewModel res) {

        new TabFragment();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // 1 means the user may approve; any other value goes to the submitter-only branch.
        int approval = PODataSet.getIsApprover();
        if (approval == 1) {

            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            tab1 = new TabFragment();
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.setDetailsListAdapter(detailsListAdapter);
            tab1.set_data(res.getPORequisitionList());
            tab1.setPOSPODetails(PODetails);
            tab1.set_ReqBased(ReqBased);
            tab1.setApi(api);
            adapter.addFragment(tab1, "Request");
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
            TabFragment rejectedTab = new TabFragment();
            rejectedTab.setDetailsListAdapter(detailsListAdapter);
            rejectedTab.setFragmentType("Rejected");
            rejectedTab.setType(4);
            rejectedTab.setApi(api);
            rejectedTab.setPOSPODetails(PODetails);
            rejectedTab.set_ReqBased(ReqBased);
            adapter.addFragment(rejectedTab, "Rejected");
            collectionTab.put(2, rejectedTab);

            String currentUser = CustomContext.getInstance().getUser().getUserCode();
            int isSubmitter = PODataSet.getIsSubmitter();


            if (isSubmitter == 1) {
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


        } else {
            // Here Submitted takes position 0 and type 1 with the list, because it is the only
            // tab.
            if (PODataSet.getIsSubmitter() == 1) {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4 = new TabFragment();
                tab4.setDetailsListAdapter(detailsListAdapter);
                tab4.setFragmentType("Submitted");
                tab4.setApi(api);
                tab4.setType(1);
                tab4.setPOSPODetails(PODetails);
                tab4.set_data(res.getPORequisitionList());
                tab4.set_ReqBased(ReqBased);
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(0, tab4);
            } else {

                ShowHideNoMessage(true);
            }

        }

        // The adapter is attached only after all fragments are added, so the pager sees the
        // complete tab set.
        viewPager.setAdapter(adapter);
        // Coming back builds the tabs again: the listener of the last build goes first.
        if (pageListener != null)
            viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selectedIndex) {
                // Switching pages moves selecteTab to the new tab, reloads it, and points the
                // shared adapter back at it so row actions reach the visible tab.
                selecteTab = collectionTab.get(selectedIndex);
                selecteTab.Refresh();
                PORequisitionActivity.this.selectedIndex = selectedIndex;
                selecteTab.getAdapter().setSelecteTab(selecteTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the first page, so the initial selection is set by
        // hand. Its adapter may not exist yet: each tab hands itself to its adapter when created.
        selecteTab = collectionTab.get(0);
        selectedIndex = 0;

        setupTabIcons(adapter);
    }

    /**
     * Assigns each tab its icon by matching the adapter's page title. A title not in the four
     * known names keeps no icon.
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

    /**
     * Wires check mode, select-all, accept and reject. All of them act on selecteTab as it is when
     * the event fires.
     */
    private void bindEvent() {


        btCheckList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips check mode. The tab shows or hides its row checkboxes, and the
                // select-all box and bottom action bar appear or disappear with it. Without a tab
                // (the list could not be loaded) there is nothing to check.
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


        // The isChecked parameter here is the checkbox state, which hides the activity field of
        // the same name; it is forwarded to the current tab.
        chkSelectAll.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selecteTab.PerformCheckALLOption(isChecked);
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the rows ticked in the current tab's adapter. Their status is changed
                // in place before the dialog is shown; OldStatus keeps what each had, to put back
                // when the user says No or the call does not succeed.
                final List<PORequisitionModel> Checked = new ArrayList<>();
                final List<String> OldStatus = new ArrayList<>();

                final List<PORequisitionModel> dataSet = selecteTab.getAdapter().getDataset();

                for (int i = 0; i < dataSet.size(); i++) {

                    if (dataSet.get(i).getChecked()) {

                        PORequisitionModel data = dataSet.get(i);

                        OldStatus.add(data.getREQStatus());
                        // Accepting a row already at Recommend or Recommended moves it to
                        // Approved; any other status moves it to Recommended. So a row needs two
                        // accepts to reach Approved.
                        if (data.getREQStatus().equals("Recommend") || data.getREQStatus().equals("Recommended"))

                            data.setREQStatus("Approved");
                        else
                            data.setREQStatus("Recommended");

                        Checked.add(data);

                    }
                }

                // The message shows how many rows were collected. No, or closing the dialog,
                // puts the old statuses back.
                new AlertDialog.Builder(PORequisitionActivity.this)
                        .setTitle("Accept")
                        .setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {


                                // The save loader stays up until one of the callback branches
                                // below hides it.
                                ShowSaveLoader();

                                api.SetPOSPOApproval(
                                        Checked,
                                        CustomContext.getInstance().getUser().getUserCode(),
                                        ReqBased, CustomContext.getInstance().getUser().getUserName()
                                ).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {

                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        String res_result = response.body();

                                        // Only the exact body "Success" counts as success; any
                                        // other text becomes the message of an Exception so
                                        // ErrorLog.Log can record it.
                                        if (res_result.equals("Success")) {

                                            PORequisitionActivity.this.HideSaveLoader();

                                            chkSelectAll.setVisibility(View.GONE);
                                            // Turns check mode off again. The tab's checkboxes,
                                            // the select-all box and the bottom bar are all hidden
                                            // to match.
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);

                                            // Reloads the current tab, then runs the BaseActivity
                                            // refresh.
                                            PORequisitionActivity.this.Refresh();
                                            Toast.makeText(PORequisitionActivity.this, Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();

                                        } else {
                                            try {
                                                throw new Exception(res_result);
                                            } catch (Exception ex) {
                                                PORequisitionActivity.this.HideSaveLoader();

                                                ErrorLog.Log(PORequisitionActivity.this, ex);
                                                // Puts the rows' old statuses back, hands the
                                                // adapter back the same list object and redraws it.
                                                restoreStatus(Checked, OldStatus);
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try {
                                            // Transport failures are wrapped as an Exception so
                                            // they go through the same logging and redraw path as
                                            // a rejected response.
                                            throw new Exception(t.getMessage());
                                        } catch (Exception ex) {
                                            PORequisitionActivity.this.HideSaveLoader();

                                            ErrorLog.Log(PORequisitionActivity.this, ex);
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
                        .setIcon(android.R.drawable.ic_dialog_alert).show();


            }
        });

        // Mirrors the accept handler: same collection, dialog, endpoint and callbacks. The only
        // difference is the status written to each row, which tells the server what to do.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final List<PORequisitionModel> Checked = new ArrayList<>();
                final List<String> OldStatus = new ArrayList<>();

                final List<PORequisitionModel> dataSet = selecteTab.getAdapter().getDataset();


                for (int i = 0; i < dataSet.size(); i++) {

                    if (dataSet.get(i).getChecked()) {

                        PORequisitionModel data = dataSet.get(i);

                        OldStatus.add(data.getREQStatus());
                        // Rejecting a Recommend or Recommended row sets Rejected; any other status
                        // becomes NotRecommend.
                        if (data.getREQStatus().equals("Recommend") || data.getREQStatus().equals("Recommended"))

                            data.setREQStatus("Rejected");
                        else
                            data.setREQStatus("NotRecommend");

                        Checked.add(data);

                    }
                }

                new AlertDialog.Builder(PORequisitionActivity.this)
                        .setTitle("Reject")
                        .setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {


                                ShowSaveLoader();

                                api.SetPOSPOApproval(
                                        Checked,
                                        CustomContext.getInstance().getUser().getUserCode(),
                                        ReqBased, CustomContext.getInstance().getUser().getUserName()
                                ).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {

                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        String res_result = response.body();

                                        if (res_result.equals("Success")) {

                                            PORequisitionActivity.this.HideSaveLoader();

                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);

                                            PORequisitionActivity.this.Refresh();
                                            Toast.makeText(PORequisitionActivity.this, Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();

                                        } else {
                                            try {
                                                throw new Exception(res_result);
                                            } catch (Exception ex) {
                                                PORequisitionActivity.this.HideSaveLoader();

                                                ErrorLog.Log(PORequisitionActivity.this, ex);
                                                restoreStatus(Checked, OldStatus);
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try {
                                            throw new Exception(t.getMessage());
                                        } catch (Exception ex) {
                                            PORequisitionActivity.this.HideSaveLoader();

                                            ErrorLog.Log(PORequisitionActivity.this, ex);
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
                        .setIcon(android.R.drawable.ic_dialog_alert).show();


            }
        });

    }


    /**
     * Gives each row the status it had before accept or reject rewrote it, so a later try starts
     * from the status the server holds.
     */
    private void restoreStatus(List<PORequisitionModel> rows, List<String> statuses) {
        for (int i = 0; i < rows.size(); i++)
            rows.get(i).setREQStatus(statuses.get(i));
    }

    /**
     * Makes the view visible first, then slides it from one view-height below its place up to its
     * place. fillAfter keeps the final position. A view that has never been laid out has height 0
     * and simply appears.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                view.getHeight(),  // fromYDelta
                0);                // toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Slides the view down by its own height while its visibility is set to GONE straight away.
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
                // Clearing the animation when it ends drops the fillAfter offset, so the next
                // slideUp starts from the bar's real position. This always clears
                // rlBottomAcceptReject, the only view passed in by the shown callers.
                rlBottomAcceptReject.clearAnimation();
            }
        });
        view.startAnimation(animate);
        rlBottomAcceptReject.setVisibility(View.GONE);
    }


    /**
     * Shows the full-screen loader overlay used while the list is being fetched.
     */
    public void ShowLoader() {

        rlLoader.setVisibility(View.VISIBLE);
    }

    public void HideLoader() {

        rlLoader.setVisibility(View.GONE);
    }


    /**
     * Returning false leaves submit to the SearchView's default handling; filtering already
     * happens on each text change.
     */
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    /**
     * Reloads the visible tab first, then runs the base class refresh.
     */
    protected void Refresh(){

        selecteTab.Refresh();
        super.Refresh();

    }


    /**
     * Filters only the visible tab, on every keystroke, and reports the event as handled.
     */
    public boolean onQueryTextChange(String newText) {

        if (selecteTab != null)
            selecteTab.applyFilter(newText);
        return true;
    }

    /**
     * Sets up the toolbar with a white drawer-arrow home icon, the drawer, the logout row and the
     * user's name, department and designation labels.
     */
    public void initializeDrawerLayout() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DrawerArrowDrawable indicator;
        indicator = new DrawerArrowDrawable(this);
        indicator.setColor(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(indicator);
        drawerLayout = findViewById(R.id.drawerLayout);
        // A transparent scrim leaves the content behind an open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The arrow animates only when the sliding drawer's second child is the left
                // sidebar, with progress following the slide offset from 0 to 1.
                if (((ViewGroup) drawerView).getChildAt(1).getId() == R.id.leftSideBar) {
                    indicator.setProgress(slideOffset);
                }
            }
        });

        findViewById(R.id.rlLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is delegated to the shared CustomContext, which also supplies the user
                // details shown below.
                CustomContext.getInstance().Logout(PORequisitionActivity.this);
            }
        });


        ((TextView) findViewById(R.id.lblUname)).setText(CustomContext.getInstance().getUser().getEmployeeName());
        ((TextView) findViewById(R.id.lblDept)).setText(CustomContext.getInstance().getUser().getDepartment());
        ((TextView) findViewById(R.id.lblDesg)).setText(CustomContext.getInstance().getUser().getDesignation());
    }

}
