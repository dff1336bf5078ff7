/*
 * Shows sample approval requests in swipeable tabs and lets the user accept or reject several of
 * them at once. onStart asks the API for the user's data, and setupViewPager builds one
 * TabFragment per tab allowed by the user's roles. It records each tab in collectionTab under its
 * page position and keeps the visible one in selecteTab. The check-list button, select-all box,
 * search field and accept/reject buttons all act on selecteTab, so they depend on setupViewPager
 * having run. Accept and reject change the statuses of the checked rows before the user confirms,
 * keep the old values side by side, and put them back if the user declines or the save fails.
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
import com.galdefen.apps.bitopimobile.data.SampleApiService;
import com.galdefen.apps.bitopimobile.fragment.sample.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.sample.iSample;
import com.galdefen.apps.bitopimobile.model.SampleModel;
import com.galdefen.apps.bitopimobile.model.SampleViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
import com.bumptech.glide.Glide;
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

public class SampleActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;


    Button btCheckList, btnAccept, btnReject;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageListener;
    /**
     * The drawer layout view, handed to every tab through setSampleDetails.
     */
    View SampleDetails;
    CheckBox chkSelectAll;
    /**
     * Result of the last GetSample call; setupViewPager reads its approver and submitter flags
     * from it.
     */
    SampleViewModel SampleDataSet;
    RelativeLayout rlLoader, rlBottomAcceptReject;
    /**
     * True while rows show check boxes. The check-list button and each successful save flip it,
     * and the same value is passed to the selected tab.
     */
    Boolean isChecked = false;

    SearchView searchView;

    TabFragment tab1, tab2, tab3, tab4;
    /**
     * The tab that every check, search and bulk action works on. It is null until setupViewPager
     * runs, and stays null when the user has neither role.
     */
    public iSample selecteTab;
    /**
     * Maps each page position to the tab at that position in the adapter, so onPageSelected can
     * find the fragment for a swipe. Keys start at 0 and follow the order in which tabs are added.
     */
    Map<Integer, iSample> collectionTab;
    public SampleApiService api;
    /**
     * Position of selecteTab, kept in step with it by onPageSelected.
     */
    int selectedIndex;

    private static Retrofit retrofit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception while building the screen goes to ErrorLog instead of crashing, so a
        // failure part-way leaves the later fields unassigned.
        try {
            setContentView(R.layout.sample_layout);

            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

            btCheckList = (Button) this.findViewById(R.id.btCheckList);
            btnAccept = (Button) this.findViewById(R.id.btAccept);
            btnReject = (Button) this.findViewById(R.id.btReject);

            viewPager = (ViewPager) findViewById(R.id.pager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            viewPager = (ViewPager) findViewById(R.id.pager);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Swipes move the tab indicator, and setupWithViewPager below also links tab taps to
            // pages.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.setupWithViewPager(viewPager);


            chkSelectAll = (CheckBox) this.findViewById(R.id.chkSelectAll);
            rlBottomAcceptReject = (RelativeLayout) this.findViewById(R.id.rlBottomAcceptReject);
            api = new SampleApiService(this);
            collectionTab = new HashMap<Integer, iSample>();
            isChecked = false;

            rlLoader = (RelativeLayout) this.findViewById(R.id.rlLoader);
            ImageView imgGifLoader = (ImageView) this.findViewById(R.id.pBar);
            // Glide plays the animated loader image from the app's assets inside the loader
            // overlay.
            Glide.with(this).load("file:///android_asset/loader.gif").into(imgGifLoader);

            searchView = (SearchView) this.findViewById(R.id.searchView);
            searchView.setQueryHint("Sample Approvals");
            searchView.setOnQueryTextListener(this);

            this.SampleDetails = this.findViewById(R.id.drawerLayout);


            // The search field starts expanded but without focus, so it is visible without taking
            // input.
            searchView.setIconified(false);
            searchView.clearFocus();
            // bindEvent must run after every view field above is assigned, because its listeners
            // are attached to those views.
            bindEvent();
            initializeDrawerLayout(this);
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            ErrorLog.Log(this, e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        ShowLoader();
        // Fetches a fresh data set on every start, so returning to the screen rebuilds the tabs.
        // The loader covers the screen until one of the callbacks hides it.
        api.GetSample(CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName(), 1).enqueue(new Callback<SampleViewModel>() {
            @Override
            public void onResponse(Call<SampleViewModel> call, Response<SampleViewModel> response) {
                // A response with no body, as Retrofit gives for a non-2xx status, is routed
                // through onFailure, so both cases hide the loader and show a single error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                SampleDataSet = response.body();
                // A failure while building tabs is only logged; the loader is still hidden
                // afterwards.
                try {
                    setupViewPager(viewPager, SampleDataSet);
                } catch (Exception e) {
                    Log.e("Error : ", e.getMessage());
                }

                HideLoader();

            }

            @Override
            public void onFailure(Call<SampleViewModel> call, Throwable t) {
                HideLoader();
                ShowError(SampleActivity.this, new Exception(t.getMessage()));
            }
        });
    }


    /**
     * Builds the tabs from the user's roles. An approver gets Request (type 1), Accepted (3) and
     * Rejected (4), plus Submitted (5) if also a submitter. A submitter alone gets only Submitted,
     * as type 1. A user with neither role gets no tab and the no-data message. Only the first tab
     * receives the list from the response through set_data. Example: an approver who is also a
     * submitter gives keys 0 to 3 for Request, Accepted, Rejected and Submitted.
     */
    private void setupViewPager(final ViewPager viewPager, SampleViewModel model) {

        new TabFragment();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (this.SampleDataSet.getIsApprover() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            tab1 = new TabFragment();
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.set_data(model.getSampleList());
            tab1.setSampleDetails(this.SampleDetails);
            tab1.setApi(this.api);
            adapter.addFragment(tab1, "Request");
            collectionTab.put(0, tab1);

            tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
            tab2 = new TabFragment();
            tab2.setFragmentType("Accepted");
            tab2.setType(3);
            tab2.setApi(this.api);
            tab2.setSampleDetails(this.SampleDetails);
            adapter.addFragment(tab2, "Accepted");
            collectionTab.put(1, tab2);


            tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
            TabFragment rejectedTab = new TabFragment();
            rejectedTab.setFragmentType("Rejected");
            rejectedTab.setType(4);
            rejectedTab.setApi(this.api);
            rejectedTab.setSampleDetails(this.SampleDetails);
            adapter.addFragment(rejectedTab, "Rejected");
            collectionTab.put(2, rejectedTab);

            CustomContext.getInstance().getUser().getUserCode();
            if (this.SampleDataSet.getIsSubmitter() == 1) {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4 = new TabFragment();
                tab4.setFragmentType("Submitted");
                tab4.setType(5);
                tab4.setApi(this.api);
                tab4.setSampleDetails(this.SampleDetails);
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(3, tab4);
            }
        } else {
            if (this.SampleDataSet.getIsSubmitter() == 1) {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4 = new TabFragment();
                tab4.setApi(this.api);
                tab4.setType(1);
                tab4.setSampleDetails(this.SampleDetails);
                tab4.setFragmentType("Submitted");
                tab4.set_data(model.getSampleList());
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(0, tab4);
            } else {
                // With no tab, collectionTab stays empty, so selecteTab is set to null below and
                // the null checks in the check-list and search handlers make them do nothing.
                this.ShowHideNoMessage(true);
            }
        }

        viewPager.setAdapter(adapter);
        // setupViewPager runs on every onStart response, so the previous page listener is removed
        // to keep only one attached.
        if (pageListener != null)
            viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages points all bulk actions and the search filter at the new tab and
                // reloads that tab through Refresh.
                selecteTab = collectionTab.get(position);
                selecteTab.Refresh();
                selectedIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The first page is made current here directly rather than left to onPageSelected.
        selecteTab = collectionTab.get(0);
        selectedIndex = 0;

        setupTabIcons(adapter);
    }


    /**
     * Picks each tab's icon by matching the adapter's page title, so these titles must equal the
     * ones passed to addFragment, and tab index i must match adapter index i. A title with no
     * match gets no icon.
     */
    private void setupTabIcons(ViewPagerAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getPageTitle(i).equals("Request")) {
                tabLayout.getTabAt(i).setIcon(R.drawable.approbalstabicon);
                continue;
            }
            if (adapter.getPageTitle(i).equals("Accepted")) {
                tabLayout.getTabAt(i).setIcon(R.drawable.accepttabicon);
                continue;
            }
            if (adapter.getPageTitle(i).equals("Rejected")) {
                tabLayout.getTabAt(i).setIcon(R.drawable.rejecttabicon);
                continue;
            }
            if (adapter.getPageTitle(i).equals("Submitted")) {
                tabLayout.getTabAt(i).setIcon(R.drawable.submittabicon);
                continue;
            }
        }

    }

    private void bindEvent() {

        btCheckList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before a tab exists.
                if (selecteTab == null) {
                    return;
                }
                isChecked = !isChecked;  // Reverse logic
                // The selected tab switches into or out of check mode, and the select-all box and
                // the accept/reject bar appear or hide with it.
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
                // Checks or clears every row of the selected tab at once.
                selecteTab.PerformCheckALLOption(isChecked);
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked rows of the selected tab and sets each one's new status
                // now, before confirmation. The previous value is kept at the same index in
                // oldStatuses for restoreStatus. Example: a checked row at Recommended becomes
                // Approved, and a row at any other status becomes Recommended.
                final List<SampleModel> Checked = new ArrayList<SampleModel>();
                final List<String> oldStatuses = new ArrayList<String>();
                final List<SampleModel> dataSet = selecteTab.getAdapter().getDataset();

                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getChecked()) {
                        // The row put in Checked is the same object as in dataSet, so changing its
                        // status changes the tab's row too.
                        SampleModel model = dataSet.get(i);
                        oldStatuses.add(model.getStatus());
                        if (model.getStatus().equals("Recommended")) {
                            model.setStatus("Approved");
                        } else {
                            model.setStatus("Recommended");
                        }
                        Checked.add(model);
                    }
                }

                // The message count is Checked.size(). With nothing checked it reads 0, and Yes
                // still sends an empty list.
                new AlertDialog.Builder(SampleActivity.this).setTitle("Accept").setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        ShowSaveLoader();
                        // Sends the changed rows with the user's code and name. The save counts as
                        // done only when the body is exactly the text Success.
                        api.SetSampleApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                String status = response.body();
                                if ("Success".equals(status)) {
                                    HideSaveLoader();
                                    // On success, check mode is turned off the same way as a
                                    // second press of the check-list button, then the current tab
                                    // and the base screen are refreshed.
                                    chkSelectAll.setVisibility(View.GONE);
                                    isChecked = !isChecked;  // Reverse logic
                                    selecteTab.PerformCheckOption(isChecked);
                                    slideDown(rlBottomAcceptReject);
                                    Refresh();
                                    Toast.makeText(SampleActivity.this, "" + Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();
                                } else {
                                    // Any other body, including none, is logged as an error. The
                                    // old statuses are restored, and the adapter's list is set
                                    // again and notified so the rows show them.
                                    try {
                                        throw new Exception(status);
                                    } catch (Exception e) {
                                        HideSaveLoader();
                                        ErrorLog.Log(SampleActivity.this, e);
                                        restoreStatus(Checked, oldStatuses);
                                        selecteTab.getAdapter().setDataset(dataSet);
                                        selecteTab.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // A network or conversion failure is handled like a refused save:
                                // it is logged, the statuses are restored and the list is redrawn.
                                try {
                                    throw new Exception(t.getMessage());
                                } catch (Exception e) {
                                    HideSaveLoader();
                                    ErrorLog.Log(SampleActivity.this, e);
                                    restoreStatus(Checked, oldStatuses);
                                    selecteTab.getAdapter().setDataset(dataSet);
                                    selecteTab.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining must undo the statuses set above, because nothing was sent.
                        restoreStatus(Checked, oldStatuses);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without choosing undoes the statuses as well.
                        restoreStatus(Checked, oldStatuses);
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });


        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as accept, with reject statuses: a checked row at Recommended becomes
                // Rejected, and any other row becomes Not Recommend.
                final List<SampleModel> Checked = new ArrayList<SampleModel>();
                final List<String> oldStatuses = new ArrayList<String>();
                final List<SampleModel> dataSet = selecteTab.getAdapter().getDataset();

                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getChecked()) {
                        SampleModel model = dataSet.get(i);
                        oldStatuses.add(model.getStatus());
                        if (model.getStatus().equals("Recommended")) {
                            model.setStatus("Rejected");
                        } else {
                            model.setStatus("Not Recommend");
                        }
                        Checked.add(model);
                    }
                }

                new AlertDialog.Builder(SampleActivity.this).setTitle("Reject").setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        ShowSaveLoader();

                        // Rejections use the same SetSampleApproval call as acceptances; only the
                        // new status on each row differs.
                        api.SetSampleApproval(Checked, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                String status = response.body();
                                if ("Success".equals(status)) {
                                    HideSaveLoader();
                                    chkSelectAll.setVisibility(View.GONE);
                                    isChecked = !isChecked;  // Reverse logic
                                    selecteTab.PerformCheckOption(isChecked);
                                    slideDown(rlBottomAcceptReject);
                                    Refresh();
                                    Toast.makeText(SampleActivity.this, "" + Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();
                                } else {
                                    // Same recovery as in the accept handler: log the error,
                                    // restore the statuses and redraw the list.
                                    try {
                                        throw new Exception(status);
                                    } catch (Exception e) {
                                        HideSaveLoader();
                                        ErrorLog.Log(SampleActivity.this, e);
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
                                } catch (Exception e) {
                                    HideSaveLoader();
                                    ErrorLog.Log(SampleActivity.this, e);
                                    restoreStatus(Checked, oldStatuses);
                                    selecteTab.getAdapter().setDataset(dataSet);
                                    selecteTab.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        restoreStatus(Checked, oldStatuses);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        restoreStatus(Checked, oldStatuses);
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });
    }

    // Puts back the statuses a bulk decision wrote before it was confirmed and saved.
    private void restoreStatus(List<SampleModel> models, List<String> statuses) {
        // models and statuses are parallel lists built in the same loop, so index i of each
        // belongs to the same row.
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setStatus(statuses.get(i));
        }
    }

    // slide the view from below itself to the current position
    public void slideUp(View view) {
        // The view is made visible first so the animation has something to draw. It starts one
        // view-height below and ends at its laid-out place over 500 ms; a view not yet laid out
        // has height 0 and appears without sliding.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        // Fill-after holds the view at the animation's end point once it finishes.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    // slide the view from its current position to below itself
    public void slideDown(View view) {
        // Moves the view down by its own height over 500 ms.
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
                // Clearing the animation when it ends drops the fill-after transform from the bar.
                rlBottomAcceptReject.clearAnimation();

            }
        });
        view.startAnimation(animate);
        // The bar is hidden right after the animation starts, not in onAnimationEnd. This GONE and
        // the clearAnimation above always act on rlBottomAcceptReject, whatever view was passed
        // in.
        rlBottomAcceptReject.setVisibility(View.GONE);
    }

    @Override
    protected void Refresh() {
        // Reloads the selected tab before BaseActivity's own refresh, so selecteTab must be set.
        selecteTab.Refresh();
        super.Refresh();
    }

    public void ShowLoader() {
        rlLoader.setVisibility(View.VISIBLE);
    }

    public void HideLoader() {
        rlLoader.setVisibility(View.GONE);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each text change filters only the selected tab; this call does not touch the other tabs.
        if (selecteTab != null) {
            selecteTab.applyFilter(newText);
        }
        return true;
    }
}
