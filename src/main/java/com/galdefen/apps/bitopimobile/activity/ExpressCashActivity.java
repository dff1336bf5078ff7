/*
 * Shows express-cash requests for the logged-in user in swipeable tabs and lets the user accept or
 * reject checked rows in bulk. Each start fetches an ExpressCashViewModel through
 * ExpressCashApiService. Its callback builds the tabs from the approver and submitter flags,
 * registers each tab in collectionTab by page position and points selecteTab at the first one. The
 * page listener, search box, Refresh and the check, accept and reject buttons all act on
 * selecteTab, and only the search box and check button skip their work while it is still null.
 * Accept and reject change the checked rows in place, ask for confirmation and send them, then put
 * the old values back if the save is declined or fails.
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
import androidx.viewpager.widget.ViewPager;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.ViewPagerAdapter;
import com.galdefen.apps.bitopimobile.data.ExpressCashApiService;
import com.galdefen.apps.bitopimobile.fragment.expresscash.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.expresscash.iExpressCash;
import com.galdefen.apps.bitopimobile.model.ExpressCashModel;
import com.galdefen.apps.bitopimobile.model.ExpressCashViewModel;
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
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpressCashActivity extends BaseActivity
        implements SearchView.OnQueryTextListener {
    TabLayout tabLayout;
    ViewPager viewPager;
    private static Retrofit retrofit = null;
    /**
     * Created once in onCreate and handed to every tab through setApi, so the tabs and both bulk
     * actions send their requests through this one service object.
     */
    public ExpressCashApiService api;

    RelativeLayout rlLoader, rlBottomAcceptReject;
    Button btnAccept, btnReject;
    Button btCheckList;
    TabFragment tab1, tab2, tab3, tab4;
    CheckBox chkSelectAll;
    SearchView searchView;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    /**
     * True while check mode is on. It is flipped by btCheckList and again after a successful
     * accept or reject, and each new value is passed to the selected tab's PerformCheckOption.
     */
    Boolean isChecked = false;
    /**
     * Maps page position to the tab at that position. setupViewPager fills it in the same order it
     * adds fragments to the adapter, so key 0 is the first page.
     */
    Map<Integer, iExpressCash> collectionTab;

    /**
     * The tab the user is on. It is null until setupViewPager runs, and it stays null when the
     * user is neither approver nor submitter, because key 0 is then never filled.
     */
    public iExpressCash selecteTab;
    /**
     * Position that matches selecteTab, updated on each page change.
     */
    int selectedIndex;
    /**
     * Last model returned by getExpressCash. setupViewPager reads the flags from this field, not
     * from its data parameter, although both hold the same object.
     */
    ExpressCashViewModel ExpressCashDataSet;

    /**
     * The view with id drawerLayout, handed to every tab through setExpressCashDetails.
     */
    View ExpressCashDetails;
    /**
     * Kept so that the next setupViewPager can unregister it before it adds a new one.
     */
    ViewPager.OnPageChangeListener pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.express_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btCheckList = findViewById(R.id.btCheckList);
        btnAccept = findViewById(R.id.btAccept);
        btnReject = findViewById(R.id.btReject);
        viewPager = findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        chkSelectAll = findViewById(R.id.chkSelectAll);
        rlBottomAcceptReject = findViewById(R.id.rlBottomAcceptReject);
        api = new ExpressCashApiService(this);
        collectionTab = new HashMap<>();
        isChecked = false;
        rlLoader = findViewById(R.id.rlLoader);
        ImageView pBar = findViewById(R.id.pBar);
        // Glide loads the animated loader GIF from the app assets into the loader image.
        Glide.with(this).load("file:///android_asset/loader.gif").into(pBar);
        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("ExpressCash Approvals");
        searchView.setOnQueryTextListener(this);
        ExpressCashDetails = findViewById(R.id.drawerLayout);
        // Opens the search field expanded and then drops its focus, so the field is ready for text
        // without taking input at launch.
        searchView.setIconified(false);
        searchView.clearFocus();
        // Must run after the lookups above, because it attaches listeners to the buttons and
        // checkbox found there. The listeners read selecteTab only when clicked, so it may still
        // be null at this point.
        bindEvent();
        initializeDrawerLayout(this);

        // cycle menu
        CycleMenuWidget cycleMenuWidget = findViewById(R.id.cycleMenuView);
        // The cycle menu gets the accept/reject menu resource and sits in the right top corner. No
        // item listener is attached to it here.
        cycleMenuWidget.setMenuRes(R.menu.cycle_acceptreject);
        cycleMenuWidget.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Runs on every start, not only the first, so returning to the screen reloads the data and
        // rebuilds the tabs. The loader stays visible until one of the callbacks ends.
        super.onStart();
        ShowLoader();
        api.getExpressCash(CustomContext.getInstance().getUser().getUserCode(), 1, CustomContext.getInstance().getUser().getUserName()).enqueue(new retrofit2.Callback<ExpressCashViewModel>() {
            @Override
            public void onResponse(Call<ExpressCashViewModel> call, Response<ExpressCashViewModel> response) {
                // A response without a body, such as an error status, goes to onFailure wrapped in
                // an HttpException. Both error routes therefore hide the loader and show an error
                // the same way.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Stored before building the tabs, because setupViewPager reads the approver and
                // submitter flags from this field.
                ExpressCashDataSet = response.body();
                // An exception while building the tabs is only logged. The loader is still hidden
                // below, so the screen does not stay covered.
                try {
                    {
                        setupViewPager(viewPager, ExpressCashDataSet);
                    }
                } catch (Exception ex) {
                    Log.e("Error : ", ex.getMessage());
                }
                HideLoader();
            }

            @Override
            public void onFailure(Call<ExpressCashViewModel> call, Throwable t) {
                // Only the failure's message is kept. It is wrapped again in a plain Exception for
                // ShowError.
                String message = t.getMessage();
                HideLoader();
                ShowError(ExpressCashActivity.this, new Exception(message));
            }
        });
    }

    /**
     * Each change of the search text goes to the selected tab's applyFilter, and returning true
     * marks the change as handled. Text typed before the first tabs exist is ignored.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (selecteTab != null)
            selecteTab.applyFilter(query);
        return true;
    }

    /**
     * Builds one TabFragment per tab from the user's flags. For an approver: Request (type 1,
     * given the list), Accepted (3), Rejected (4), and Submitted (5) when also a submitter, at
     * positions 0 to 3. For a submitter only: one Submitted tab of type 1 holding the list at
     * position 0. For neither: ShowHideNoMessage(true) and an empty adapter. Only the tab at
     * position 0 receives data.getExpressCashList(); the other tabs get no data here.
     */
    private void setupViewPager(ViewPager viewPager, ExpressCashViewModel data) {

        TabFragment tabFragment = new TabFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (ExpressCashDataSet.getIsApprover() == 1) {
            // Each tab is added to tabLayout directly and to the adapter under the same title.
            // setupTabIcons later matches these exact title strings.
            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            tab1 = new TabFragment();
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.set_data(data.getExpressCashList());
            tab1.setExpressCashDetails(ExpressCashDetails);
            tab1.setApi(api);
            adapter.addFragment(tab1, "Request");
            collectionTab.put(0, tab1);

            tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
            tab2 = new TabFragment();
            tab2.setFragmentType("Accepted");
            tab2.setType(3);
            tab2.setApi(api);
            tab2.setExpressCashDetails(ExpressCashDetails);
            adapter.addFragment(tab2, "Accepted");
            collectionTab.put(1, tab2);

            tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
            TabFragment rejectedTab = new TabFragment();
            rejectedTab.setFragmentType("Rejected");
            rejectedTab.setType(4);
            rejectedTab.setApi(api);
            rejectedTab.setExpressCashDetails(ExpressCashDetails);
            adapter.addFragment(rejectedTab, "Rejected");
            collectionTab.put(2, rejectedTab);

            String userCode = CustomContext.getInstance().getUser().getUserCode();
            if(ExpressCashDataSet.getIsSubmitter()==1) {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4 = new TabFragment();
                tab4.setFragmentType("Submitted");
                tab4.setType(5);
                tab4.setApi(api);
                tab4.setExpressCashDetails(ExpressCashDetails);
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(3, tab4);
            }
        } else if (ExpressCashDataSet.getIsSubmitter() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
            tab4 = new TabFragment();
            tab4.setApi(api);
            tab4.setType(1);
            tab4.setExpressCashDetails(ExpressCashDetails);
            tab4.setFragmentType("Submitted");
            tab4.set_data(data.getExpressCashList());
            adapter.addFragment(tab4, "Submitted");

            collectionTab.put(0, tab4);
        } else {
            // No fragment is added in this case, so collectionTab has no key 0.
            ShowHideNoMessage(true);
        }
        // The adapter is set only after all fragments are added, so the pager sees the final page
        // count.
        viewPager.setAdapter(adapter);

        // Coming back builds the tabs again: the listener of the last build goes first.
        if (pageListener != null)
            viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks the tab up by page position, refreshes it and records the position. This
                // depends on collectionTab keys matching adapter positions.
                selecteTab = collectionTab.get(position);
                selecteTab.Refresh();
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first page is set here directly, so selecteTab is known before any page change
        // happens.
        selecteTab = collectionTab.get(0);
        selectedIndex = 0;
        setupTabIcons(adapter);

    }

    /**
     * Walks the adapter's pages and sets an icon on the tab at the same index by matching the page
     * title. A title that is none of the four names gets no icon.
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
     * Refreshes the selected tab before the base refresh. The accept and reject success paths call
     * this to reload the tab after a save.
     */
    @Override
    protected void Refresh() {
        selecteTab.Refresh();
        super.Refresh();
    }

    /**
     * Attaches the listeners for check mode, select-all and the two bulk actions. Accept and
     * reject follow the same steps: collect the selected tab's checked rows, record each row's
     * status and approve bit, change them in place, then ask for confirmation. Only the status
     * rule differs between them.
     */
    private void bindEvent() {

        btCheckList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (selecteTab == null)
                    return;
                // Each tap toggles check mode and tells the selected tab first. On shows the
                // select-all box and slides the accept/reject bar up; off hides both.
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked here is the box's new state and shadows the field of the same name.
                // The field is not changed.
                selecteTab.PerformCheckALLOption(isChecked);
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Checked, oldStatus and oldBit are filled in the same loop, so index i in each
                // refers to the same row. restoreStatus depends on that.
                final List<ExpressCashModel> Checked = new ArrayList<>();
                // The list reference is kept so that, after a failed save, the same list can be
                // handed back to the adapter and redrawn.
                final List<ExpressCashModel> dataSet = selecteTab.getAdapter().getDataset();
                final List<String> oldStatus = new ArrayList<>();
                final List<Integer> oldBit = new ArrayList<>();

                for (int i = 0; i < dataSet.size(); i++) {

                    if (dataSet.get(i).getChecked()) {
                        ExpressCashModel pExpressCash = dataSet.get(i);
                        oldStatus.add(pExpressCash.getReqStatus());
                        oldBit.add(pExpressCash.getApproveBit());

                        // Accept moves a row one step: Recommended becomes Approved, and any other
                        // status becomes Recommended, with the approve bit set to 1 either way.
                        // For example, a Recommended row with bit 0 goes out as Approved with bit
                        // 1, and is restored to Recommended with bit 0 if it is not saved.
                        if (pExpressCash.getReqStatus().equals("Recommended")) {
                            pExpressCash.setReqStatus("Approved");
                        } else {
                            pExpressCash.setReqStatus("Recommended");
                        }
                        pExpressCash.setApproveBit(1);

                        Checked.add(pExpressCash);
                    }
                }
                // The rows are already changed when the dialog opens, so each way of leaving it
                // without saving (No or cancel) calls restoreStatus. With no row checked, the
                // dialog still appears with a count of 0, and confirming sends an empty list.
                new AlertDialog.Builder(ExpressCashActivity.this)
                        .setTitle("Accept")
                        .setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ShowSaveLoader();
                                // Sends only the changed rows, together with the current user's
                                // code and name.
                                api.SetExpressCashApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new retrofit2.Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String result = response.body();
                                        // Only a body equal to Success counts as saved. Because
                                        // the comparison starts from the literal, a null body
                                        // falls to the else branch instead of throwing.
                                        if ("Success".equals(result)) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            // Flips the flag back the same way a btCheckList tap
                                            // would and tells the tab; Refresh then reloads the
                                            // data.
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            Refresh();
                                            Toast.makeText(ExpressCashActivity.this, Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();
                                        } else {
                                            try{
                                                // Any other body, null included, is wrapped in an
                                                // Exception only so that ErrorLog.Log receives it.
                                                // The rows are then restored and the adapter is
                                                // redrawn from the same list.
                                                throw new Exception(result);
                                            }catch (Exception ex){
                                                HideSaveLoader();
                                                ErrorLog.Log(ExpressCashActivity.this,ex);
                                                restoreStatus(Checked, oldStatus, oldBit);
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try{
                                            // A call failure takes the same route as a refused
                                            // save: log it, restore the old status and bit, and
                                            // redraw.
                                            throw new Exception(t.getMessage());
                                        }catch (Exception ex){
                                            HideSaveLoader();
                                            ErrorLog.Log(ExpressCashActivity.this,ex);
                                            restoreStatus(Checked, oldStatus, oldBit);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                restoreStatus(Checked, oldStatus, oldBit);
                            }})
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(Checked, oldStatus, oldBit);
                            }})
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });
        btnReject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final List<ExpressCashModel> Checked = new ArrayList<>();
                final List<ExpressCashModel> dataSet = selecteTab.getAdapter().getDataset();
                final List<String> oldStatus = new ArrayList<>();
                final List<Integer> oldBit = new ArrayList<>();
                for (int i = 0; i < dataSet.size(); i++) {

                    if (dataSet.get(i).getChecked()) {
                        ExpressCashModel pExpressCash = dataSet.get(i);
                        oldStatus.add(pExpressCash.getReqStatus());
                        oldBit.add(pExpressCash.getApproveBit());

                        // Reject: Recommended becomes Rejected with approve bit 0, and any other
                        // status becomes Not Recommend with bit 1. For example, a Recommended row
                        // with bit 1 goes out as Rejected with bit 0, and is restored to
                        // Recommended with bit 1 if the save does not go through.
                        if (pExpressCash.getReqStatus().equals("Recommended")) {
                            pExpressCash.setReqStatus("Rejected");
                            pExpressCash.setApproveBit(0);
                        } else {
                            pExpressCash.setReqStatus("Not Recommend");
                            pExpressCash.setApproveBit(1);
                        }
                        Checked.add(pExpressCash);
                    }
                }
                // Same confirm, save and restore flow as accept, with reject wording.
                new AlertDialog.Builder(ExpressCashActivity.this)
                        .setTitle("Reject")
                        .setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ShowSaveLoader();
                                api.SetExpressCashApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new retrofit2.Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String result = response.body();
                                        if ("Success".equals(result)) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            Refresh();
                                            Toast.makeText(ExpressCashActivity.this, Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();
                                        } else {
                                            try{
                                                throw new Exception(result);
                                            }catch (Exception ex){
                                                HideSaveLoader();
                                                ErrorLog.Log(ExpressCashActivity.this,ex);
                                                restoreStatus(Checked, oldStatus, oldBit);
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try{
                                            throw new Exception(t.getMessage());
                                        }catch (Exception ex){
                                            HideSaveLoader();
                                            ErrorLog.Log(ExpressCashActivity.this,ex);
                                            restoreStatus(Checked, oldStatus, oldBit);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                restoreStatus(Checked, oldStatus, oldBit);
                            }})
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(Checked, oldStatus, oldBit);
                            }})
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });
    }

    // Puts back the statuses and approve bits a bulk decision wrote, when it is not saved.
    private void restoreStatus(List<ExpressCashModel> items, List<String> statuses, List<Integer> bits) {
        // Index i of statuses and bits belongs to items.get(i), and all three lists come from one
        // loop, so they have the same length. Only the objects change here, so the adapter still
        // needs a redraw to show the old values.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setReqStatus(statuses.get(i));
            items.get(i).setApproveBit(bits.get(i));
        }
    }

    /**
     * Made visible before animating so the motion can be seen. The view moves up over 500 ms from
     * one view height below its place, and fill-after keeps the end position. A view that is not
     * yet laid out has height 0 and does not move.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                view.getHeight(),
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Moves the view down by its own height over 500 ms. The bar is set to GONE right after the
     * animation starts, and the end listener clears the finished animation from it. Both of these
     * steps act on rlBottomAcceptReject, which is the view every caller passes.
     */
    public void slideDown(View view) {

        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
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
        rlBottomAcceptReject.setVisibility(View.GONE);


    }

    /**
     * Shows the loader overlay used while the list loads. Saves use ShowSaveLoader from the base
     * class instead.
     */
    public void ShowLoader() {
        rlLoader.setVisibility(View.VISIBLE);
    }

    public void HideLoader() {
        rlLoader.setVisibility(View.GONE);
    }

    /**
     * Returning false leaves submit to the SearchView's default handling, since filtering already
     * happens on each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    /**
     * Sets the toolbar as the action bar with an up indicator and no title, and links the arrow
     * drawable to the drawer. It also fills the side panel with the user's name, department and
     * designation, and wires the logout action.
     */
    public void initializeDrawerLayout() {
        //Defining Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        //Using Toolbar as ActionBar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Hamburger Animation
        final DrawerArrowDrawable indicator = new DrawerArrowDrawable(ExpressCashActivity.this);
        indicator.setColor(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(indicator);

        //Drawer Layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // A transparent scrim leaves the content under an open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                ViewGroup menu = (ViewGroup) drawerView;

                // Only a drawer whose second child has id leftSideBar moves the indicator, and its
                // progress follows the slide offset between hamburger and arrow. getChildAt(1)
                // needs that drawer view to have at least two children.
                if (menu.getChildAt(1).getId() == R.id.leftSideBar) {
                    indicator.setProgress(slideOffset);
                }
            }
        });

        //If click Logout
        findViewById(R.id.rlLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is passed to CustomContext together with this activity.
                CustomContext.getInstance().Logout(ExpressCashActivity.this);
            }
        });

        // The labels are filled once here from the current user and are not updated anywhere else
        // in this class.
        TextView userName = findViewById(R.id.lblUname);
        userName.setText(CustomContext.getInstance().getUser().getEmployeeName());

        TextView userDept = findViewById(R.id.lblDept);
        userDept.setText(CustomContext.getInstance().getUser().getDepartment());

        TextView userDesg = findViewById(R.id.lblDesg);
        userDesg.setText(CustomContext.getInstance().getUser().getDesignation());
    }
}
