/*
 * Shows cash approval items in a tabbed pager, fetching one data set from the server each time the
 * screen starts and building tabs from the user's approver and submitter flags. onCreate finds the
 * views and wires the handlers. onStart requests the data, and its callback passes it to
 * setupViewPager, which fills collectionTab with position-to-tab entries and sets selecteTab. The
 * check-list button, select-all box, accept and reject buttons and search box all act through
 * selecteTab, so they do nothing until setupViewPager has run. Accept and reject change the status
 * of checked rows in memory, ask for confirmation, post those rows, then either refresh the tab or
 * put the old statuses back and hand the list back to the adapter.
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
import com.galdefen.apps.bitopimobile.data.CashApiService;
import com.galdefen.apps.bitopimobile.fragment.cash.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.cash.iCash;
import com.galdefen.apps.bitopimobile.model.CashModel;
import com.galdefen.apps.bitopimobile.model.CashViewModel;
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

public class CashActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    View CashDetails;
    /**
     * Last body returned by getCash; setupViewPager reads its approver and submitter flags from
     * this field, while the list comes from its data parameter.
     */
    CashViewModel CashDataSet;
    public CashApiService api;
    private static Retrofit retrofit = null;
    TabLayout tabLayout;
    TabFragment tab1, tab2, tab3, tab4;
    RelativeLayout rlLoader, rlBottomAcceptReject;
    Button btnAccept, btnReject, btCheckList;
    private Toolbar toolbar;
    SearchView searchView;
    ViewPager viewPager;
    CheckBox chkSelectAll;
    /**
     * Maps a pager position to the iCash view of the fragment on that page, so page changes and
     * button handlers can reach the page on screen; keys run from 0 in the order pages are added.
     */
    Map<Integer, iCash> collectionTab;
    private DrawerLayout drawerLayout;
    /**
     * Tab that every button, checkbox and search handler acts on; it is set to the page at key 0
     * after setup and then follows page changes.
     */
    public iCash selecteTab;
    int selectedIndex;
    /**
     * Whether check mode is on; the check-list button toggles it, and a successful submit toggles
     * it back off.
     */
    Boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.cash_layout);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            btCheckList = (Button) findViewById(R.id.btCheckList);
            btnAccept = (Button) findViewById(R.id.btAccept);
            btnReject = (Button) findViewById(R.id.btReject);
            viewPager = (ViewPager) findViewById(R.id.pager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            viewPager = (ViewPager) findViewById(R.id.pager);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Keeps the tab indicator in step while the pager is swiped; setupWithViewPager on the
            // next line links tab clicks back to pages.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setupWithViewPager(viewPager);
            chkSelectAll = (CheckBox) findViewById(R.id.chkSelectAll);
            rlBottomAcceptReject = (RelativeLayout) findViewById(R.id.rlBottomAcceptReject);
            api = new CashApiService(CashActivity.this);
            collectionTab = new HashMap<Integer, iCash>();
            isChecked = false;
            rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
            ImageView imageView = findViewById(R.id.pBar);
            // Glide loads the animated loader image from the app's assets into the spinner shown
            // while data is fetched.
            Glide.with(CashActivity.this).load("file:///android_asset/loader.gif").into(imageView);
            searchView = (SearchView) findViewById(R.id.searchView);
            searchView.setQueryHint("Cash Approvals");
            searchView.setOnQueryTextListener(this);
            CashDetails = findViewById(R.id.drawerLayout);
            // Expanding the search view and then clearing focus shows the query field at once
            // without making it the focused input.
            searchView.setIconified(false);
            searchView.clearFocus();
            bindEvent();
            initializeDrawerLayout(CashActivity.this);
            CycleMenuWidget cycleMenuView = findViewById(R.id.cycleMenuView);
            cycleMenuView.setMenuRes(R.menu.cycle_acceptreject);
            cycleMenuView.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);
            super.onCreate(savedInstanceState);
        } catch (Exception ex) {
            // Any failure while building the screen is passed to ShowError rather than thrown out
            // of onCreate; the base screen is still created, and it adds the error panel.
            super.onCreate(savedInstanceState);
            ShowError(CashActivity.this, ex);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Runs on every start, so the list is fetched again whenever the activity becomes
            // visible; the loader stays up until the response builds the tabs or the call fails.
            ShowLoader();
            Call<CashViewModel> call = api.getCash( CustomContext.getInstance().getUser().getUserCode(),1,CustomContext.getInstance().getUser().getUserName());
            // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
            // main thread, so they may touch views directly.
            call.enqueue(new Callback<CashViewModel>() {
                @Override
                public void onResponse(Call<CashViewModel> call, Response<CashViewModel> response) {
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    try {
                        CashDataSet = response.body();
                        // Inner try lets HideLoader still run when building the tabs throws; the
                        // error is only written to the log.
                        try {
                            setupViewPager(viewPager, CashDataSet);
                        } catch (Exception ex) {
                            Log.e("Error : ", ex.getMessage());
                        }
                        HideLoader();
                    } catch (Exception ex) {
                 ErrorLog.Log(CashActivity.this, ex);
                    }

                }

                @Override
                public void onFailure(Call<CashViewModel> call, Throwable t) {
                    try {
                        // Failure text is wrapped in an Exception so it can be shown and logged
                        // like other errors.
                        throw new Exception(t.getMessage());
                    } catch (Exception ex) {
                        HideLoader();
                        ShowError(CashActivity.this, ex);
                    }

                }
            });
        } catch (Exception ex) {
            ErrorLog.Log(CashActivity.this, ex);
        }

    }

    /**
     * Builds pages by role. An approver gets Request (type 1, with the fetched list), Accepted (3)
     * and Rejected (4), plus Submitted (5) when also a submitter: four pages with keys 0 to 3. A
     * submitter only gets one Submitted page with type 1 and the list at key 0. Only the first
     * page is handed the fetched list; the others get just the api and the details view.
     */
    private void setupViewPager(ViewPager viewPager, CashViewModel data) {
        new TabFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (CashDataSet.getIsApprover() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            tab1 = new TabFragment();
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.set_data(data.getCashList());
            tab1.setCashDetails(CashDetails);
            tab1.setApi(api);
            adapter.addFragment(tab1, "Request");
            // The key must equal the page's pager position, because onPageSelected looks tabs up
            // by position.
            collectionTab.put(0, tab1);
            tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
            tab2 = new TabFragment();
            tab2.setFragmentType("Accepted");
            tab2.setType(3);
            tab2.setApi(api);
            tab2.setCashDetails(CashDetails);
            adapter.addFragment(tab2, "Accepted");
            collectionTab.put(1, tab2);

            tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
            TabFragment tab3 = new TabFragment();
            tab3.setFragmentType("Rejected");
            tab3.setType(4);
            tab3.setApi(api);
            tab3.setCashDetails(CashDetails);
            adapter.addFragment(tab3, "Rejected");
            collectionTab.put(2, tab3);

            CustomContext.getInstance().getUser().getUserCode();
            if (CashDataSet.getIsSubmitter() == 1) {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4 = new TabFragment();
                tab4.setFragmentType("Submitted");
                tab4.setType(5);
                tab4.setApi(api);
                tab4.setCashDetails(CashDetails);
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(3, tab4);
            }
        } else if (CashDataSet.getIsSubmitter() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
            tab4 = new TabFragment();
            tab4.setApi(api);
            tab4.setType(1);
            tab4.setCashDetails(CashDetails);
            tab4.setFragmentType("Submitted");
            tab4.set_data(data.getCashList());
            adapter.addFragment(tab4, "Submitted");
            // As the only page, Submitted takes key 0 here instead of 3.
            collectionTab.put(0, tab4);

        } else {
            // No pages or map entries are added in this branch, so the lookup of key 0 below gives
            // selecteTab the value null.
            ShowHideNoMessage(true);
        }
        viewPager.setAdapter(adapter);
        // Setup runs on every start: the listeners of the earlier setup go first, and the one that
        // keeps the tab strip in step with the pager is added back.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each newly shown page is refreshed, and its position is kept in selectedIndex.
                selecteTab = collectionTab.get(position);
                selecteTab.Refresh();
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Set directly because the listener above reacts only to page changes, not to the first
        // page shown after setAdapter.
        selecteTab = collectionTab.get(0);
        selectedIndex = 0;
        setupTabIcons(adapter);

    }

    /**
     * Chooses each tab's icon by its page title, so titles given to addFragment must match these
     * strings exactly; a tab with any other title gets no icon.
     */
    private void setupTabIcons(ViewPagerAdapter adapter) {
        int tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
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
            public void onClick(View v) {
                // Switches check mode on the current tab, then shows the select-all box and slides
                // the accept/reject bar in, or hides both. Without a tab there is nothing to check.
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

        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean cheked) {
                // Select-all state is forwarded to the current tab only, not to every page.
                if (selecteTab != null) {
                    selecteTab.PerformCheckALLOption(cheked);
                }
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selecteTab == null) {
                    return;
                }
                // dataSource is the list the adapter holds, so the status changes below alter its
                // rows in place, and Checked holds those same row objects; oldStatus keeps what
                // they had, to put back when the decision is not made.
                final List<CashModel> dataSource = selecteTab.getAdapter().getDataset();
                final List<CashModel> Checked = new ArrayList<>();
                final List<String> oldStatus = new ArrayList<>();
                for (int i = 0; i < dataSource.size(); i++) {
                    if (dataSource.get(i).getChecked() == true) {
                        CashModel item = dataSource.get(i);
                        oldStatus.add(item.getStatus());
                        // Accept moves a checked row from "Recommended" to "Approved" and a row in
                        // any other status to "Recommended". Example: two checked rows, one
                        // "Recommended" and one in another status, are sent as "Approved" and
                        // "Recommended", and the dialog reports 2 items.
                        if (item.getStatus().equals("Recommended")) {
                            item.setStatus("Approved");
                        } else {
                            item.setStatus("Recommended");
                        }

                        Checked.add(item);
                    }
                }
                new AlertDialog.Builder(CashActivity.this).setTitle("Accept").setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ShowSaveLoader();
                        // Posts every checked row together with the current user's code and name
                        // in one call.
                        api.SetCashApproval(Checked ,  CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                String data = response.body();
                                // Only an exact "Success" body counts as success; any other text
                                // is treated as an error message.
                                if (data.equals("Success")) {
                                    HideSaveLoader();
                                    chkSelectAll.setVisibility(View.GONE);
                                    // Check mode was on while the bar was visible, so this toggle
                                    // turns it off before the tab and base screen are refreshed.
                                    isChecked = !isChecked;
                                    selecteTab.PerformCheckOption(isChecked);
                                    slideDown(rlBottomAcceptReject);
                                    Refresh();
                                    Toast.makeText(CashActivity.this, Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();
                                } else {
                                    try {
                                        // Non-success text is wrapped as an exception to be shown
                                        // and logged, the old statuses are put back, then the
                                        // adapter is given dataSource again and redrawn.
                                        throw new Exception(data);
                                    } catch (Exception ee) {
                                        HideSaveLoader();
                                        ShowError(CashActivity.this, ee);
                                        restoreStatus(Checked, oldStatus);
                                        selecteTab.getAdapter().setDataset(dataSource);
                                        selecteTab.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    throw new Exception(t.getMessage());
                                } catch (Exception ee) {
                                    HideSaveLoader();
                                    ShowError(CashActivity.this, ee);
                                    restoreStatus(Checked, oldStatus);
                                    selecteTab.getAdapter().setDataset(dataSource);
                                    selecteTab.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        restoreStatus(Checked, oldStatus);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        restoreStatus(Checked, oldStatus);
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });

        // Mirrors accept, except that a "Recommended" row becomes "Rejected" and a row in any
        // other status becomes "Not Recommend"; the post, success handling and error handling are
        // the same.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selecteTab == null) {
                    return;
                }
                final List<CashModel> dataSource = selecteTab.getAdapter().getDataset();
                final List<CashModel> Checked = new ArrayList<>();
                final List<String> oldStatus = new ArrayList<>();
                for (int i = 0; i < dataSource.size(); i++) {
                    if (dataSource.get(i).getChecked() == true) {
                        CashModel item = dataSource.get(i);
                        oldStatus.add(item.getStatus());
                        if (item.getStatus().equals("Recommended")) {
                            item.setStatus("Rejected");
                        } else {
                            item.setStatus("Not Recommend");
                        }
                        Checked.add(item);
                    }
                }
                new AlertDialog.Builder(CashActivity.this).setTitle("Reject").setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ShowSaveLoader();
                        api.SetCashApproval(Checked ,  CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                String data = response.body();
                                if (data.equals("Success")) {
                                    HideSaveLoader();
                                    chkSelectAll.setVisibility(View.GONE);
                                    isChecked = !isChecked;
                                    selecteTab.PerformCheckOption(isChecked);
                                    slideDown(rlBottomAcceptReject);
                                    Refresh();
                                    Toast.makeText(CashActivity.this, Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();
                                } else {
                                    try {
                                        throw new Exception(data);
                                    } catch (Exception ee) {
                                        HideSaveLoader();
                                        ShowError(CashActivity.this, ee);
                                        restoreStatus(Checked, oldStatus);
                                        selecteTab.getAdapter().setDataset(dataSource);
                                        selecteTab.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    throw new Exception(t.getMessage());
                                } catch (Exception ee) {
                                    HideSaveLoader();
                                    ShowError(CashActivity.this, ee);
                                    restoreStatus(Checked, oldStatus);
                                    selecteTab.getAdapter().setDataset(dataSource);
                                    selecteTab.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        restoreStatus(Checked, oldStatus);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        restoreStatus(Checked, oldStatus);
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });

    }


    /** Puts back the statuses the accept and reject buttons wrote into the checked rows. */
    private void restoreStatus(List<CashModel> rows, List<String> statuses) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setStatus(statuses.get(i));
        }
    }

    /**
     * Makes the view visible first, then moves it from its own height below its place up into
     * place over 500 ms; fill-after keeps the end position. A view not yet laid out has height 0
     * and appears without moving.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);

    }

    /**
     * Moves the view down by its own height over 500 ms. The end listener and the GONE call act on
     * rlBottomAcceptReject whatever view is passed in, so this method suits only that bar.
     */
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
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
                // Clearing the finished animation removes the kept fill-after offset, so the next
                // slideUp starts from the bar's normal position.
                rlBottomAcceptReject.clearAnimation();
            }
        });
        view.startAnimation(animate);
        // Hidden right after the animation starts, not when it ends.
        rlBottomAcceptReject.setVisibility(View.GONE);

    }

    /**
     * The loader overlay covers only the initial fetch; saves use ShowSaveLoader and
     * HideSaveLoader from the base class instead.
     */
    public void ShowLoader() {
        rlLoader.setVisibility(View.VISIBLE);
    }

    public void HideLoader() {
        rlLoader.setVisibility(View.GONE);
    }

    @Override
    protected void Refresh() {
        // Refreshes the visible tab first, then runs the base activity's refresh.
        selecteTab.Refresh();
        super.Refresh();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change to the query filters the current tab only (none before the tabs are built);
        // returning true marks the change as handled.
        if (selecteTab != null) {
            selecteTab.applyFilter(newText);
        }
        return true;
    }
}
