/*
 * Shows the signed-in user's leave requests in a tabbed pager and lets an approver accept or
 * reject the checked ones. onStart fetches a LeaveViewModel from LeaveApiService. setupViewPager
 * then builds tabs from the approver and submitter flags and stores each TabFragment in
 * collectionTab under its page index. A page listener keeps selecteTab on the visible tab. The
 * check-list button, select-all box, accept and reject buttons and search box all act through
 * selecteTab, so they only work once setupViewPager has run. A bottom bar slides in while check
 * mode is on and slides out after a save.
 */
package com.galdefen.apps.bitopimobile.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.galdefen.apps.bitopimobile.data.LeaveApiService;
import com.galdefen.apps.bitopimobile.fragment.leave.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.leave.iLeave;
import com.galdefen.apps.bitopimobile.model.LeaveModel;
import com.galdefen.apps.bitopimobile.model.LeaveViewModel;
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
 * Also acts as the search view's query listener, so typed text filters whichever tab is selected.
 */
public class LeaveActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    /**
     * The last body returned by getLeave. setupViewPager reads the approver flag from this field
     * rather than from its parameter, so the field must be set first.
     */
    LeaveViewModel LeaveDataSet;
    /**
     * Hold the fragments created in setupViewPager. Which ones exist depends on the approver and
     * submitter flags in the response.
     */
    TabFragment tab1, tab2, tab3, tab4;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The page listener added by the last setupViewPager. onStart builds the tabs again each time
     * the screen comes back, so this one is taken off before the next is added.
     */
    ViewPager.OnPageChangeListener pageListener;
    public LeaveApiService api;
    Button btCheckList, btnAccept, btnReject;
    CheckBox chkSelectAll;
    /**
     * Maps a page position to that page's tab. Keys follow the order in which fragments are added
     * to the adapter, so onPageSelected can look a tab up by position.
     */
    Map<Integer, iLeave> collectionTab;
    /**
     * The tab that every toolbar action and the search box work on. It stays null until
     * setupViewPager assigns page 0.
     */
    public iLeave selecteTab;
    int selectedIndex;
    /**
     * True while check mode is on. Each press of btCheckList flips it.
     */
    Boolean isChecked = false;
    RelativeLayout rlBottomAcceptReject;
    SearchView searchView;
    /**
     * The drawer layout view, handed to every tab through setLeaveDetails.
     */
    View LeaveDetails;
    RelativeLayout rlLoader;
    private static Retrofit retrofit;


    /**
     * Binds the views, creates the API service and tab map, starts the loader animation and sets
     * up the search box. It then wires all listeners before any data arrives; they only fire on
     * user action, after the tabs are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.leave_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        btCheckList = findViewById(R.id.btCheckList);
        btnAccept = findViewById(R.id.btAccept);
        btnReject = (Button) findViewById(R.id.btReject);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Keeps the tab strip's indicator in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        chkSelectAll = (CheckBox) findViewById(R.id.chkSelectAll);
        rlBottomAcceptReject = (RelativeLayout) findViewById(R.id.rlBottomAcceptReject);
        api = new LeaveApiService(this);
        collectionTab = new HashMap<>();
        isChecked = false;
        rlLoader = findViewById(R.id.rlLoader);

        ImageView pBar = (ImageView) findViewById(R.id.pBar);
        // Glide loads the bundled GIF from assets and plays it in the loader image.
        Glide.with(this).load("file:///android_asset/loader.gif").into(pBar);
        searchView = (SearchView) findViewById(R.id.searchView); // inititate a search view
        searchView.setQueryHint("Leave Approvals");
        searchView.setOnQueryTextListener(this);
        LeaveDetails = findViewById(R.id.drawerLayout);
        // setIconified(false) opens the search field, and clearFocus then stops the keyboard from
        // popping up as the screen opens.
        searchView.setIconified(false);
        searchView.clearFocus();
        bindEvent();
        initializeDrawerLayout(this);
        CycleMenuWidget cycleMenuWidget = findViewById(R.id.cycleMenuView);
        cycleMenuWidget.setMenuRes(R.menu.cycle_acceptreject);
        cycleMenuWidget.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches the leave list again each time the activity starts, showing the loader until a
     * response comes back.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ShowLoader();
        api.getLeave(CustomContext.getInstance().getUser().getUserCode(), 1, CustomContext.getInstance().getUser().getUserName())
                .enqueue(new Callback<LeaveViewModel>() {
                    @Override
                    public void onResponse(Call<LeaveViewModel> call, Response<LeaveViewModel> response) {
                        // An error status has no body and is handled as a failure. Any exception
                        // from setupViewPager is caught and logged, so the loader is still hidden
                        // afterwards.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        LeaveDataSet = response.body();

                        try {
                            setupViewPager(viewPager, LeaveDataSet);
                        } catch (Exception ex) {
                            Log.e("Error : ", ex.getMessage());
                        }
                        HideLoader();
                    }

                    @Override
                    public void onFailure(Call<LeaveViewModel> call, Throwable t) {
                        HideLoader();
                        ShowError(LeaveActivity.this, new Exception(t.getMessage()));
                    }
                });
    }


    /**
     * Builds one tab per role and records it in collectionTab. With approver 1 and submitter 1
     * there are four pages: Request (type 1, gets the fetched list), Accepted (3), Rejected (4)
     * and Submitted (5), at keys 0 to 3. With submitter only there is a single Submitted page at
     * key 0 with type 1 and the list. With neither, the no-data message is shown and no pages are
     * added.
     */
    private void setupViewPager(ViewPager viewPager, LeaveViewModel LeaveDataSet) {
        new TabFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Linking the tab layout to the pager means that setting the adapter later rebuilds the
        // tabs from the adapter's page titles. The icons set here are then applied again by
        // setupTabIcons after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        if (this.LeaveDataSet.getIsApprover() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            this.tab1 = new TabFragment();
            this.tab1.setFragmentType("Approval");
            tab1.setType(1);
            // Only the first tab is given the fetched list here; the other approver tabs get just
            // the API service and the details view.
            this.tab1.set_data(LeaveDataSet.getLeaveList());
            this.tab1.setLeaveDetails(this.LeaveDetails);
            this.tab1.setApi(this.api);
            adapter.addFragment(this.tab1, "Request");
            // The key must equal this fragment's position in the adapter, or onPageSelected will
            // pick the wrong tab.
            collectionTab.put(0, tab1);

            this.tabLayout.getTabAt(0).setIcon(R.drawable.accept);

            tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
            this.tab2 = new TabFragment();
            this.tab2.setFragmentType("Accepted");
            tab2.setType(3);
            this.tab2.setApi(this.api);
            this.tab2.setLeaveDetails(this.LeaveDetails);
            adapter.addFragment(this.tab2, "Accepted");
            collectionTab.put(1, tab2);

            tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
            TabFragment tab3 = new TabFragment();
            tab3.setFragmentType("Rejected");
            tab3.setType(4);
            tab3.setApi(this.api);
            tab3.setLeaveDetails(this.LeaveDetails);
            adapter.addFragment(tab3, "Rejected");
            collectionTab.put(2, tab3);

            CustomContext.getInstance().getUser().getUserCode();
            if (LeaveDataSet.getIsSubmitter() == 1) {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted").setIcon(R.drawable.accept));
                this.tab4 = new TabFragment();
                this.tab4.setFragmentType("Submitted");
                tab4.setType(5);
                this.tab4.setApi(this.api);
                this.tab4.setLeaveDetails(this.LeaveDetails);
                adapter.addFragment(this.tab4, "Submitted");
                collectionTab.put(3, tab4);
                this.tabLayout.getTabAt(3);
            }
        } else if (LeaveDataSet.getIsSubmitter() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
            this.tab4 = new TabFragment();
            this.tab4.setFragmentType("Submitted");
            this.tab4.setApi(this.api);
            tab4.setType(1);
            this.tab4.setLeaveDetails(this.LeaveDetails);
            this.tab4.set_data(LeaveDataSet.getLeaveList());
            adapter.addFragment(this.tab4, "Submitted");
            collectionTab.put(0, tab4);
        } else {
            ShowHideNoMessage(true);
        }
        viewPager.setAdapter(adapter);
        if (pageListener != null)
            viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching pages retargets every action to the new tab and reloads that tab's
                // contents.
                selecteTab = collectionTab.get(position);
                selecteTab.Refresh();
                selectedIndex = position;
            }

            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected is not fired for the page shown first, so page 0 is selected by hand.
        // This is null when no tabs were built.
        selecteTab = collectionTab.get(0);
        selectedIndex = 0;
        setupTabIcons(adapter);
    }

    /**
     * Matches each page title against the fixed strings used in setupViewPager, so a title changed
     * in one place must be changed in the other. A title that matches nothing gets no icon.
     */
    private void setupTabIcons(ViewPagerAdapter adapter) {

        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getPageTitle(i).equals("Request"))
                tabLayout.getTabAt(i).setIcon(R.drawable.approbalstabicon);
            else if (adapter.getPageTitle(i).equals("Accepted"))
                tabLayout.getTabAt(i).setIcon(R.drawable.accepttabicon);
            else if (adapter.getPageTitle(i).equals("Rejected"))
                tabLayout.getTabAt(i).setIcon(R.drawable.rejecttabicon);
            else if (adapter.getPageTitle(i).equals("Submitted"))
                tabLayout.getTabAt(i).setIcon(R.drawable.submittabicon);
        }


    }

    /**
     * Every listener reads selecteTab at click time, so each action applies to whichever page is
     * current when it is pressed.
     */
    private void bindEvent() {

        btCheckList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning check mode on shows the select-all box and slides the accept/reject bar
                // in; turning it off hides both. With no tab (nothing loaded) it does nothing.
                if (selecteTab == null) {
                    return;
                }
                isChecked = !isChecked;
                selecteTab.PerformCheckOption(isChecked);
                if (isChecked) {
                    chkSelectAll.setVisibility(View.VISIBLE);
                    slideUp((rlBottomAcceptReject));
                } else {
                    chkSelectAll.setVisibility(View.GONE);
                    slideDown(rlBottomAcceptReject);
                }
            }
        });

        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isChecked parameter here is the box's own state and shadows the activity's
                // check-mode field.
                selecteTab.PerformCheckALLOption(isChecked);

            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked items and decides each one's stage. If the item has no
                // recommender ("N/A") or is already recommended, it is marked approved; otherwise
                // it is marked recommended. For example, recommender "N/A" gives setIsApproved(1),
                // while a named recommender with isRecomended 0 gives setIsRecomended(1).
                final List Checked = new ArrayList();
                final List dataSet = selecteTab.getAdapter().getDataset();
                final List<int[]> flags = new ArrayList<>();
                for (int i = 0; i < dataSet.size(); i++) {
                    // The flags are written onto the adapter's own model objects before the user
                    // confirms; their old values are kept to put back if nothing is saved.
                    if (((LeaveModel) dataSet.get(i)).getChecked()) {
                        LeaveModel data = (LeaveModel) dataSet.get(i);
                        flags.add(new int[]{data.getIsRecomended(), data.getIsApproved()});
                        if (data.getRecomendor().equals("N/A") || data.getIsRecomended() == 1)
                            data.setIsApproved(1);
                        else data.setIsRecomended(1);
                        Checked.add(data);
                    }
                }
                // With nothing checked the message reads 0 items, and pressing Yes still sends an
                // empty list.
                new AlertDialog.Builder(LeaveActivity.this)
                        .setTitle("Accept")
                        .setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ShowSaveLoader();

                                // All checked items go to the server in one call, together with
                                // the current user's code and name.
                                api.SetLeaveApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        String message = response.body();
                                        // Only the exact text "Success" counts as success. Any
                                        // other reply is wrapped in an Exception and passed to
                                        // ErrorLog.
                                        if (message.equals("Success")) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            // Reloads the current tab and then the base activity,
                                            // so the saved items appear in their new state.
                                            Refresh();
                                            Toast.makeText(LeaveActivity.this, Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();

                                        } else
                                            try {
                                                throw new Exception(message);
                                            } catch (Exception ex) {
                                                HideSaveLoader();
                                                ErrorLog.Log(LeaveActivity.this, ex);
                                                // Puts the checked items' flags and the list captured
                                                // at click time back into the adapter and redraws it.
                                                restoreFlags(Checked, flags);
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                                return;
                                            }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try {
                                            // The network error's message is wrapped in an
                                            // Exception because ErrorLog.Log takes an Exception.
                                            throw new Exception(t.getMessage());
                                        } catch (Exception ex) {
                                            HideSaveLoader();
                                            ErrorLog.Log(LeaveActivity.this, ex);
                                            restoreFlags(Checked, flags);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                });

                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                restoreFlags(Checked, flags);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreFlags(Checked, flags);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same checked list as accept but writes 0 to the stage flag. A "N/A"
                // or already recommended item gets setIsApproved(0); otherwise it gets
                // setIsRecomended(0).
                final List Checked = new ArrayList();
                final List dataSet = selecteTab.getAdapter().getDataset();
                final List<int[]> flags = new ArrayList<>();
                for (int i = 0; i < dataSet.size(); i++) {
                    if (((LeaveModel) dataSet.get(i)).getChecked()) {
                        LeaveModel data = (LeaveModel) dataSet.get(i);
                        Checked.add(data);
                        flags.add(new int[]{data.getIsRecomended(), data.getIsApproved()});
                        if (data.getRecomendor().equals("N/A") || data.getIsRecomended() == 1)
                            data.setIsApproved(0);
                        else data.setIsRecomended(0);
                    }
                }
                new AlertDialog.Builder(LeaveActivity.this)
                        .setTitle("Reject")
                        .setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ShowSaveLoader();

                                // Uses the same approval endpoint as accept. The 0 flags set above
                                // carry the rejection.
                                api.SetLeaveApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        String message = response.body();
                                        // On success it leaves check mode once, slides the bar
                                        // away and reloads the tab.
                                        if (message.equals("Success")) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                            Refresh();
                                            Toast.makeText(LeaveActivity.this, Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();

                                        } else
                                            try {
                                                throw new Exception(message);
                                            } catch (Exception ex) {
                                                HideSaveLoader();
                                                ErrorLog.Log(LeaveActivity.this, ex);
                                                // Puts the checked items' flags and the click-time list
                                                // back into the adapter and redraws it after an
                                                // unsuccessful reply.
                                                restoreFlags(Checked, flags);
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                                return;
                                            }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try {
                                            throw new Exception(t.getMessage());
                                        } catch (Exception ex) {
                                            HideSaveLoader();
                                            ErrorLog.Log(LeaveActivity.this, ex);
                                            // Same restore as for an unsuccessful reply, here
                                            // after a network failure or an error status.
                                            restoreFlags(Checked, flags);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                });

                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                restoreFlags(Checked, flags);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreFlags(Checked, flags);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });


    }

    /**
     * Puts back the stage flags that a bulk accept or reject wrote into the checked items when
     * it is not sent or not saved, so the next decision starts from the items' own stage.
     */
    private void restoreFlags(List Checked, List<int[]> flags) {
        for (int i = 0; i < Checked.size(); i++) {
            ((LeaveModel) Checked.get(i)).setIsRecomended(flags.get(i)[0]);
            ((LeaveModel) Checked.get(i)).setIsApproved(flags.get(i)[1]);
        }
    }

    /**
     * Makes the view visible and slides it up from one view-height below into place over 500 ms.
     * fillAfter keeps it at the end position. A view that has not been laid out yet has height 0
     * and does not visibly move.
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
     * Starts a 500 ms slide down by the view's height, then hides the bar at once. The end
     * listener clears the animation on rlBottomAcceptReject rather than on the passed view, so
     * callers pass that bar.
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
        // Hidden straight after the animation starts, not when it ends.
        rlBottomAcceptReject.setVisibility(View.GONE);
    }

    /**
     * Shows the full-screen loader that wraps the GIF started in onCreate.
     */
    public void ShowLoader() {
        rlLoader.setVisibility(View.VISIBLE);
    }

    public void HideLoader() {
        rlLoader.setVisibility(View.GONE);
    }

    /**
     * Kept by initializeDrawerLayout for the action bar and drawer setup.
     */
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;

    /**
     * Makes the toolbar the action bar with a drawer-arrow home icon and a logout handler. It
     * fills the side panel with the user's name, department, designation and photo from
     * CustomContext.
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
        // A transparent scrim stops the main content from dimming while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The arrow follows the drawer only when that drawer's second child is the left
                // sidebar. slideOffset runs from 0 (closed) to 1 (open).
                if (((ViewGroup) drawerView).getChildAt(1).getId() == R.id.leftSideBar) {
                    indicator.setProgress(slideOffset);
                }
            }
        });
        findViewById(R.id.rlLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomContext.getInstance().Logout(LeaveActivity.this);
            }
        });

        TextView lblUname = findViewById(R.id.lblUname);
        lblUname.setText(CustomContext.getInstance().getUser().getEmployeeName());
        TextView lblDept = findViewById(R.id.lblDept);
        lblDept.setText(CustomContext.getInstance().getUser().getDepartment());
        TextView lblDesg = findViewById(R.id.lblDesg);
        lblDesg.setText(CustomContext.getInstance().getUser().getDesignation());
        // An empty image array leaves the default picture. inSampleSize 4 decodes at a quarter of
        // each side, so an 800x800 photo becomes 200x200, which saves memory.
        if (CustomContext.getInstance().getUser().getEmpImage().length > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bmp = BitmapFactory.decodeByteArray(CustomContext.getInstance().getUser().getEmpImage(), 0, CustomContext.getInstance().getUser().getEmpImage().length, options);
            ImageView ivUser = findViewById(R.id.ivUser);
            ivUser.setImageBitmap(bmp);
        }
    }

    /**
     * Returning false leaves the submit action to the search view's default handling, since
     * filtering already happens on every change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the current tab on every keystroke; returning true marks the change as handled.
        if (selecteTab != null)
            selecteTab.applyFilter(newText);
        return true;
    }

    /**
     * Reloads the visible tab first, then runs the base activity's refresh.
     */
    @Override
    protected void Refresh() {
        selecteTab.Refresh();
        super.Refresh();
    }
}
