/*
 * Shows the signed-in user's approval list in a swipe-refreshable, drag-enabled RecyclerView. On
 * each start it wires up the views and reads any approvals passed in the launching intent. If that
 * list has items it is shown directly; otherwise the list is fetched through ApprovalApiService
 * while a loader overlay is visible. Every path installs an ApprovalListAdapter and attaches an
 * ItemTouchHelper built on it, which onStartDrag later drives. A swipe-down gesture calls Refresh,
 * which refetches and swaps the data into the existing adapter.
 */
package com.galdefen.apps.bitopimobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.ApprovalListAdapter;
import com.galdefen.apps.bitopimobile.data.ApprovalApiService;
import com.galdefen.apps.bitopimobile.dragg.OnStartDragListener;
import com.galdefen.apps.bitopimobile.dragg.SimpleItemTouchHelperCallback;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ApprovalListActivity extends BaseActivity implements OnStartDragListener {

    /**
     * Filled from the "Approvals" intent extra in initialize; null or empty means the list must be
     * fetched from the server.
     */
    ArrayList<ApprovalModel> approvalModelList;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private RecyclerView.LayoutManager layoutManager;

    ApprovalApiService api;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout rlLoader;

    private ApprovalListAdapter mAdapter;
    /**
     * Created together with each new adapter; onStartDrag relies on it, so a drag must not start
     * before onStart has built it.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The title feature has to be requested before any content is set, so this line comes
            // before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.approvallist_layout);
            super.onCreate(savedInstanceState);
        } catch (Exception ex) {
            Log.e("Error Approval: ", ex.getMessage());
            ErrorLog.Log(this, ex);
            // Any failure while inflating the layout is logged twice and reported, and the
            // activity stays open.
            ShowError(this, ex);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {

            // Views, the API service and the intent list are looked up again on every start, not
            // once in onCreate.
            initialize();
            if (approvalModelList != null && approvalModelList.size() != 0) {
                try {

                    // Inside this branch the list is known to be non-empty, so the no-data panel
                    // is hidden.
                    if (approvalModelList == null || approvalModelList.size() == 0) {
                        findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rlNoData).setVisibility(View.GONE);
                    }
                    // The activity is passed in both trailing arguments, alongside the
                    // intent-supplied list.
                    mAdapter = new ApprovalListAdapter(approvalModelList, this, this);
                    recyclerView.setAdapter(mAdapter);

                    ItemTouchHelper.Callback callback =
                            new SimpleItemTouchHelperCallback(mAdapter);
                    mItemTouchHelper = new ItemTouchHelper(callback);
                    mItemTouchHelper.attachToRecyclerView(recyclerView);

                    HideLoader();
                } catch (Exception e) {
                    HideLoader();
                    ErrorLog.Log(this, e);
                }
            } else {

                // The second argument is passed as the constant 1 on both fetch paths.
                Call<List<ApprovalModel>> call = api.getApprovalList(CustomContext.getInstance().getUser().getUserCode(), 1);

                ShowLoader();

                call.enqueue(new Callback<List<ApprovalModel>>() {
                    @Override
                    public void onResponse(Call<List<ApprovalModel>> call, Response<List<ApprovalModel>> response) {
                        // A response with no body, such as an error status, is routed to onFailure
                        // wrapped in an HttpException, so it ends with an empty list.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        List<ApprovalModel> Models = response.body();

                        if (Models.size() == 0) {
                            findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.rlNoData).setVisibility(View.GONE);
                        }

                        try {

                            mAdapter = new ApprovalListAdapter(Models, ApprovalListActivity.this, ApprovalListActivity.this);
                            recyclerView.setAdapter(mAdapter);

                            ItemTouchHelper.Callback callback =
                                    new SimpleItemTouchHelperCallback(mAdapter);
                            mItemTouchHelper = new ItemTouchHelper(callback);
                            mItemTouchHelper.attachToRecyclerView(recyclerView);

                            HideLoader();
                        } catch (Exception e) {
                            HideLoader();
                            ErrorLog.Log(ApprovalListActivity.this, e);
                            ShowError(ApprovalListActivity.this, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ApprovalModel>> call, Throwable t) {
                        try {

                            // An empty adapter and touch helper are still installed on failure, so
                            // the list exists and a later Refresh can fill it through setDataset.
                            mAdapter = new ApprovalListAdapter(new ArrayList<>(), ApprovalListActivity.this, ApprovalListActivity.this);
                            recyclerView.setAdapter(mAdapter);

                            ItemTouchHelper.Callback callback =
                                    new SimpleItemTouchHelperCallback(mAdapter);
                            mItemTouchHelper = new ItemTouchHelper(callback);
                            mItemTouchHelper.attachToRecyclerView(recyclerView);

                            HideLoader();
                        } catch (Exception e) {
                            HideLoader();
                            ErrorLog.Log(ApprovalListActivity.this, e);
                            ShowError(ApprovalListActivity.this, e);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Exceptions here, including a missing intent extras bundle in initialize, are only
            // logged, and the rest of onStart is skipped.
            ErrorLog.Log(this, ex);
        }
    }


    /*

    Initialize Variable

     */
    private void initialize() {

        recyclerView = (RecyclerView) findViewById(R.id.rvApprovalList);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        api = new ApprovalApiService(this);

        rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
        ImageView loader = (ImageView) findViewById(R.id.pBar);

        // Glide plays the animated loader GIF from the app's assets in the overlay's image view.
        Glide.with(this)
                .load("file:///android_asset/loader.gif")
                .into(loader);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });

        initializeDrawerLayout(this);

        // getExtras() is dereferenced directly; if the intent has no extras this throws, and the
        // exception is caught in onStart.
        approvalModelList = getIntent().getExtras().getParcelableArrayList("Approvals");
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter calls back here to start a drag; the helper is the one attached in the
        // latest onStart.
        mItemTouchHelper.startDrag(viewHolder);
    }


    public void ShowLoader() {
        rlLoader.setVisibility(View.VISIBLE);
    }

    public void HideLoader() {
        rlLoader.setVisibility(View.GONE);
    }

    /**
     * Re-fetches the list for a pull-to-refresh and updates the existing adapter in place, without
     * building a new one.
     */
    @Override
    public void Refresh() {
        try {
            // The spinner is turned on only when it isn't already running; a swipe gesture has
            // usually started it already.
            if (!swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(true);

            // The no-data panel is hidden while loading; the response handler shows it again if
            // the new list is empty.
            findViewById(R.id.rlNoData).setVisibility(View.GONE);

            api.getApprovalList(CustomContext.getInstance().getUser().getUserCode(), 1).enqueue(new Callback<List<ApprovalModel>>() {

                @Override
                public void onResponse(Call<List<ApprovalModel>> call, Response<List<ApprovalModel>> response) {
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    List<ApprovalModel> models = response.body();
                    // If onStart never installed an adapter, the new data is dropped, though the
                    // no-data panel and spinner are still updated.
                    if (mAdapter != null) {
                        mAdapter.setDataset(models);
                        mAdapter.notifyDataSetChanged();
                    }

                    if (models == null || models.size() == 0) {
                        findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rlNoData).setVisibility(View.GONE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<List<ApprovalModel>> call, Throwable t) {
                    Toast.makeText(ApprovalListActivity.this, "Refresh failed", Toast.LENGTH_LONG).show();
                    // On failure the adapter keeps its previous data; only a toast is shown and
                    // the spinner is stopped.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            // enqueue returns at once, so the base Refresh runs before either callback has fired.
            super.Refresh();
        } catch (Exception e) {
            ErrorLog.Log(this, e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so it
        // stays alive behind the home screen.
        moveTaskToBack(true);
    }
}
