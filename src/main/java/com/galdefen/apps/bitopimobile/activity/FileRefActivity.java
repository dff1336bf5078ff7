/*
 * Shows the current user's file-reference approvals as tabs and lets them accept or reject several
 * items at once. onCreate binds the views and listeners. onStart fetches the approval data through
 * FileRefApiService, and setupViewPager builds one TabFragment per tab according to the user's
 * approver and submitter flags. Each fragment is stored in collectionTab under its page position,
 * and selecteTab follows the page on screen. Search text, check mode, select-all, refresh and the
 * accept/reject buttons all act on selecteTab. Accept and reject write the new status onto the
 * checked models before the user confirms, and put the old status back if the user declines or the
 * save fails.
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
import com.galdefen.apps.bitopimobile.data.FileRefApiService;
import com.galdefen.apps.bitopimobile.fragment.fileref.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.fileref.iFileRef;
import com.galdefen.apps.bitopimobile.model.FileRefApprovalModel;
import com.galdefen.apps.bitopimobile.model.FileRefApprovalViewModel;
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
 * The activity is its own search listener, so text typed in the search view goes straight to the
 * selected tab's filter.
 */
public class FileRefActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageListener;
    public FileRefApiService api;
    /**
     * These fields hold fragments built in setupViewPager. The Rejected tab is built in a local
     * variable, so it can only be reached through collectionTab.
     */
    TabFragment tab1, tab2, tab3, tab4;
    Button btCheckList, btnAccept, btnReject;
    /**
     * Holds the server response from onStart. Its approver and submitter flags decide which tabs
     * setupViewPager creates.
     */
    FileRefApprovalViewModel FileRefDataSet;
    /**
     * Maps a page position to the fragment at that position. Keys start at 0 and rise in the order
     * fragments are added to the adapter, so a ViewPager position always finds its own page.
     */
    Map<Integer, iFileRef> collectionTab;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    CheckBox chkSelectAll;
    RelativeLayout rlLoader, rlBottomAcceptReject;
    SearchView searchView;
    View FileRefDetails;
    private static Retrofit retrofit = null;
    /**
     * Tells whether check-selection mode is on. The check-list button toggles it, and a successful
     * accept or reject flips it again.
     */
    Boolean isChecked = false;
    /**
     * Position of the page on screen. It is set to 0 after the tabs are built and updated on every
     * page change.
     */
    int selectedIndex;
    /**
     * The fragment that receives search, check, select-all, refresh and accept/reject actions. It
     * stays null until the first response builds the tabs.
     */
    iFileRef selecteTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fileref_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btCheckList = (Button) findViewById(R.id.btCheckList);
        btnAccept = (Button) findViewById(R.id.btAccept);
        btnReject = (Button) findViewById(R.id.btReject);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.pager);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setupWithViewPager(viewPager);
        chkSelectAll = (CheckBox) findViewById(R.id.chkSelectAll);
        rlBottomAcceptReject = (RelativeLayout) findViewById(R.id.rlBottomAcceptReject);

        api = new FileRefApiService(this);
        collectionTab = new HashMap<Integer, iFileRef>();
        isChecked = false;
        rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
        ImageView imageView = (ImageView) findViewById(R.id.pBar);
        // Glide loads the animated loader image from the app assets. ShowLoader and HideLoader
        // show and hide it through rlLoader.
        Glide.with(this).load("file:///android_asset/loader.gif").into(imageView);
        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("FileRef Approvals");
        searchView.setOnQueryTextListener(this);
        // The drawer layout root is passed to each tab as its details view.
        FileRefDetails = findViewById(R.id.drawerLayout);
        // Expanding the search view and then clearing its focus shows the field open without
        // raising the keyboard when the screen opens.
        searchView.setIconified(false);
        searchView.clearFocus();
        // Listeners are bound only after every field they use has been found above.
        bindEvent();
        initializeDrawerLayout(this);
        CycleMenuWidget cycleMenuWidget = (CycleMenuWidget) findViewById(R.id.cycleMenuView);
        cycleMenuWidget.setMenuRes(R.menu.cycle_acceptreject);
        cycleMenuWidget.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches the approval data each time the activity starts, using type 1 and the logged-in
     * user's code and name. The loader stays visible until a callback runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ShowLoader();
        api.GetFileRefApproval(CustomContext.getInstance().getUser().getUserCode(), 1, CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<FileRefApprovalViewModel>() {
            @Override
            public void onResponse(Call<FileRefApprovalViewModel> call, Response<FileRefApprovalViewModel> response) {
                // A response with no body, for example after an HTTP error status, is sent to
                // onFailure. That way the loader is hidden and the error shown in one place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                FileRefDataSet = response.body();
                // An error while building the tabs is only logged, and the loader is still hidden
                // below.
                try {
                    setupViewPager(viewPager, FileRefDataSet);
                } catch (Exception ex) {
                    Log.e("Error : ", ex.getMessage());
                }
                HideLoader();
            }

            @Override
            public void onFailure(Call<FileRefApprovalViewModel> call, Throwable t) {
                // The failure message is wrapped in a new Exception so ShowError can report it.
                String message = t.getMessage();
                HideLoader();
                ShowError(FileRefActivity.this, new Exception(message));
            }
        });
    }

    /**
     * Builds the fragments for the user's role on a new adapter. For an approver the tabs are
     * Request (type 1) at 0, Accepted (3) at 1 and Rejected (4) at 2, plus Submitted (5) at 3 if
     * the user also submits. A user who only submits gets one Submitted tab at 0 with type 1. A
     * user who is neither gets no tabs and the no-data message. In each branch only the first tab
     * receives the fetched list through set_data.
     */
    private void setupViewPager(ViewPager viewPager, FileRefApprovalViewModel model) {
        TabFragment tab = new TabFragment();
        Integer index = 0;
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (FileRefDataSet.getIsApprover() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            tab1 = new TabFragment();
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.set_data(model.getFileRefApprovalList());
            tab1.setFileRefDetails(FileRefDetails);
            tab1.setApi(api);
            adapter.addFragment(tab1, "Request");
            // Each page's position is stored as its key, and index moves up after every
            // addFragment so the two stay in step.
            collectionTab.put(index, tab1);
            index++;
            tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
            tab2 = new TabFragment();
            tab2.setFragmentType("Accepted");
            tab2.setType(3);
            tab2.setApi(api);
            tab2.setFileRefDetails(FileRefDetails);
            adapter.addFragment(tab2, "Accepted");
            collectionTab.put(index, tab2);
            index++;
            tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
            tab = new TabFragment();
            tab.setFragmentType("Rejected");
            tab.setType(4);
            tab.setApi(api);
            tab.setFileRefDetails(FileRefDetails);
            adapter.addFragment(tab, "Rejected");
            collectionTab.put(index, tab);
            index++;
            String enduser = CustomContext.getInstance().getUser().getUserCode();
            if (FileRefDataSet.getIsSubmitter() == 1) {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4 = new TabFragment();
                tab4.setFragmentType("Submitted");
                tab4.setType(5);
                tab4.setApi(api);
                tab4.setFileRefDetails(FileRefDetails);
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(index, tab4);
            }
        } else if (FileRefDataSet.getIsSubmitter() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
            tab4 = new TabFragment();
            tab4.setApi(api);
            tab4.setType(1);
            tab4.setFileRefDetails(FileRefDetails);
            tab4.setFragmentType("Submitted");
            tab4.set_data(model.getFileRefApprovalList());
            adapter.addFragment(tab4, "Submitted");
            collectionTab.put(index, tab4);
        } else {
            ShowHideNoMessage(true);
        }
        viewPager.setAdapter(adapter);
        // The listener from an earlier setup is removed first. Otherwise every setup would add one
        // more listener, and each would refresh the tab again.
        if (pageListener != null)
            viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page switch refreshes the page now shown and makes it the target of every
                // action.
                selecteTab = collectionTab.get(position);
                selecteTab.Refresh();
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not call onPageSelected for the first page, so page 0 is selected here by
        // hand. With no tabs this leaves selecteTab null.
        selecteTab = collectionTab.get(0);
        selectedIndex = 0;
        setupTabIcons(adapter);
    }

    /**
     * Picks each tab's icon by matching the adapter's page title, so these strings must stay the
     * same as the titles passed to addFragment. Tab i is assumed to match adapter page i.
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
     * Wires the check-mode, select-all, accept and reject controls. Each one acts on the tab
     * selected at the moment it fires.
     */
    private void bindEvent() {
        btCheckList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selecteTab == null) {
                    return;
                }
                // Turning check mode on shows the select-all box and slides up the accept/reject
                // bar. Turning it off hides both.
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
                // Select-all checks or unchecks every item in the current tab only.
                selecteTab.PerformCheckALLOption(isChecked);
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked items and marks each one Approved at once. Each prior
                // status is saved at the same index in oldStatuses, so restoreStatus can undo by
                // position. For example, A (status x), B (unchecked) and C (status y) give Checked
                // [A, C] and oldStatuses [x, y].
                List<FileRefApprovalModel> Checked = new ArrayList<>();
                List<String> oldStatuses = new ArrayList<>();
                // This is the adapter's own list, so the status changes below are made directly on
                // the rows the tab shows.
                final List<FileRefApprovalModel> dataSet = selecteTab.getAdapter().getDataset();
                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getChecked()) {
                        FileRefApprovalModel model = dataSet.get(i);
                        oldStatuses.add(model.getApprovedStatus());
                        model.setApprovedStatus("Approved");
                        Checked.add(model);
                    }
                }
                // The prompt shows Checked.size(), which can be 0 if nothing is checked.
                new AlertDialog.Builder(FileRefActivity.this)
                        .setTitle("Accept")
                        .setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ShowSaveLoader();
                                // Sends the checked models, with their new status, along with the
                                // user's code and name. The server answers with a status string in
                                // the body.
                                api.SetFileRefApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String Status = response.body();
                                        // Only the exact text "Success" counts. A null body or any
                                        // other text goes to the error branch.
                                        if ("Success".equals(Status)) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            // Flips check mode back off and tells the tab, so its
                                            // checkboxes are hidden along with the bar.
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            // Reloads the selected tab and then runs the base
                                            // refresh.
                                            Refresh();
                                            Toast.makeText(FileRefActivity.this, Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();
                                        } else {
                                            // The server text is wrapped in an exception so
                                            // ErrorLog.Log can report it. The statuses are then
                                            // rolled back.
                                            try {
                                                throw new Exception(Status);
                                            } catch (Exception ex) {
                                                HideSaveLoader();
                                                ErrorLog.Log(FileRefActivity.this, ex);
                                                restoreStatus(Checked, oldStatuses);
                                                // The same list is set again and the adapter
                                                // notified, so the rows redraw with their restored
                                                // statuses.
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        // A network or conversion failure is rolled back the same
                                        // way as a non-success answer.
                                        try {
                                            throw new Exception(t.getMessage());
                                        } catch (Exception ex) {
                                            HideSaveLoader();
                                            ErrorLog.Log(FileRefActivity.this, ex);
                                            restoreStatus(Checked, oldStatuses);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining the dialog undoes the status change and sends no
                                // request.
                                restoreStatus(Checked, oldStatuses);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            // Dismissing the dialog without a button is treated the same as
                            // declining.
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(Checked, oldStatuses);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the accept flow, except that checked items are marked Reject before the
                // dialog and the messages talk about rejecting.
                List<FileRefApprovalModel> Checked = new ArrayList<>();
                List<String> oldStatuses = new ArrayList<>();
                final List<FileRefApprovalModel> dataSet = selecteTab.getAdapter().getDataset();
                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getChecked()) {
                        FileRefApprovalModel model = dataSet.get(i);
                        oldStatuses.add(model.getApprovedStatus());
                        model.setApprovedStatus("Reject");
                        Checked.add(model);
                    }
                }
                new AlertDialog.Builder(FileRefActivity.this)
                        .setTitle("Reject")
                        .setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ShowSaveLoader();
                                api.SetFileRefApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String Status = response.body();
                                        if ("Success".equals(Status)) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            Refresh();
                                            Toast.makeText(FileRefActivity.this, Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();
                                        } else {
                                            try {
                                                throw new Exception(Status);
                                            } catch (Exception ex) {
                                                HideSaveLoader();
                                                ErrorLog.Log(FileRefActivity.this, ex);
                                                restoreStatus(Checked, oldStatuses);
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
                                            HideSaveLoader();
                                            ErrorLog.Log(FileRefActivity.this, ex);
                                            restoreStatus(Checked, oldStatuses);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                restoreStatus(Checked, oldStatuses);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(Checked, oldStatuses);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    // Puts back the statuses a bulk decision wrote before it was confirmed and saved.
    private void restoreStatus(List<FileRefApprovalModel> models, List<String> statuses) {
        // Relies on models and statuses having the same length and order, as built in the accept
        // and reject handlers.
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setApprovedStatus(statuses.get(i));
        }
    }

    /**
     * Makes the view visible, then moves it from one view-height below into place over 500 ms.
     * fillAfter keeps it at the end position.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Moves the view down by its own height over 500 ms. Whatever view is passed, it is
     * rlBottomAcceptReject that is set GONE right after the animation starts and has its animation
     * cleared when it ends, so the fill-after offset does not stay behind.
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

    public void ShowLoader() {
        rlLoader.setVisibility(View.VISIBLE);
    }

    public void HideLoader() {
        rlLoader.setVisibility(View.GONE);
    }

    /**
     * Sets the toolbar with a white drawer-arrow indicator and no title, makes the drawer scrim
     * transparent, and fills in the user's name, department and designation from CustomContext.
     */
    public void initializeDrawerLayout() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DrawerArrowDrawable indicator = new DrawerArrowDrawable(this);
        indicator.setColor(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(indicator);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Only a drawer whose second child is leftSideBar drives the arrow. Its
                // slideOffset, from 0 when closed to 1 when open, morphs the indicator.
                if (((ViewGroup) drawerView).getChildAt(1).getId() == R.id.leftSideBar) {
                    indicator.setProgress(slideOffset);
                }
            }
        });
        findViewById(R.id.rlLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is handled by CustomContext, with this activity as its context.
                CustomContext.getInstance().Logout(FileRefActivity.this);
            }
        });
        ((TextView) findViewById(R.id.lblUname)).setText(CustomContext.getInstance().getUser().getEmployeeName());
        ((TextView) findViewById(R.id.lblDept)).setText(CustomContext.getInstance().getUser().getDepartment());
        ((TextView) findViewById(R.id.lblDesg)).setText(CustomContext.getInstance().getUser().getDesignation());
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Before the data loads no tab is selected, so typed text is ignored.
        if (selecteTab != null) {
            selecteTab.applyFilter(s);
        }
        return true;
    }

    @Override
    protected void Refresh() {
        selecteTab.Refresh();
        super.Refresh();
    }
}
