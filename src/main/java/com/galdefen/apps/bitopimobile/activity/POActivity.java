/*
 * Shows purchase-order lists in tabs and lets the user select rows and accept or reject them.
 * onCreate finds the views and wires the listeners. onStart then fetches a POViewModel for the
 * user held in CustomContext, and setupViewPager builds one TabFragment per tab the user's flags
 * allow, storing each in collectionTab under its page position. selecteTab always points at the
 * visible tab, and the check button, the select-all box, search, Accept, Reject and Refresh all
 * act on it, so none of them has a target until the data has arrived. Accept and Reject rewrite
 * the status of checked rows, ask for confirmation, send them through POApiService, then leave
 * selection mode and refresh.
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
import com.galdefen.apps.bitopimobile.data.POApiService;
import com.galdefen.apps.bitopimobile.fragment.po.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.po.iPO;
import com.galdefen.apps.bitopimobile.model.POModel;
import com.galdefen.apps.bitopimobile.model.POViewModel;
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

public class POActivity extends BaseActivity
        implements SearchView.OnQueryTextListener {

    TabFragment tab1,tab2, tab3, tab4;
    /**
     * Mirrors the position of the visible page; it is set together with selecteTab.
     */
    int selectedIndex;
    /**
     * Maps ViewPager page position to its tab. Keys are put in the same order the fragments are
     * added to the adapter, so position N in the pager finds the fragment added Nth.
     */
    Map<Integer, iPO> collectionTab;
    /**
     * True while row selection mode is on; btCheckList toggles it and a successful save flips it
     * back.
     */
    Boolean  isChecked=false;
    /**
     * Body of the last getPO response; setupViewPager reads its approver and submitter flags from
     * this field, not from its parameter.
     */
    POViewModel PODataSet;
    CheckBox chkSelectAll;
    TabLayout tabLayout;
    /**
     * Tab that receives every selection, filter and refresh action; it is null until
     * setupViewPager has run, and stays null if no tab was created.
     */
    public iPO selecteTab;
    Button btCheckList;
    Button btnAccept,btnReject;
    ViewPager viewPager;
    RelativeLayout rlLoader;
    SearchView searchView;
    View PODetails;
    private static Retrofit retrofit = null;
    public POApiService api;
    private DrawerLayout drawerLayout;
    RelativeLayout rlBottomAcceptReject;
    private Toolbar toolbar;
    /** The page listener of the last setupViewPager, taken off before onStart adds the next one. */
    ViewPager.OnPageChangeListener pageListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.po_layout);
        setSupportActionBar(findViewById(R.id.toolbar));
        btCheckList=(Button) findViewById(R.id.btCheckList);
        btnAccept=(Button) findViewById(R.id.btAccept);
        btnReject=(Button) findViewById(R.id.btReject);
        viewPager = (ViewPager)  findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id. pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab-layout listener moves the tab indicator as pages change; setupWithViewPager
        // below also names the tabs from the adapter once one is set.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        chkSelectAll= (CheckBox) findViewById(R.id.chkSelectAll);
        rlBottomAcceptReject=(RelativeLayout) findViewById(R.id.rlBottomAcceptReject) ;
        api=new POApiService(POActivity.this);
        collectionTab=new HashMap<Integer, iPO>();
        isChecked=false;
        rlLoader= (RelativeLayout) findViewById(R.id.rlLoader);
        ImageView img= (ImageView) findViewById(R.id.pBar);
        // Glide plays the animated GIF from the app's assets as the loading spinner inside
        // rlLoader.
        Glide.with(this).load("file:///android_asset/loader.gif").into(img);
        searchView= (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint("PO Approvals");
        searchView.setOnQueryTextListener(this);
        PODetails=findViewById(R.id.drawerLayout);
        // Expanding the SearchView and then clearing focus keeps the text field open without
        // raising the keyboard on entry.
        searchView.setIconified(false);
        searchView.clearFocus();
        // Listeners are bound here, but they dereference selecteTab, which is only assigned after
        // the PO data arrives in onStart.
        bindEvent();
        initializeDrawerLayout(this);
        CycleMenuWidget widget = (CycleMenuWidget) findViewById(R.id.cycleMenuView);
        widget.setMenuRes(R.menu.cycle_acceptreject); // menu resources xml-file
        widget.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The loader covers the screen until onResponse hides it.
        ShowLoader();
        // Requests the PO list for the logged-in user's code and name; the call runs
        // asynchronously and its callbacks come back on the main thread, where views can be
        // touched.
        api.getPO(CustomContext.getInstance().getUser().getUserCode(), 1,CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<POViewModel>() {
            @Override
            public void onResponse(Call<POViewModel> call, Response<POViewModel> response) {
                // A non-success HTTP response has no body: it is handled as a failed load.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                PODataSet = response.body();
                try {
                    setupViewPager(viewPager, PODataSet);

                } catch (Exception ex) {
                    Log.e("Error : ", ex.getMessage());
                }

                HideLoader();
            }
            @Override
            public void onFailure(Call<POViewModel> call, Throwable t) {
                String err=t.getMessage();
                HideLoader();
                ShowError(POActivity.this, new Exception(err));

            }
        });
    }

    /**
     * Builds the tabs from the response flags. For an approver who is also a submitter the pages
     * are Request, Accepted, Rejected and Submitted at positions 0 to 3 with types 1, 3, 4 and 5;
     * only the Request tab gets the PO list up front. A submitter who is not an approver gets a
     * single Submitted tab at position 0 with type 1 and the list. With neither flag no tab is
     * added and a no-data message is shown instead.
     */
    private void setupViewPager(ViewPager viewPager, POViewModel _PODataSet) {

        TabFragment tab=new TabFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if(PODataSet.getIsApprover()==1)
        {
            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            tab1=new TabFragment();
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.set_data(_PODataSet.getPOList());
            tab1.setPODetails(PODetails);
            tab1.setApi(api);
            adapter.addFragment(tab1, "Request");
            // Position keys here must match the adapter order, because onPageSelected looks tabs
            // up by page position.
            collectionTab.put(0,tab1);
            tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
            tab2=new TabFragment();
            tab2.setFragmentType("Accepted");
            tab2.setType(3);
            tab2.setApi(api);
            tab2.setPODetails(PODetails);
            adapter.addFragment(tab2, "Accepted");
            collectionTab.put(1,tab2);
            tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
            TabFragment tab3=new TabFragment();
            tab3.setFragmentType("Rejected");
            tab3.setType(4);
            tab3.setApi(api);
            tab3.setPODetails(PODetails);
            adapter.addFragment(tab3, "Rejected");
            collectionTab.put(2,tab3);
            String userCode = CustomContext.getInstance().getUser().getUserCode();
            if(PODataSet.getIsSubmitter()==1)
            {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4=new TabFragment();
                tab4.setFragmentType("Submitted");
                tab4.setType(5);
                tab4.setApi(api);
                tab4.setPODetails(PODetails);
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(3,tab4);
            }
        }
        else
        {
            if(PODataSet.getIsSubmitter()==1)
            {
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4=new TabFragment();
                tab4.setFragmentType("Submitted");
                tab4.setApi(api);
                // As the only tab, Submitted takes type 1 and the loaded list, unlike the type 5
                // it gets when shown after the approver tabs.
                tab4.setType(1);
                tab4.setPODetails(PODetails);
                tab4.set_data(_PODataSet.getPOList());
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(0,tab4);
            }
            else {
                ShowHideNoMessage(true);
            }
        }

        // Setting the adapter makes setupWithViewPager rebuild the tab strip from the adapter's
        // page titles.
        viewPager.setAdapter(adapter);
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages retargets every later action to the new tab and reloads it.
                selecteTab = collectionTab.get(position);
                selecteTab.Refresh();
                selectedIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first page is shown without an onPageSelected call, so the default tab is set by
        // hand here; it is null when no tab was built.
        selecteTab=  collectionTab.get(0);
        selectedIndex = 0;
        setupTabIcons(adapter);

    }


    /**
     * Gives each tab its icon by matching the adapter's page title, so titles here must match the
     * strings passed to addFragment exactly; a title with no match keeps no icon.
     */
    private void setupTabIcons(ViewPagerAdapter _adapter) {
        for (int i = 0; i < _adapter.getCount(); i++) {
            if (_adapter.getPageTitle(i).equals("Request"))
                tabLayout.getTabAt(i).setIcon(R.drawable.approbalstabicon);
            else if (_adapter.getPageTitle(i).equals("Accepted"))
                tabLayout.getTabAt(i).setIcon(R.drawable.accepttabicon);
            else if (_adapter.getPageTitle(i).equals("Rejected"))
                tabLayout.getTabAt(i).setIcon(R.drawable.rejecttabicon);
            else if (_adapter.getPageTitle(i).equals("Submitted"))
                tabLayout.getTabAt(i).setIcon(R.drawable.submittabicon);

        }
    }


    private void bindEvent() {

        btCheckList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles selection mode on the current tab; turning it on shows the
                // select-all box and slides the Accept/Reject bar up, turning it off hides both.
                // Without a tab (no load yet, or no role) there is nothing to select.
                if (selecteTab == null)
                    return;
                isChecked = !isChecked;
                selecteTab.PerformCheckOption(isChecked);
                if(isChecked){
                    chkSelectAll.setVisibility(View.VISIBLE);
                    slideUp(rlBottomAcceptReject);

                }
                else{
                    chkSelectAll.setVisibility(View.GONE);
                    slideDown(rlBottomAcceptReject);

                }

            }
        });


        // Select-all marks or clears every row of the current tab only.
        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selecteTab.PerformCheckALLOption(isChecked);
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the checked rows of the current tab. The new status is written into the
                // adapter's own POModel objects before the dialog opens, so the same objects are
                // what gets sent; No, a refusal or a failure puts the old statuses back.
                final List<POModel> Checked = new ArrayList<>();
                final List<String> oldStatus = new ArrayList<>();
                final List<POModel> dataSet=selecteTab.getAdapter().getDataset();

                for(int i=0;i<dataSet.size();i++){
                    if(dataSet.get(i).getChecked())
                    {
                        POModel po=dataSet.get(i);
                        oldStatus.add(po.getPOStatus());
                        // Rows already at "Recommend" or "Recommended" move to "Approved"; any
                        // other status moves to "Recommend". For example, a checked "Recommended"
                        // row is sent as "Approved".
                        if(po.getPOStatus().equals("Recommend")|| po.getPOStatus().equals("Recommended"))
                            po.setPOStatus("Approved");
                        else
                            po.setPOStatus("Recommend");

                        Checked.add(po);
                    }
                }
                new AlertDialog.Builder(POActivity.this)
                        .setTitle("Accept")
                        .setMessage("Are you sure you want " + Checked.size() + " item/s  to accept?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ShowSaveLoader();
                                // Sends every checked row in one call, with the user's code and
                                // name from CustomContext.
                                api.SetPOApproval(Checked,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String res=response.body();
                                        // Only the exact body "Success" counts as success; an
                                        // empty or null body goes to the error branch.
                                        if ("Success".equals(res)) {
                                            HideSaveLoader();
                                            chkSelectAll.setVisibility(View.GONE);
                                            // Flips isChecked; after btCheckList turned selection
                                            // on, this returns it to false so
                                            // PerformCheckOption(false) leaves selection mode,
                                            // matching the bar sliding down.
                                            isChecked=!isChecked;
                                            selecteTab.PerformCheckOption(isChecked);
                                            slideDown(rlBottomAcceptReject);
                                           Refresh();
                                            Toast.makeText(POActivity.this,Checked.size()+" item/s accepted successfully",Toast.LENGTH_LONG).show();
                                        }
                                        else
                                        {
                                            try {
                                                // Wraps the server's reply in an exception so
                                                // ErrorLog.Log can record it the same way as a
                                                // network failure; a null body gives an exception
                                                // with no message.
                                                throw new Exception(res);
                                            }catch (Exception ex ){
                                                HideSaveLoader();
                                                ErrorLog.Log(POActivity.this,ex);
                                                restoreStatus(Checked, oldStatus);
                                                // Puts the list read at click time back into the
                                                // adapter and redraws, so the rows show the current
                                                // state of those objects.
                                                selecteTab.getAdapter().setDataset(dataSet);
                                                selecteTab.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        try {
                                            // Transport failures such as no connection land here
                                            // and are logged through the same exception path.
                                            throw new Exception(t.getMessage());
                                        }catch (Exception ex ){
                                            HideSaveLoader();
                                            ErrorLog.Log(POActivity.this,ex);
                                            restoreStatus(Checked, oldStatus);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });

                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                restoreStatus(Checked, oldStatus);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                restoreStatus(Checked, oldStatus);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }

        });
    // Mirrors Accept: same selection, confirmation, request and success handling; only the
    // statuses written to the checked rows differ.
    btnReject.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final List<POModel> Checked = new ArrayList<>();
            final List<String> oldStatus = new ArrayList<>();
            final List<POModel> dataSet=selecteTab.getAdapter().getDataset();

            for(int i=0;i<dataSet.size();i++){
                if(dataSet.get(i).getChecked())
                {
                    POModel po=dataSet.get(i);
                    oldStatus.add(po.getPOStatus());
                    // "Recommend" or "Recommended" rows become "Rejected"; any other status
                    // becomes "NotRecommend". Both buttons send through SetPOApproval, so this
                    // status is what tells the two actions apart.
                    if(po.getPOStatus().equals("Recommend")|| po.getPOStatus().equals("Recommended"))
                        po.setPOStatus("Rejected");
                    else
                        po.setPOStatus("NotRecommend");

                    Checked.add(po);
                }
            }
            new AlertDialog.Builder(POActivity.this)
                    .setTitle("Reject")
                    .setMessage(" Are you sure you want " + Checked.size() + " item/s  to reject?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ShowSaveLoader();
                            api.SetPOApproval(Checked,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    String res=response.body();
                                    if ("Success".equals(res)) {
                                        HideSaveLoader();
                                        chkSelectAll.setVisibility(View.GONE);
                                        isChecked=!isChecked;
                                        selecteTab.PerformCheckOption(isChecked);
                                        slideDown(rlBottomAcceptReject);
                                        Refresh();
                                        Toast.makeText(POActivity.this,Checked.size()+" item/s rejected successfully",Toast.LENGTH_LONG).show();
                                    }
                                    else
                                    {
                                        try {
                                            throw new Exception(res);
                                        }catch (Exception ex ){
                                            HideSaveLoader();
                                            ErrorLog.Log(POActivity.this,ex);
                                            restoreStatus(Checked, oldStatus);
                                            selecteTab.getAdapter().setDataset(dataSet);
                                            selecteTab.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                }
                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    try {
                                        throw new Exception(t.getMessage());
                                    }catch (Exception ex ){
                                        HideSaveLoader();
                                        ErrorLog.Log(POActivity.this,ex);
                                        restoreStatus(Checked, oldStatus);
                                        selecteTab.getAdapter().setDataset(dataSet);
                                        selecteTab.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            });

                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            restoreStatus(Checked, oldStatus);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            restoreStatus(Checked, oldStatus);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

    });
    }

    /** Gives each order back the status it had before a bulk accept or reject rewrote it. */
    private void restoreStatus(List<POModel> orders, List<String> statuses) {
        for (int i = 0; i < orders.size(); i++)
            orders.get(i).setPOStatus(statuses.get(i));
    }

    /**
     * Makes the view visible, then slides it in from one view-height below its place over 500 ms.
     * With fillAfter the view stays at its final position once the animation ends.
     */
    public void slideUp(View view){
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
     * Slides the view down by its own height over 500 ms. The visibility change and clearAnimation
     * always act on rlBottomAcceptReject, whatever view is passed; every call in this class passes
     * that bar.
     */
    public void slideDown(View view){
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
                // Clearing the animation drops the kept fill-after offset, so the next slideUp
                // starts from the bar's real position.
                rlBottomAcceptReject.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
        // The bar is set GONE right after the animation starts rather than in onAnimationEnd.
        rlBottomAcceptReject.setVisibility(View.GONE);

    }

    /**
     * Loader overlay for the initial fetch; saves use ShowSaveLoader and HideSaveLoader instead.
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
     * Sets up the toolbar with an arrow-drawable home indicator, the side drawer and the profile
     * panel text taken from the logged-in user.
     */
    public void initializeDrawerLayout() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // DrawerArrowDrawable morphs between the menu icon and an arrow as its progress goes from
        // 0 to 1.
        final DrawerArrowDrawable indicator = new DrawerArrowDrawable(this);
        indicator.setColor(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(indicator);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // A transparent scrim leaves the content behind the open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(final View drawerView, final float slideOffset) {
                // The indicator tracks slideOffset, from 0 when closed to 1 when fully open, only
                // when the sliding drawer's second child is leftSideBar.
                if (((ViewGroup) drawerView).getChildAt(1).getId() == R.id.leftSideBar) {
                    indicator.setProgress(slideOffset);
                }
            }
        });

        findViewById(R.id.rlLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out goes through CustomContext, which holds the current user read
                // throughout this class.
                CustomContext.getInstance().Logout(POActivity.this);
            }
        });
        ((TextView) findViewById(R.id.lblUname)).setText(CustomContext.getInstance().getUser().getEmployeeName());
        ((TextView) findViewById(R.id.lblDept)).setText(CustomContext.getInstance().getUser().getDepartment());
        ((TextView) findViewById(R.id.lblDesg)).setText(CustomContext.getInstance().getUser().getDesignation());
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // no tab exists before the data has loaded or when the user has none
        if (selecteTab != null)
                selecteTab.applyFilter(newText);
        // Returning true marks the text change as handled here.
        return true;
    }

    @Override
    protected void Refresh()
    {
        selecteTab.Refresh();
        super.Refresh();

    }

}
