/*
 * Shows cheques for the signed-in user in tabs and lets the user accept or reject the checked
 * ones. onCreate binds the views and listeners. onStart fetches the cheque data, and its callback
 * calls setupViewPager, which builds one tab per role flag and stores each tab in collectionTab
 * under its pager position. From then on, selecteTab points at the visible tab, and search,
 * refresh, check mode, select-all and accept/reject all act on that tab. PaymentSystemId and
 * isChecked are shared by all the handlers. selecteTab is only assigned after the first cheque
 * response has been turned into tabs; search, the payment system radio and the check-list button
 * can be used before that, or when it never comes, and then skip their work on the tab.
 */
package com.galdefen.apps.bitopimobile.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.ViewPagerAdapter;
import com.galdefen.apps.bitopimobile.data.ChequeApiService;
import com.galdefen.apps.bitopimobile.fragment.cheque.TabFragment;
import com.galdefen.apps.bitopimobile.fragment.cheque.iCheque;
import com.galdefen.apps.bitopimobile.model.ChequeModel;
import com.galdefen.apps.bitopimobile.model.ChequeViewModel;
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
 * Implements the SearchView text listener so that every change in the search box is passed to the
 * visible tab as a filter.
 */
public class ChequeActivity extends BaseActivity implements androidx.appcompat.widget.SearchView.OnQueryTextListener {

    private static Retrofit retrofit;
    ViewPager viewPager;
    TabFragment tab1;
    TabFragment tab2;
    TabFragment tab3;
    TabFragment tab4;
    /**
     * The tab currently on screen. It starts as the tab at position 0 and is replaced on every
     * page selection; the activity reaches the tabs only through this field.
     */
    public iCheque selecteTab;
    /**
     * The body of the getCheque response. Its approver and submitter flags decide which tabs are
     * built, and its cheque list seeds the first tab.
     */
    ChequeViewModel ChequeDataSet;
    TabLayout tabLayout;
    /**
     * Maps pager position to tab. Keys are added in the same order as adapter.addFragment, so the
     * position that onPageSelected receives finds the matching tab directly. An approver who is
     * also a submitter gets keys 0 to 3; a submitter-only user gets key 0 alone.
     */
    Map<Integer, iCheque> collectionTab;
    int selectedIndex ;
    SearchView searchView;
    View ChequeDetails;
    private DrawerLayout drawerLayout;
    private androidx.appcompat.widget.Toolbar toolbar;
    RadioGroup rgPaymentSystemType;
    /**
     * True while check mode is on. It is flipped by btCheckList and flipped back after a
     * successful save, and it drives the select-all box and the bottom bar.
     */
    Boolean isChecked=false;
    public  ChequeApiService api;
    Button btCheckList,btnAccept,btnReject;
    CheckBox chkSelectAll;
    RelativeLayout rlLoader;
    RelativeLayout rlBottomAcceptReject;
    /**
     * The page listener of the last setupViewPager, removed when the tabs are built again.
     */
    ViewPager.OnPageChangeListener pageListener;
    /**
     * The payment system filter sent with getCheque and every Refresh. It starts at 4 and is
     * replaced by the tag of whichever radio button is checked.
     */
    public int PaymentSystemId=4;

    @Override
    protected void onCreate(Bundle savedInstances) {
        // The whole setup runs inside one try, so any failure is logged through ErrorLog instead
        // of ending the activity.
        try {
            setContentView(R.layout.cheque_layout);
            setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
            btCheckList = (Button) findViewById(R.id.btCheckList);
            btnAccept = (Button) findViewById(R.id.btAccept);
            btnReject = (Button) findViewById(R.id.btReject);

            viewPager = (ViewPager) findViewById(R.id.pager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            viewPager = (ViewPager) findViewById(R.id.pager);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // This listener moves the tab indicator as pages swipe, and setupWithViewPager makes
            // tab taps switch pages, so the two stay in step in both directions.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setupWithViewPager(viewPager);
            chkSelectAll = (CheckBox) findViewById(R.id.chkSelectAll);
            rlBottomAcceptReject = (RelativeLayout) findViewById(R.id.rlBottomAcceptReject);
            // One ApiService instance is created here, used for the activity's own calls and
            // handed to every tab through setApi.
            api = new ChequeApiService(this);
            collectionTab=new HashMap<Integer, iCheque>();
            isChecked=false;

            rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
            ImageView pBar = (ImageView) findViewById(R.id.pBar);
            // Glide loads the animated loader image from the app's assets into the image that sits
            // inside rlLoader.
            Glide.with(this)
                    .load("file:///android_asset/loader.gif")
                    .into(pBar);

            searchView = (SearchView) findViewById(R.id.searchView);
            searchView.setQueryHint("Cheque Approvals");
            searchView.setOnQueryTextListener(this);
            ChequeDetails = findViewById(R.id.drawerLayout);
            rgPaymentSystemType = (RadioGroup) findViewById(R.id.rgPaymentSystemType);
            // setIconified(false) shows the search box expanded, and clearFocus keeps it from
            // taking focus when the screen opens.
            searchView.setIconified(false);
            searchView.clearFocus();
            // The listeners read selecteTab only when an event fires, so they can be attached
            // before any tab exists.
            bindEvent();
            initializeDrawerLayout(this);

            // The cycle menu is filled from the cycle_acceptreject menu resource and anchored to
            // the right-top corner.
            CycleMenuWidget menu = (CycleMenuWidget)findViewById(R.id.cycleMenuView);
            menu.setMenuRes(R.menu.cycle_acceptreject);
            menu.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);

            super.onCreate(savedInstances);
        } catch (Exception ex) {
            ErrorLog.Log(ChequeActivity.this, ex);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // The loader stays visible until the response callback has built the tabs, or the
            // failure callback has shown the error, and calls HideLoader.
            ShowLoader();
            // The request carries the user code, the current PaymentSystemId, the literal 1 and
            // the user name. enqueue runs it in the background, and Retrofit on Android delivers
            // the callbacks on the main thread, so the views can be touched there.
            api.getCheque(CustomContext.getInstance().getUser().getUserCode(),PaymentSystemId, 1,CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<ChequeViewModel>() {


                @Override

                public void onResponse(Call<ChequeViewModel> call, Response<ChequeViewModel> response) {
                    // A response without a body (an error status) is handled as a failure.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    ChequeDataSet = response.body();
                    try {
                        setupViewPager(viewPager, ChequeDataSet);
                    } catch (Exception ex) {
                        ErrorLog.Log(ChequeActivity.this, ex);
                    }
                    HideLoader();
                }

                @Override
                public void onFailure(Call<ChequeViewModel> call, Throwable t) {

                    String message = t.getMessage();
                    HideLoader();
                    ShowError(ChequeActivity.this, new Exception(message));
                }
            });
        } catch (Exception ex) {
            ErrorLog.Log(ChequeActivity.this, ex);
        }
    }

    /**
     * Builds the adapter, the tab strip and collectionTab from the role flags. An approver gets
     * Request (type 1, the only tab seeded with the cheque list), Accepted (type 3) and Rejected
     * (type 4), plus Submitted (type 5) if also a submitter. A user who is only a submitter gets a
     * single Submitted tab of type 1 that holds the list. A user with neither flag sees the
     * no-data message and gets no tabs, so collectionTab stays empty and selecteTab ends up null.
     */
    private void setupViewPager(ViewPager viewPager, ChequeViewModel result) {

        TabFragment fragment = new TabFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The flags are read from ChequeDataSet. onStart assigns it before this call, so it is the
        // same object as result.
        if (ChequeDataSet.getIsApprover() == 1) {
            tab1 = new TabFragment();
            tabLayout.addTab(tabLayout.newTab().setText("Request"));
            tab1.setFragmentType("Approval");
            tab1.setType(1);
            tab1.set_data(result.getChequeList());
            tab1.setChequeDetails(ChequeDetails);
            tab1.setApi(api);
            adapter.addFragment(tab1, "Request");
            // Position 0 is Request whenever the user is an approver, which is why the initial
            // selection below lands on the seeded tab.
            collectionTab.put(0,tab1);
            tab2 = new TabFragment();
            tabLayout.addTab(tabLayout.newTab().setText("Accepted"));
            tab2.setFragmentType("Accepted");
            tab2.setType(3);
            tab2.setApi(api);
            tab2.setChequeDetails(ChequeDetails);
            adapter.addFragment(tab2, "Accepted");
            collectionTab.put(1,tab2);

            TabFragment tab3 = new TabFragment();
            tabLayout.addTab(tabLayout.newTab().setText("Rejected"));
            tab3.setFragmentType("Rejected");
            tab3.setType(4);
            tab3.setApi(api);
            tab3.setChequeDetails(ChequeDetails);
            adapter.addFragment(tab3, "Rejected");
            collectionTab.put(2,tab3);

            String UserId = CustomContext.getInstance().getUser().getUserCode();

            if (ChequeDataSet.getIsSubmitter() == 1) {
                tab4 = new TabFragment();
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4.setFragmentType("Submitted");
                tab4.setType(5);
                tab4.setApi(api);
                tab4.setChequeDetails(ChequeDetails);
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(3,tab4);
            }

        } else {
            if (ChequeDataSet.getIsSubmitter() == 1) {
                tab4 = new TabFragment();
                tabLayout.addTab(tabLayout.newTab().setText("Submitted"));
                tab4.setApi(api);
                tab4.setType(1);
                tab4.setChequeDetails(ChequeDetails);
                tab4.setFragmentType("Submitted");
                tab4.set_data(result.getChequeList());
                adapter.addFragment(tab4, "Submitted");
                collectionTab.put(0,tab4);
            } else {
                ShowHideNoMessage(true);
            }
        }

        // The page listener is added after the adapter so that it tracks user page changes. Coming
        // back builds the tabs again, so the listener of the last build is removed first.
        viewPager.setAdapter(adapter);
        if (pageListener != null)
            viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A newly shown tab becomes the target of all actions and reloads with the current
                // PaymentSystemId, so a payment system chosen on another tab also applies here.
                selecteTab=collectionTab.get(position);
                selecteTab.Refresh(PaymentSystemId);
                selectedIndex=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // onPageSelected does not fire for the first page shown, so the first tab has to be
        // selected by hand.
        selecteTab =collectionTab.get(0);
        selectedIndex=0;
        setupTabIcons(adapter);


    }

    /**
     * Picks each tab's icon by comparing its page title with the titles given to addFragment. A
     * title that matches none of the four strings leaves that tab without an icon, so the two sets
     * of strings must stay identical.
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
    private void bindEvent() {
        rgPaymentSystemType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button's tag must hold an integer string. For example, a tag of "2"
                // makes PaymentSystemId 2 for every later request.
                PaymentSystemId=Integer.parseInt(((RadioButton) findViewById(checkedId)).getTag().toString());
                // Only the visible tab reloads now; other tabs pick up the new value through
                // onPageSelected when they are shown. With no tab yet, the value waits for the
                // next load.
                if (selecteTab != null)
                    selecteTab.Refresh(PaymentSystemId);
            }
        });
        btCheckList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each tap switches check mode. The tab shows or hides its checkboxes, and the
                    // select-all box and the accept/reject bar appear or disappear with it.
                    if (selecteTab == null)
                        return;
                    isChecked=!isChecked;
                    selecteTab.PerformCheckOption(isChecked);
                    if(isChecked) {
                        chkSelectAll.setVisibility(View.VISIBLE);
                        slideUp(rlBottomAcceptReject);
                    }
                    else
                    {
                        chkSelectAll.setVisibility(View.GONE);
                        slideDown(rlBottomAcceptReject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The select-all state is forwarded to the visible tab, which marks its own rows.
                selecteTab.PerformCheckALLOption(isChecked);
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    // Collects the checked rows of the visible tab and sets each one's next status
                    // on the list's own model objects, before the dialog opens, keeping the old
                    // status and bit to put back if the decision is not saved. Recommended
                    // becomes Approved, and any other status becomes Recommended; the approve bit
                    // is 1 either way. For example, with three checked rows, one Recommended and
                    // two with another status, the server gets one Approved row and two
                    // Recommended rows.
                    List<ChequeModel> Checked=new ArrayList<ChequeModel>();
                    List<ChequeModel> dataSet= selecteTab.getAdapter().getDataset();
                    List<String> oldStatus=new ArrayList<String>();
                    List<Integer> oldBit=new ArrayList<Integer>();
                    for(int i=0;i<dataSet.size();i++)
                    {
                        if(dataSet.get(i).getChecked())
                        {   ChequeModel model=dataSet.get(i);
                            oldStatus.add(model.getCheckAppovalStatus());
                            oldBit.add(model.getApproveBit());
                            if(model.getCheckAppovalStatus().equals("Recommended"))
                            {
                                model.setCheckAppovalStatus("Approved");
                            }
                            else
                            {
                                model.setCheckAppovalStatus("Recommended");
                            }
                            model.setApproveBit(1);
                            Checked.add(model);
                        }
                    }
                    // The dialog shows the number of collected rows; with nothing checked it still
                    // opens and shows 0.
                    new AlertDialog.Builder(ChequeActivity.this)
                            .setTitle("Accept")
                            .setMessage("Are you sure you want " + String.valueOf(Checked.size()) + " item/s  to accept?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The save loader stays up until one of the two callbacks
                                    // hides it.
                                    ShowSaveLoader();
                                    try {
                                     // The checked rows go to the server with the user code and
                                     // name. A reply of exactly "Success" counts as success. The
                                     // literal comes first in the comparison, so a null body falls
                                     // into the error branch instead of throwing.
                                     api.SetChequeApproval(Checked,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                            @Override
                                            public void onResponse(Call<String> call, Response<String> response) {
                                                String result= response.body();

                                             if("Success".equals(result))
                                             {
                                                 ChequeActivity.this.HideSaveLoader();
                                                 chkSelectAll.setVisibility(View.GONE);
                                                 // isChecked was true while the bar was visible.
                                                 // Flipping it turns check mode off in the tab, hides
                                                 // the bar, and then Refresh reloads the visible tab
                                                 // from the server.
                                                 isChecked=!isChecked;
                                                 selecteTab.PerformCheckOption(isChecked);
                                                 slideDown(rlBottomAcceptReject);
                                                 ChequeActivity.this.Refresh();
                                                 Toast.makeText(ChequeActivity.this, String.valueOf(Checked.size()) + " item/s accepted successfully", Toast.LENGTH_LONG).show();
                                             }
                                             else
                                             {
                                                 // Any other reply text is logged as an exception.
                                                 // The old statuses are put back and the adapter is
                                                 // handed its list again and notified, so the rows
                                                 // redraw with them.
                                                 Exception ex=new Exception(result);

                                                 ChequeActivity.this.HideSaveLoader();
                                                 ErrorLog.Log(ChequeActivity.this,ex);
                                                 restoreStatus(Checked, oldStatus, oldBit);
                                                 selecteTab.getAdapter().setDataset(dataSet);
                                                 selecteTab.getAdapter().notifyDataSetChanged();

                                             }
                                            }

                                            @Override
                                            public void onFailure(Call<String> call, Throwable t) {

                                                // The failure message is wrapped and thrown into its
                                                // own catch, so a network failure goes through the
                                                // same hide, log and redraw steps as an error reply.
                                                try
                                                {Exception ex=new Exception(t.getMessage());
                                                    throw ex;
                                                }

                                                catch (Exception ex)
                                                {
                                                    ChequeActivity.this.HideSaveLoader();
                                                    ErrorLog.Log(ChequeActivity.this,ex);
                                                    restoreStatus(Checked, oldStatus, oldBit);
                                                    selecteTab.getAdapter().setDataset(dataSet);
                                                    selecteTab.getAdapter().notifyDataSetChanged();
                                                }
                                                return;


                                            }
                                        });
                                    } catch (Exception e) {
                                        ErrorLog.Log(ChequeActivity.this,e);
                                    }


                                }
                            })

                            // No, like cancelling the dialog, puts the old statuses back.
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    restoreStatus(Checked, oldStatus, oldBit);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    restoreStatus(Checked, oldStatus, oldBit);
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                catch (Exception ex)
                {
                    ErrorLog.Log(ChequeActivity.this,ex);
                }
            }
        });
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    List<ChequeModel> Checked=new ArrayList<ChequeModel>();
                    List<ChequeModel> dataSet= selecteTab.getAdapter().getDataset();
                    List<String> oldStatus=new ArrayList<String>();
                    List<Integer> oldBit=new ArrayList<Integer>();
                    for(int i=0;i<dataSet.size();i++)
                    {
                        if(dataSet.get(i).getChecked())
                        {
                            // Same collection step as accept, with different status changes.
                            // Recommended becomes Rejected with approve bit 0, and any other
                            // status becomes Not Recommend with approve bit 1.
                            ChequeModel model=dataSet.get(i);
                            oldStatus.add(model.getCheckAppovalStatus());
                            oldBit.add(model.getApproveBit());
                            if(model.getCheckAppovalStatus().equals("Recommended"))
                            {
                                model.setCheckAppovalStatus("Rejected");
                                model.setApproveBit(0);
                            }
                            else
                            {
                                model.setCheckAppovalStatus("Not Recommend");
                                model.setApproveBit(1);
                            }
                            Checked.add(model);
                        }
                    }
                    new AlertDialog.Builder(ChequeActivity.this)
                            .setTitle("Reject")
                            .setMessage(" Are you sure you want " + String.valueOf(Checked.size()) + " item/s  to reject?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ShowSaveLoader();
                                    try {
                                        // The save and its success and error handling match the
                                        // accept path; the only difference is the statuses and
                                        // bits set above.
                                        api.SetChequeApproval(Checked,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                                            @Override
                                            public void onResponse(Call<String> call, Response<String> response) {
                                                String result= response.body();
                                                if("Success".equals(result))
                                                {
                                                    ChequeActivity.this.HideSaveLoader();
                                                    chkSelectAll.setVisibility(View.GONE);
                                                    isChecked=!isChecked;
                                                    selecteTab.PerformCheckOption(isChecked);
                                                    slideDown(rlBottomAcceptReject);
                                                    ChequeActivity.this.Refresh();
                                                    Toast.makeText(ChequeActivity.this, String.valueOf(Checked.size()) + " item/s rejected successfully", Toast.LENGTH_LONG).show();

                                                }
                                                else
                                                {
                                                    Exception ex=new Exception(result);
                                                    ChequeActivity.this.HideSaveLoader();
                                                    ErrorLog.Log(ChequeActivity.this,ex);
                                                    restoreStatus(Checked, oldStatus, oldBit);
                                                    selecteTab.getAdapter().setDataset(dataSet);
                                                    selecteTab.getAdapter().notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<String> call, Throwable t) {

                                                try
                                                {Exception ex=new Exception(t.getMessage());
                                                    throw ex;
                                                }

                                                catch (Exception ex)
                                                {
                                                    ChequeActivity.this.HideSaveLoader();
                                                    ErrorLog.Log(ChequeActivity.this,ex);
                                                    restoreStatus(Checked, oldStatus, oldBit);
                                                    selecteTab.getAdapter().setDataset(dataSet);
                                                    selecteTab.getAdapter().notifyDataSetChanged();
                                                }
                                                return;


                                            }
                                        });
                                    } catch (Exception e) {
                                        ErrorLog.Log(ChequeActivity.this,e);
                                    }


                                }
                            })

                            // No, like cancelling the dialog, puts the old statuses back.
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    restoreStatus(Checked, oldStatus, oldBit);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    restoreStatus(Checked, oldStatus, oldBit);
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                catch (Exception ex)
                {
                    ErrorLog.Log(ChequeActivity.this,ex);
                }
            }
        });
    }
    /**
     * Puts back the statuses and approve bits that a bulk decision wrote, when it is not saved.
     */
    private void restoreStatus(List<ChequeModel> items, List<String> statuses, List<Integer> bits) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCheckAppovalStatus(statuses.get(i));
            items.get(i).setApproveBit(bits.get(i));
        }
    }

    /**
     * The view is made visible first and then moved up from one view height below into place.
     * setFillAfter keeps it at the end position once the 500 ms animation finishes.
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
     * Moves the view down by its own height over 500 ms. The visibility is set to GONE straight
     * after the animation starts.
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
            public void onAnimationEnd(Animation animation) {

                // Clears the kept end transform from the bar once the slide ends, so the next
                // slideUp starts from a clean state. All callers pass rlBottomAcceptReject as the
                // view.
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
     * Shows the loading overlay that holds the Glide image; HideLoader removes it again.
     */
    public void ShowLoader()
    {
      rlLoader.setVisibility(View.VISIBLE);
    }
    public void HideLoader()
    {
        rlLoader.setVisibility(View.GONE);
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke refilters the visible tab. Returning true marks the change as handled.
        if (selecteTab != null)
            selecteTab.applyFilter(newText);
        return true;
    }

    @Override
    protected void Refresh() {
        selecteTab.Refresh(PaymentSystemId);
        super.Refresh();
    }

}
