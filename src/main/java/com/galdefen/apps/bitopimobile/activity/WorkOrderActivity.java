/*
 * Shows work orders for the signed-in user as tabs and lets them accept or reject a batch of them.
 * In onStart the activity asks WorkOrderApiService for a WorkOrderViewModel, and setupViewPager
 * builds the tabs from its approver and submitter flags. Each TabFragment is stored in
 * collectionTab under its page position. The page listener then keeps selecteTab pointing at the
 * visible tab. The check-list button, the select-all box, the search box and the accept and reject
 * buttons all act only on selecteTab. Accept and reject change the status of each checked model,
 * confirm with a dialog, then send the list through api.Set.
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
import com.galdefen.apps.bitopimobile.data.WorkOrderApiService;
import com.galdefen.apps.bitopimobile.fragment.workorder.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.workorder.iWorkOrder;
import com.galdefen.apps.bitopimobile.model.WorkOrderModel;
import com.galdefen.apps.bitopimobile.model.WorkOrderViewModel;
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
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activity behind the work-order approval screen; it also serves as the search box's query
 * listener, so typing filters the current tab.
 */
public class WorkOrderActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    /**
     * Created once in onCreate and handed to every TabFragment, so the tabs and this activity
     * share one service object.
     */
    public WorkOrderApiService api;
    ViewPager viewPager;
    /**
     * The page listener of the last setupViewPager, removed when the tabs are built again.
     */
    ViewPager.OnPageChangeListener pageListener;
    CheckBox chkSelectAll;
    RelativeLayout rlLoader,rlBottomAcceptReject;
    Button btCheckList,btnReject;
    Button btnAccept;
    SearchView searchView;
    TabFragment tab2;
    TabFragment tab1;
    TabFragment tab3;
    TabFragment tab4;
    TabLayout tabLayout;
    View WorkOrderDetails;

    /**
     * Last model returned by the fetch in onStart; setupViewPager reads its approver and submitter
     * flags.
     */
    WorkOrderViewModel  WorkOrderDataSet;
    /**
     * Whether check mode is on, which shows the select-all box and the bottom accept/reject bar;
     * it is flipped by the check-list button and again after a successful save.
     */
    Boolean isChecked=false;
    /**
     * Maps each page position to its tab, filled in the same order as adapter.addFragment, so a
     * position from onPageSelected finds the matching fragment.
     */
    Map<Integer, iWorkOrder> collectionTab;
    /**
     * Tab currently on screen; every button, search and refresh handler calls it, and it is null
     * until setupViewPager has run.
     */
    public iWorkOrder selecteTab;
    int selectedIndex;
    private DrawerLayout drawerLayout;

    private static Retrofit retrofit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any exception during view setup is passed to ShowError instead of crashing the activity.
        try {

            setContentView(R.layout.workorder_layout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            btCheckList = (Button) findViewById(R.id.btCheckList);
            btnAccept = (Button) findViewById(R.id.btAccept);
            btnReject = (Button) findViewById(R.id.btReject);

            viewPager = (ViewPager) findViewById(R.id.pager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);

            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);




            viewPager =  findViewById(R.id.pager);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // Passes pager swipes to the TabLayout so the tab indicator follows the visible page.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.setupWithViewPager(viewPager);

            chkSelectAll = (CheckBox) findViewById(R.id.chkSelectAll);
            rlBottomAcceptReject = (RelativeLayout) findViewById(R.id.rlBottomAcceptReject);

            api = new WorkOrderApiService(this);

            collectionTab = new HashMap<>();
            // Check mode always starts off, matching the hidden select-all box and bottom bar.
            isChecked=false;

            rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
            ImageView pBar =  findViewById(R.id.pBar);
            // Glide plays the animated loader gif from the app assets inside the overlay that
            // ShowLoader and HideLoader toggle.
            Glide.with(this).load("file:///android_asset/loader.gif").into(pBar );

            searchView =  findViewById(R.id.searchView);
            searchView.setQueryHint("WorkOrder Approvals");

            searchView.setOnQueryTextListener(WorkOrderActivity.this);

            WorkOrderDetails = findViewById(R.id.drawerLayout);
            // Expanding the search view and then clearing its focus leaves the box open without
            // grabbing input focus on launch.
            searchView.setIconified(false);
            searchView.clearFocus();
            // Listeners are attached now, but they reach selecteTab, which stays unset until the
            // fetch in onStart returns.
            bindEvent();

            initializeDrawerLayout(WorkOrderActivity.this);

            CycleMenuWidget cycleMenuWidget = (CycleMenuWidget) findViewById(R.id.cycleMenuView);
            cycleMenuWidget.setMenuRes(R.menu.cycle_acceptreject);
            cycleMenuWidget.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);
            super.onCreate(savedInstanceState);
        }
        catch(Exception ex){
            ShowError(this,ex);
        }
    }
    @Override
    protected void onStart() {
        // Work orders are fetched again on every start, and the loader overlay covers the screen
        // until the response arrives.
        super.onStart();

        try{
            this.ShowLoader();
            // The call runs asynchronously, so tabs are built only inside onResponse, on the
            // callback.
            api.Get(CustomContext.getInstance().getUser().getUserCode(),1,CustomContext.getInstance().getUser().getUserName())
                    .enqueue(new Callback<WorkOrderViewModel>() {
                        @Override
                        public void onResponse(Call<WorkOrderViewModel> call, Response<WorkOrderViewModel> response) {

                            try {
                                // The body may be null; setupViewPager would then throw, the inner
                                // catch logs it, and HideLoader still runs.
                                WorkOrderDataSet = response.body();
                                try { setupViewPager(viewPager, WorkOrderDataSet); } catch (Exception ex) {
                                    Log.e("Error : ",ex.getMessage());
                                }
                                HideLoader();
                            } catch (Exception ex) {
                                ErrorLog.Log(WorkOrderActivity.this, ex);
                            }
                        }
                        @Override
                        public void onFailure(Call<WorkOrderViewModel> call, Throwable t) {
                            // The failure is wrapped in an Exception only so ShowError, which
                            // takes an exception, can show and record the message.
                            String sts =t.getMessage();
                            try{
                                throw new Exception(t.getMessage());
                            }
                            catch(Exception ex){
                                ShowError(WorkOrderActivity.this, ex);
                            }
                            HideLoader();

                        }
                    });
        }
        catch(Exception ex){
            ErrorLog.Log(this, ex);
        }
    }


    /**
     * Builds the tab set from the user's roles. For an approver: page 0 is Request (type 1, the
     * only tab given the fetched list), page 1 is Accepted (type 3), page 2 is Rejected (type 4),
     * and page 3 is Submitted (type 5) when the user is also a submitter. A submitter who is not
     * an approver gets a single Submitted page at 0 with type 1 and the list. With neither flag
     * set, no tab is added and the no-data message is shown instead.
     */
    private void setupViewPager(ViewPager viewPager, WorkOrderViewModel data) {

       TabFragment  tab = new TabFragment();

        ViewPagerAdapter adapter = new ViewPagerAdapter(this.getSupportFragmentManager());

        // The approver flag is read from the field WorkOrderDataSet, not the parameter data;
        // onStart passes the same object to both.
        if (WorkOrderDataSet.getIsApprover() == 1) {

            tabLayout.addTab(tabLayout.newTab().setText("Request"));


            tab1 = new TabFragment();
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.set_data(data.getWorkOrderList());
            tab1.setWorkOrderDetails(WorkOrderDetails);
            tab1.setApi(api);
            // The title given to addFragment must match the strings in setupTabIcons, or the tab
            // gets no icon.
            adapter.addFragment(tab1, "Request");

            // Position keys must follow the addFragment order: the pager reports a page index and
            // collectionTab translates it to a fragment.
            collectionTab.put(0, tab1);

            tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
            tab2 = new TabFragment();
            tab2.setFragmentType("Accepted");
            tab2.setType(3);
            tab2.setApi(api);
            tab2.setWorkOrderDetails(WorkOrderDetails);
            adapter.addFragment(tab2, "Accepted");
            collectionTab.put(1, tab2);

            tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
            TabFragment tab3 = new TabFragment();
            tab3.setFragmentType("Rejected");
            tab3.setType(4);
            tab3.setApi(api);
            tab3.setWorkOrderDetails(WorkOrderDetails);
            adapter.addFragment(tab3, "Rejected");
            collectionTab.put(2, tab3);

            String userId = CustomContext.getInstance().getUser().getUserCode();
             if ( WorkOrderDataSet.getIsSubmitter() == 1) {
                 tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                 tab4 = new TabFragment();
                 tab4.setFragmentType("Submitted");
                 tab4.setType(5);
                 tab4.setApi(api);
                 tab4.setWorkOrderDetails(WorkOrderDetails);
                 adapter.addFragment(tab4, "Submitted");
                 collectionTab.put(3, tab4);
             }

        } else if (WorkOrderDataSet.getIsSubmitter() == 1) {
             tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
             tab4 = new TabFragment();
             tab4.setApi(api);
             tab4.setType(1);
             tab4.setWorkOrderDetails(WorkOrderDetails);
             tab4.setFragmentType("Submitted");
             tab4.set_data(data.getWorkOrderList());
             adapter.addFragment(tab4, "Submitted");
             // Uses key 0 because this Submitted tab is the only page in this branch.
             collectionTab.put(0, tab4);
        }
        else
            this.ShowHideNoMessage(true);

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
                // Refreshes the tab just brought into view and records it, so later button and
                // search actions act on the visible page.
                selecteTab = collectionTab.get(position);
                selecteTab.Refresh();
                selectedIndex=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onPageSelected does not fire for the first page when the adapter is set, so page 0 is
        // selected by hand.
        selecteTab = collectionTab.get(0);
        selectedIndex=0;

        setupTabIcons(adapter);
    }
    /**
     * Picks each tab's icon by matching its page title against the four fixed titles; a title
     * matching none of them keeps no icon.
     */
    private void setupTabIcons(ViewPagerAdapter  adapter) {
        for (int i = 0 ; i< adapter.getCount(); i++) {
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

    private void bindEvent(){
        btCheckList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press toggles check mode; the current tab shows or hides its check boxes
                // and the bottom bar slides in or out to match. With no tab yet, or none for this
                // user, the press does nothing.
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Select-all is forwarded to the current tab, which decides which rows to mark.
                if (selecteTab != null)
                    selecteTab.PerformCheckALLOption(isChecked);
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the checked rows and moves each one forward a step before asking for
                // confirmation. Recommended becomes Approved and New becomes Recommended. The two
                // tests run in that order, so an item that was New ends up Recommended, not
                // Approved. Statuses are changed on the adapter's own model objects; the old ones are
                // kept and put back unless the save succeeds.
                List<WorkOrderModel> Checked = new ArrayList<WorkOrderModel>();
                List<String> oldStatuses = new ArrayList<String>();
                List<WorkOrderModel> dataSet = selecteTab.getAdapter().getDataset();

                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getChecked()) {
                        if(dataSet.get(i).getChecked()){
                            WorkOrderModel WoModel = dataSet.get(i);
                            oldStatuses.add(WoModel.getWOStatus());
                            if (WoModel.getWOStatus().equals("Recommended")) {
                                WoModel.setWOStatus("Approved");
                            }
                            if (WoModel.getWOStatus().equals("New")) {
                                WoModel.setWOStatus("Recommended");
                            }
                            Checked.add(WoModel);
                        }
                    }
                }


                // The count in the message is the number of rows checked; pressing no puts the
                // statuses back.
                new AlertDialog.Builder(WorkOrderActivity.this)
                        .setTitle("Accept")
                        .setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                WorkOrderActivity.this.ShowSaveLoader();

                                // One call sends every checked model along with the user's code
                                // and name; the server reports the result as a string.
                                api.Set(Checked, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String result = response.body();
                                        // Anything other than the exact string Success, including
                                        // a null body, is treated as an error.
                                        if ("Success".equals(result)) {

                                            chkSelectAll.setVisibility(View.GONE);
                                            // Flipping the flag, not forcing false, leaves check
                                            // mode off, because it was on while rows were being
                                            // selected.
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            WorkOrderActivity.this.slideDown(rlBottomAcceptReject);

                                            // Reloads the current tab through the overridden
                                            // Refresh so the saved items leave its list.
                                            WorkOrderActivity.this.Refresh();

                                            Toast.makeText(WorkOrderActivity.this, Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();
                                        } else {
                                            try {
                                                throw new Exception(result);
                                            } catch (Exception ex) {
                                                ErrorLog.Log(WorkOrderActivity.this, ex);
                                                restoreStatus(Checked, oldStatuses);

                                                // On error the same list is set on the adapter again
                                                // and redrawn, so the rows show their current model
                                                // state.
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }

                                        // Runs for both success and error so the save overlay is
                                        // always removed once a response arrives.
                                        WorkOrderActivity.this.HideSaveLoader();
                                    }


                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try{
                                            throw new Exception(t.getMessage());
                                        }
                                        catch (Exception ex){

                                            ErrorLog.Log(WorkOrderActivity.this,ex);
                                            restoreStatus(Checked, oldStatuses);

                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();

                                            // On a network failure the save loader is hidden here,
                                            // inside the catch, since onResponse is not called.
                                            WorkOrderActivity.this.HideSaveLoader();
                                        }

                                    }
                                });



                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                restoreStatus(Checked, oldStatuses);
                            }})
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(Checked, oldStatuses);
                            }})
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as accept, but in the reject direction: Recommended becomes Rejected
                // and New becomes Not Recommended. Other statuses are sent without change.
                List<WorkOrderModel> Checked = new ArrayList<WorkOrderModel>();
                List<String> oldStatuses = new ArrayList<String>();
                List<WorkOrderModel> dataSet = selecteTab.getAdapter().getDataset();

                for (int i = 0; i < dataSet.size(); i++) {
                    if (dataSet.get(i).getChecked()) {
                        WorkOrderModel woModel = dataSet.get(i);
                        oldStatuses.add(woModel.getWOStatus());
                        if(woModel.getWOStatus().equals("Recommended")){
                            woModel.setWOStatus("Rejected");
                        }
                        if(woModel.getWOStatus().equals("New")){
                            woModel.setWOStatus("Not Recommended");
                        }
                        Checked.add(woModel);
                    }
                }

                new AlertDialog.Builder(WorkOrderActivity.this)
                        .setTitle("Reject")
                        .setMessage(" Are you sure you want " + Checked.size() + " item/s  to Reject?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                WorkOrderActivity.this.ShowSaveLoader();
                                api.Set(Checked, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String result = response.body();
                                        // Success handling mirrors accept: leave check mode, slide
                                        // the bar away, reload the tab and report the count.
                                        if ("Success".equals(result)) {

                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            WorkOrderActivity.this.slideDown(rlBottomAcceptReject);

                                            WorkOrderActivity.this.Refresh();

                                            Toast.makeText(WorkOrderActivity.this, Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();

                                        } else {
                                            try {
                                                throw new Exception(result);
                                            } catch (Exception ex) {
                                                ErrorLog.Log(WorkOrderActivity.this, ex);
                                                restoreStatus(Checked, oldStatuses);
                                                // Puts the list back on the adapter and redraws it
                                                // after a rejected save.
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }

                                        WorkOrderActivity.this.HideSaveLoader();
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {

                                          try{
                                              throw new Exception(t.getMessage());
                                          }
                                          catch (Exception ex){
                                              ErrorLog.Log(WorkOrderActivity.this,ex);
                                              restoreStatus(Checked, oldStatuses);

                                              selecteTab.getAdapter().setDataset(dataSet);
                                              selecteTab.getAdapter().notifyDataSetChanged();
                                              HideSaveLoader();
                                          }
                                       }
                                });



                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                restoreStatus(Checked, oldStatuses);
                            }})
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(Checked, oldStatuses);
                            }})
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });

    }


    /** Gives each model back the status it had before a bulk accept or reject rewrote it. */
    private void restoreStatus(List<WorkOrderModel> models, List<String> statuses) {
        for (int i = 0; i < models.size(); i++)
            models.get(i).setWOStatus(statuses.get(i));
    }

    @Override
    protected void Refresh(){
        selecteTab.Refresh();
        super.Refresh();
    }

    /**
     * Makes the view visible, then slides it up from one view height below into place over 500 ms;
     * setFillAfter keeps it at the end position.
     */
    public void slideUp(View view){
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
     * Slides the view down by its own height over 500 ms. Visibility of rlBottomAcceptReject is
     * set to GONE right away, not after the animation ends. When the animation finishes it is
     * cleared from rlBottomAcceptReject, whatever view was passed in.
     */
    public void slideDown(View view){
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
                    // Clearing the kept fill-after position means a later slideUp starts from the
                    // bar's normal layout position.
                    rlBottomAcceptReject.clearAnimation();
            }
        });

        view.startAnimation(animate);
        rlBottomAcceptReject.setVisibility(View.GONE);

    }

    /**
     * Shows the overlay used while work orders are fetched; the save path uses ShowSaveLoader
     * instead.
     */
    public void ShowLoader(){
        rlLoader.setVisibility(View.VISIBLE);
    }
    public void HideLoader(){ rlLoader.setVisibility(View.GONE); }


    @Override
    public boolean onQueryTextSubmit(String s) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Every keystroke filters the visible tab only; other tabs keep their full lists.
        if (selecteTab != null)
            selecteTab.applyFilter(newText);

        return true;
    }
}
