/*
 * Shows the freight bills waiting for the signed-in user, in one pager tab, and lets the user
 * accept or reject several of them in one step. onStart fetches the list through
 * AirFreightApiService, then setupViewPager builds a TabFragment that owns the list and becomes
 * selecteTab. From then on, the radio group, the search box, the check-list toggle, select-all and
 * the Accept and Reject buttons all act on selecteTab. Accept and Reject mark each checked model
 * with a command and result code from its RACI value and post the batch. On success they leave
 * selection mode and call Refresh.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.galdefen.apps.bitopimobile.adapter.RaciActionListAdapter;
import com.galdefen.apps.bitopimobile.adapter.ViewPagerAdapter;
import com.galdefen.apps.bitopimobile.data.AirFreightApiService;
import com.galdefen.apps.bitopimobile.fragment.freight.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.freight.iFreight;
import com.galdefen.apps.bitopimobile.model.AirFreightModel;
import com.galdefen.apps.bitopimobile.model.AirFreightViewModel;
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

public class FreightActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The page listener of the last setupViewPager, removed when the tabs are built again.
     */
    ViewPager.OnPageChangeListener pageListener;
    CheckBox chkSelectAll;
    Button btnAccept;
    Button btnReject;
    Button btCheckList;
    RelativeLayout rlBottomAcceptReject;
    /**
     * Selection-mode flag. btCheckList flips it and passes it to the tab, and it decides whether
     * chkSelectAll and the bottom Accept/Reject bar are shown. The Accept success path and the
     * Reject success path flip it back.
     */
    Boolean isChecked = false;
    public AirFreightApiService api;
    AirFreightViewModel AirFreightDataSet;
    TabFragment tab1,tab2,tab3, tab4;
    /**
     * Maps pager position to tab. Only key 0 is ever filled, and only when the user is an
     * approver, so lookups for other positions give null.
     */
    Map<Integer, iFreight> collectionTab;
    /**
     * The tab that every listener in this activity acts on: refresh, filter, check mode,
     * select-all, and reading or resetting the adapter's list.
     */
    public iFreight selecteTab;
    RecyclerView rvDetails;
    View AirFreightDetails;
    RaciActionListAdapter detailsListAdapter;
    /**
     * Set to the position of the page last selected in the pager; nothing shown here reads it.
     */
    int selectedIndex;
    private static retrofit2.Retrofit retrofit;
    RadioGroup rgPaymentSystemType;
    /**
     * Purchase-order type sent with the fetch and with every tab refresh. It starts as "Export"
     * and is replaced by the tag of whichever radio button the user checks.
     */
    String PoType = "Export";
    /**
     * Overlay shown while the initial list loads; it holds the animated loader image.
     */
    RelativeLayout rlLoader;
    SearchView searchView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            // The whole setup sits in one try block, so an exception from any lookup or cast below
            // is logged through ErrorLog and the remaining steps are skipped.
            setContentView(R.layout.airfreight_layout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            btCheckList = (Button) findViewById(R.id.btCheckList);
            btnAccept = (Button) findViewById(R.id.btAccept);
            btnReject = (Button) findViewById(R.id.btReject);
            viewPager = findViewById(R.id.pager);
            tabLayout = findViewById(R.id.tab_layout);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            viewPager = findViewById(R.id.pager);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // The page listener moves the tab indicator as the pager scrolls, and
            // setupWithViewPager lets the tabs drive the pager, so the two stay in step both ways.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setupWithViewPager(viewPager);
            chkSelectAll = (CheckBox) findViewById(R.id.chkSelectAll);
            rlBottomAcceptReject = (RelativeLayout) findViewById(R.id.rlBottomAcceptReject);
            // One API service, bound to this activity, is shared with the tab through setApi, so
            // the tab and the Accept/Reject handlers call the same instance.
            api = new AirFreightApiService(FreightActivity.this);
            collectionTab = new HashMap<Integer, iFreight>();
            isChecked = false;
            rlLoader = (RelativeLayout)findViewById(R.id.rlLoader);
            ImageView loader = (ImageView)findViewById(R.id.pBar);
            // Glide plays the animated gif from the app assets inside pBar, which sits in
            // rlLoader.
            Glide.with(FreightActivity.this).load("file:///android_asset/loader.gif")
                    .into(loader);
            searchView = (SearchView)findViewById(R.id.searchView);
            searchView.setQueryHint("Freight Bill Approvals");
            searchView.setOnQueryTextListener(this);
            // The view with id drawerLayout is kept and later handed to the tab as its details
            // view.
            AirFreightDetails = findViewById(R.id.drawerLayout);
            detailsListAdapter = new RaciActionListAdapter(FreightActivity.this);
            rvDetails  = (RecyclerView)findViewById(R.id.rvDetails);
            // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's
            // contents change.
            rvDetails.setHasFixedSize(true);
            rvDetails.setAdapter(detailsListAdapter);
            rvDetails.setLayoutManager(new LinearLayoutManager(this));

            rgPaymentSystemType = (RadioGroup)findViewById(R.id.rgPaymentSystemType);
            // Expanding the search field and then clearing its focus shows the query box open
            // without it taking input focus.
            searchView.setIconified(false);
            searchView.clearFocus();

            // Must run after every view above has been found, because the listeners it installs
            // use rgPaymentSystemType, btCheckList, chkSelectAll, btnAccept and btnReject.
            bindEvent();

            initializeDrawerLayout(FreightActivity.this);

            CycleMenuWidget iconsMenu = (CycleMenuWidget) findViewById(R.id.cycleMenuView);
            // The corner menu is filled from the cycle_acceptreject menu resource and anchored to
            // the top-right corner.
            iconsMenu.setMenuRes(R.menu.cycle_acceptreject);
            iconsMenu.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);
            super.onCreate(savedInstanceState);
        }
        catch (Exception ex)
        {
            ErrorLog.Log(FreightActivity.this,ex);
        }
    }

    @Override
    protected void onStart() {
        try {

            super.onStart();
            // Runs on every start, so the list is fetched again and the pager adapter is rebuilt
            // each time the activity comes back to the foreground.
            ShowLoader();
            // Asks for the list for the current user code and user name, with the current PoType
            // and the fixed argument 1. The callback arrives on the main thread, so it can touch
            // views directly.
            api.getAirFreight(CustomContext.getInstance().getUser().getUserCode(),PoType,1,CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<AirFreightViewModel>() {
                @Override
                public void onResponse(Call<AirFreightViewModel> call, Response<AirFreightViewModel> response) {


                    // Retrofit gives a null body when the server answers with an error status.
                    // setupViewPager then throws inside the try below, the exception is logged,
                    // and the loader is still hidden.
                    AirFreightDataSet = response.body();
                    try {
                        setupViewPager(viewPager,AirFreightDataSet);
                    }
                    catch (Exception ex)
                    {
                        Log.e("Error : ",ex.getMessage());
                        ErrorLog.Log(FreightActivity.this,ex);
                    }

                    HideLoader();
                }

                @Override
                public void onFailure(Call<AirFreightViewModel> call, Throwable t) {
                    try {
                        // The Throwable's message is wrapped in an Exception so it can go to
                        // ShowError, which also logs it.
                        throw new Exception(t.getMessage());
                    }
                    catch (Exception ex)
                    {
                        ShowError(FreightActivity.this, ex);
                    }
                    HideLoader();
                }
            });
        }
        catch (Exception ex){ErrorLog.Log(FreightActivity.this,ex);}
    }



    /**
     * Builds the pager from the fetched data. The approver flag is read from the AirFreightDataSet
     * field, which onStart has just set to the same object as dataSet.
     */
    private void setupViewPager(ViewPager viewPager, AirFreightViewModel dataSet) {
        TabFragment fragment = new TabFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Only approvers (flag 1) get the Request tab. It receives the list, the details view, the
        // shared details adapter, the API service and the current PoType.
        if (AirFreightDataSet.getIsApprover() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            tab1 = new TabFragment();
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.set_data(dataSet.getAirFreightList());
            tab1.setAirFreightDetails(AirFreightDetails);
            tab1.setDetailsListAdapter(detailsListAdapter);
            tab1.setApi(api);

            adapter.addFragment(tab1, "Request");

            // Key 0 matches the tab's page position, so the page listener and the initial
            // selection below can find it by position.
            collectionTab.put(0, tab1);
            selecteTab = tab1;
            tab1.setPoType(PoType);
        } else
            ShowHideNoMessage(true);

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
                // Switching pages makes the new page the target of every control and reloads it
                // with the current PoType.
                selecteTab = collectionTab.get(position);
                selecteTab.Refresh(PoType);
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the starting target directly, because the page listener only reports later page
        // changes and would not fire for page 0.
        selecteTab = collectionTab.get(0);
        selectedIndex = 0;
        setupTabIcons(adapter);
        // With at most one tab, the tab strip is hidden and only the page content shows.
        this.tabLayout.setVisibility(View.GONE);

    }

    /**
     * Goes over every adapter page and gives the approvals icon to the tab whose title is
     * "Request". Tabs with any other title keep no icon.
     */
    private void setupTabIcons(ViewPagerAdapter viewPagerAdapter) {
        for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
            if (viewPagerAdapter.getPageTitle(i).equals("Request")) {
                tabLayout.getTabAt(i).setIcon(R.drawable.approbalstabicon);
            }
        }
    }

    private void bindEvent()
    {
        rgPaymentSystemType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is the id of the newly checked button. Its tag string becomes the new PoType,
                // and the current tab reloads with it.
                RadioButton rb = findViewById(checkedId);
                PoType = rb.getTag().toString();
                if (selecteTab != null)
                    selecteTab.Refresh(PoType);
            }
        });
       btCheckList.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The first tap turns check mode on: the tab shows its check boxes, select-all
               // appears, and the action bar slides up. A second tap reverses all three. With no
               // tab, before the list loads or for a user who is no approver, it does nothing.
               if (selecteTab == null)
                   return;
               isChecked = !isChecked;
               selecteTab.PerformCheckOption(isChecked);

               if(isChecked)
               {
                   chkSelectAll.setVisibility(View.VISIBLE);
                   slideUp(rlBottomAcceptReject);

               }
               else
               {
                   chkSelectAll.setVisibility(View.GONE);
                   slideDown(rlBottomAcceptReject);
               }
           }
       });
        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Passes the checkbox state straight to the tab, which checks or unchecks every
                // row.
                if (selecteTab != null)
                    selecteTab.PerformCheckALLOption(isChecked);
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collects the checked rows and marks each one in place. RACI "R" becomes command
                // "Recommended" with result "R", and "A" becomes "Approved" with result "A". A
                // checked row with any other RACI is added unmarked. For example, two checked "R"
                // rows and one checked "A" row give a batch of 3 with results R, R, A.
                List<AirFreightModel> Checked = new ArrayList<>();

                List<AirFreightModel> dataSet = selecteTab.getAdapter().getDataset();

                for (int i=0; i<dataSet.size(); i++)
                {
                    if (dataSet.get(i).getChecked()) {
                        AirFreightModel SelectedItem = dataSet.get(i);
                        if(SelectedItem.getRACI().equals("R")){
                            SelectedItem.setCommandName("Recommended");
                            SelectedItem.setResponseResult("R");
                        }
                        else if(SelectedItem.getRACI().equals("A")) {
                            SelectedItem.setCommandName("Approved");
                            SelectedItem.setResponseResult("A");
                        }
                        Checked.add(SelectedItem);
                    }
                }
                // The count in the dialog is the batch size worked out above. Nothing is sent
                // until the user picks yes, and no closes the dialog with no further action.
                new AlertDialog.Builder(FreightActivity.this)
                        .setTitle("Accept")
                        .setMessage("Are you sure you want "+Checked.size()+" item/s  to accept?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                ShowSaveLoader();

                                // The whole batch goes in one request, together with the current
                                // user's code and name. The reply body is a plain string.
                                api.SetAirFreightApproval(Checked,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        String result = response.body();
                                        // Selection mode is closed before the result is checked,
                                        // so the loader, select-all, check boxes and bottom bar
                                        // are reset whether or not the server accepted the batch;
                                        // an error status goes to onFailure instead.
                                        HideSaveLoader();
                                        chkSelectAll.setVisibility(View.GONE);
                                        // isChecked was true while the bar was shown, so this
                                        // flips it to false and hides the tab's check boxes.
                                        isChecked = !isChecked;
                                        selecteTab.PerformCheckOption(isChecked);
                                        slideDown(rlBottomAcceptReject);

                                        // Only the exact string "Success" counts as success. On
                                        // success the list is reloaded and the user is told how
                                        // many rows were accepted.
                                        if(result.equals("Success")) {

                                            Refresh();
                                            Toast.makeText(FreightActivity.this, Checked.size() + " item/s accepted successfully", Toast.LENGTH_LONG).show();

                                        }
                                        else {

                                            try{
                                                // Any other reply text becomes the message of an
                                                // exception, so it is logged and shown to the user
                                                // through the same error path.
                                                throw new Exception(result);
                                            }
                                            catch (Exception ex)
                                            {
                                                HideSaveLoader();
                                                ErrorLog.Log(FreightActivity.this, ex);
                                                // Puts the list captured at click time back into the
                                                // adapter and redraws it; the rows still carry the
                                                // command and result set above.
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                                ShowError(FreightActivity.this,ex);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try{
                                            throw new Exception(t.getMessage());
                                        }
                                        catch (Exception ex)
                                        {
                                            HideSaveLoader();
                                            ErrorLog.Log(FreightActivity.this, ex);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                            ShowError(FreightActivity.this,ex);
                                        }

                                    }
                                });

                            }})
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<AirFreightModel> Checked = new ArrayList<>();
                List<AirFreightModel> dataSet = selecteTab.getAdapter().getDataset();

                for (int i=0; i<dataSet.size(); i++)
                {
                    if (dataSet.get(i).getChecked()) {
                        AirFreightModel SelectedItem = dataSet.get(i);
                        // Same rules as Accept, with the negative codes: "R" becomes
                        // "NotRecommended" with "NR", "A" becomes "NotApproved" with "NA", and
                        // other RACI values are sent unmarked.
                        if(SelectedItem.getRACI().equals("R")){SelectedItem.setCommandName("NotRecommended");
                            SelectedItem.setResponseResult("NR");}
                        else if(SelectedItem.getRACI().equals("A")) {SelectedItem.setCommandName("NotApproved");
                            SelectedItem.setResponseResult("NA");}
                        Checked.add(SelectedItem);
                    }
                }

                new AlertDialog.Builder(FreightActivity.this)
                        .setTitle("Reject")
                        .setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ShowSaveLoader();

                                api.SetAirFreightApproval(Checked,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        String result = response.body();

                                        // Here the loader and selection mode are reset only on
                                        // "Success". On an error reply the check boxes and bottom
                                        // bar stay as they were, and the loader is hidden in the
                                        // catch below.
                                        if(result.equals("Success")) {

                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            isChecked = !isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);

                                            Refresh();

                                            Toast.makeText(FreightActivity.this, Checked.size() + " item/s rejected successfully", Toast.LENGTH_LONG).show();
                                        }
                                        else {
                                            try{
                                                // The non-success reply text becomes the message of
                                                // an exception, so it is logged and shown through
                                                // the same error path as the failure callback.
                                                throw new Exception(result);
                                            }
                                            catch (Exception ex)
                                            {
                                                HideSaveLoader();
                                                ErrorLog.Log(FreightActivity.this, ex);
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                                ShowError(FreightActivity.this,ex);
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {

                                        try{
                                            throw new Exception(t.getMessage());
                                        }
                                        catch (Exception ex)
                                        {
                                            // A network failure hides the save loader, logs the
                                            // error, redraws the list captured at click time and
                                            // shows the error message.
                                            HideSaveLoader();
                                            ErrorLog.Log(FreightActivity.this, ex);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                            ShowError(FreightActivity.this,ex);
                                        }

                                    }
                                });

                            }})
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }
        });
    }

    /**
     * Makes the view visible, then moves it from one view-height below its place up to its place
     * over 500 ms. For example, a 120 px bar starts 120 px lower and rises into place. If the view
     * has not been laid out yet, its height is 0 and it just appears.
     */
    public void slideUp(View view){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0,0,view.getHeight(),0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    // slide the view from its current position to below itself
    public void slideDown(View view){
        // Moves the view down by its own height over 500 ms. Fill-after holds the end offset until
        // the listener clears it.
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, the animation is always cleared from
                // rlBottomAcceptReject, whichever view was passed in.
                rlBottomAcceptReject.clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
        // The bar is set to GONE as soon as the animation starts, not when it ends.
        rlBottomAcceptReject.setVisibility(View.GONE);
    }



    /**
     * Shows the load overlay; onStart calls it before the fetch, and the response callback hides
     * it again.
     */
    public void ShowLoader()
    {
        rlLoader.setVisibility(View.VISIBLE);
    }
    public void HideLoader()
    {
        rlLoader.setVisibility(View.GONE);
    }


    /**
     * Sets the toolbar as the action bar with a white drawer-arrow home icon and no title. It also
     * wires the drawer, the logout row and the user's name, department and designation from
     * CustomContext.
     */
    public void initializeDrawerLayout(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerArrowDrawable indicator = new DrawerArrowDrawable(this);
        indicator.setColor(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(indicator);



        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // A transparent scrim leaves the content behind the open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The icon animates only when the sliding view's second child is leftSideBar.
                // slideOffset runs from 0 (closed) to 1 (open), moving the icon from the
                // three-line shape to the arrow.
                if(((ViewGroup) drawerView).getChildAt(1).getId() == R.id.leftSideBar){
                    indicator.setProgress(slideOffset);

                }


            }
        });

        (findViewById(R.id.rlLogout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is handed to CustomContext with this activity as the context.
                CustomContext.getInstance().Logout(FreightActivity.this);
            }
        });

        ((TextView)findViewById(R.id.lblUname)).setText(CustomContext.getInstance().getUser().getEmployeeName());
        ((TextView)findViewById(R.id.lblDept)).setText(CustomContext.getInstance().getUser().getDepartment());
        ((TextView)findViewById(R.id.lblDesg)).setText(CustomContext.getInstance().getUser().getDesignation());
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's own handling, since filtering
        // already happens on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every text change filters the current tab's list, and returning true marks the change as
        // handled.
        if (selecteTab != null)
            selecteTab.applyFilter(newText);
        return true;
    }

    @Override
    protected void Refresh() {
        // Reloads the current tab with the current PoType before the base class does its own
        // refresh. Both Accept and Reject call this after a "Success" reply.
        selecteTab.Refresh(PoType);
        super.Refresh();
    }

    @Override
    public void onBackPressed() {

        // When the details panel is open, Back closes it by sliding rlDetailsMaster down around
        // rlDetails with an empty end action. Only when no details are open does Back leave the
        // activity.
        if(IsDetailsOpen)
        {
            IsDetailsOpen = false;
            slideDown(findViewById(R.id.rlDetailsMaster),R.id.rlDetails,new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        else
            super.onBackPressed();
    }
}
